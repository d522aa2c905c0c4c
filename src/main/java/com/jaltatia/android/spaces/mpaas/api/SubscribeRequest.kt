/*
 * Top-level subscribe request; its second constructor builds a payload that holds one resource in
 * a list.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeRequest(val subscribe: SubscribePayload) {
    constructor(requestId: String, resource: SubscribeResource, version: String)
            :this(SubscribePayload(requestId, listOf(resource), version))
}
