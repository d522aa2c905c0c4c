/*
 * Pairs a required numeric status with a required target id.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicStatusChangeResponse(
  val status: Int,
  val targetId: String
)
