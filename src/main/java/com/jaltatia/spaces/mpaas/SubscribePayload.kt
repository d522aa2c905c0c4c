/*
 * Carries a subscribe request id, a version and a list of resources for JSON encoding.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribePayload(
    val requestId: String,
    val resources: List<SubscribeResource>,
    val version: String
) {
    /**
     * A shortcut for a single resource, which it wraps in a one-element list.
     */
    constructor(
        requestId: String,
        resource: SubscribeResource,
        version: String
    ) : this(
        requestId = requestId,
        resources = listOf(resource),
        version = version
    )
}
