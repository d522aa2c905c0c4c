package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so all four JSON fields must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class Messages(
  val previousPageUrl: String,
  val nextPageUrl: String,
  val total: Int,

  // Read from and written to the JSON field "data".
  @Json(name = "data") val messages: List<Message>
) {

  /**
   * Contains only the total messages count and message(s) located in Pending state.
   */
  @JsonClass(generateAdapter = true)
  data class LoganStatEntry(
    /**
     * Total message(s).
     */
    val total: Int = 0,

    /**
     * Pending message(s).
     */
    val pending: Int = 0
  )
}
