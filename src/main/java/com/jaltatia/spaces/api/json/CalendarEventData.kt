/*
 * Holds one calendar event parsed from JSON, with its adapter generated by Moshi.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * Only id and provider are non-null, so parsing fails when either is missing or null, while every
 * other field may be absent.
 */
@JsonClass(generateAdapter = true)
data class CalendarEventData(
    val calendar: CalendarX?,
    val createdAt: Instant?,
    val description: String?,
    val end: DateTimeX?,
    val etag: String?,
    val id: String,
    val isAllDay: Boolean?,
    val isCancelled: Boolean?,
    val isRecurringMainEvent: Boolean?,
    val join: JoinX?,
    val location: LocationX?,
    val provider: String,
    val recurringEventId: Any?,
    val start: DateTimeX?,
    val subject: String?,
    val updatedAt: Instant?,
    val webLink: String?
)
