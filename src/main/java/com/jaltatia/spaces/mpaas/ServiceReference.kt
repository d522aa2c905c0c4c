/*
 * Holds a service href, which defaults to empty, plus an optional method and optional lists of
 * request and response types.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceReference (
    val href: String = "" ,
    val method: String? = null,
    val requestTypes: List<String>? = null,
    val responseTypes: List<String>? = null
)
