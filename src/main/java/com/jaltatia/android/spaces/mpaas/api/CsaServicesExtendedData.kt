/*
 * Extended options for a services body; each field has a default, so JSON may omit any.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsaServicesExtendedData(val mode: String = "COMPUTER", val mediaServiceType: String = "WEBRTC",
                                   val register: Boolean = false)
