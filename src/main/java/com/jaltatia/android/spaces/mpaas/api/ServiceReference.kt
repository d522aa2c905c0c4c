/*
 * Describes a service link: an href that defaults to empty, plus an optional method and request
 * and response type lists.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceReference(
    val href: String = "",
    val method: String? = null,
    val requestTypes: List<String>? = null,
    val responseTypes: List<String>? = null
)
