/*
 * Subscription body made of a request id, the resources to subscribe to, and a version.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribePayload(val requestId: String,
                            val resources: List<SubscribeResource>,
                            val version: String){
    /**
     * Wraps a single resource in a one-element list.
     */
    constructor(requestId: String, resource: SubscribeResource, version: String)
            :this(requestId, listOf(resource), version)
}
