/*
 * JSON shape of a deleted message, whose id is read from the _id key.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class DeletedMessage(
  @Json(name = "_id")
  val messageId: String,
  val created: Instant
)
