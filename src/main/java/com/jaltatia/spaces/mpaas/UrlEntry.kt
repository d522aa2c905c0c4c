package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

/**
 * Generic links[] entry provided by Media Plugin.
 */
@JsonClass(generateAdapter = true)
public data class UrlEntry(
    val href: String = "",
    val method: String? = null
)
