/*
 * Maps one calendar event's JSON details into a Moshi data class, where only etag, id and provider
 * are non-null, so the generated adapter rejects JSON that lacks them or gives them as null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * The codegen adapter asks the Moshi instance for an Instant adapter for createdAt and updatedAt,
 * so one must be registered there, because Moshi has no built-in support for Instant.
 */
@JsonClass(generateAdapter = true)
data class CalendarRestAPIItemDetailsJson(

    val calendar: CalendarX?,
    val createdAt: Instant?,
    val description: String?,
    val end: DateTimeX?,
    val etag: String,
    val id: String,
    val isAllDay: Boolean?,
    val isCancelled: Boolean?,
    val isRecurringMainEvent: Boolean?,
    val join: JoinX?,
    val location: LocationX?,
    val provider: String,
    val recurringEventId: String?,
    val start: DateTimeX?,
    val subject: String?,
    val updatedAt: Instant?,
    val webLink: String?,
    val organizer: OrganizerX?,
    val responseStatus: ResponseStatusX?,
    val attendees: List<AttendeeX>?)
