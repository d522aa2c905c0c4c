/*
 * Pairs an optional list of calendar item data with optional provider errors; Moshi generates its
 * adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarRestAPIItemJson(
  val data: List<CalendarRestAPIItemDataJson>?,
  val errors: CalendarRestAPIItemErrorsJson?
)
