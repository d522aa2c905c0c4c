package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @hide
 */
@JsonClass(generateAdapter = true)
data class ConferenceNumber(
  @Json(name = "_id")
  val id: String,
  val country: String,
  val number: String,
  val locale: String,
  val description: String,
  val order: Int,
  val flag: String,
  val hidden: Boolean = false
)
