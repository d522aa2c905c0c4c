/*
 * Holds a resource name and its ServiceReference, both defaulted; the second constructor wraps a
 * plain url.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtoResource(
    val name: String = "",
    val serviceReference: ServiceReference = ServiceReference()
) {

    constructor(name: String, url: String) : this(name, ServiceReference(url))
}
