/*
 * Wraps one SubscribePayload under the subscribe key; the secondary constructor builds a payload
 * holding exactly one resource.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeRequest(
        val subscribe: SubscribePayload
) {
  constructor(requestId: String, resource: SubscribeResource, version: String) : this(
      SubscribePayload(requestId, listOf(resource), version)
  )
}
