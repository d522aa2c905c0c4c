/*
 * Declares the JSON shape of one calendar item for Moshi's generated adapter. Parsing fails on
 * missing or null non-nullable fields, and the Moshi instance needs an Instant adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class CalendarRestAPIItemDataJson(
    val calendar: CalendarX,
    val createdAt: Instant,
    val description: String?,
    val end: DateTimeX,
    val etag: String,
    val id: String?,
    val isAllDay: Boolean,
    val isCancelled: Boolean,
    val isRecurringMainEvent: Boolean,
    val join: JoinX,
    val location: LocationX,
    val provider: String,
    val recurringEventId: String?,
    val start: DateTimeX,
    val subject: String?,
    val updatedAt: Instant,
    val webLink: String
)
