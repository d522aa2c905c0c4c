/*
 * Names a resource with its service reference; the secondary constructor wraps a URL into one.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtoResource(
    val name: String = "",
    val serviceReference: ServiceReference = ServiceReference()
) {
    constructor(name: String, url: String)
            : this(name, ServiceReference(url))
}
