/*
 * Wraps a NotifyPayload so it serializes under a single "notify" key.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyRequest(val notify: NotifyPayload)
