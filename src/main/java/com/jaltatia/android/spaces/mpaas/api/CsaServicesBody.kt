/*
 * Request body whose adapter Moshi generates; only action is required, the rest default.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsaServicesBody(
    val action: CsaServicesAction,
    val service: String = "CALLS",
    val extendedData: CsaServicesExtendedData = CsaServicesExtendedData(),
    val videoBandwidth: Int = 0
)
