/*
 * A link target with an optional method string, converted by UrlEntryJsonAdapter.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlEntry(
    val href: String = "",
    val method: String? = null
)
