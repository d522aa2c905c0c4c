/*
 * Recording data read by a Moshi-generated adapter; the JSON key _id maps to recordingId, and
 * endTime and status take defaults when absent.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Recording(
  val externalRefId: String,
  @Json(name = "_id") val recordingId: String,
  val startedBy: Participant,
  val endTime: Instant? = null,
  val startTime: Instant,
  val status: Int = 0
)
