package com.jaltatia.spaces.calendar

import org.threeten.bp.Instant

/**
 * A class representing a calendar item
 */
data class CalendarItem(
    val id: String?,
    val title: String?,
    val description: String?,
    val startTime: Instant,
    val endTime: Instant,
    val isAllDay: Boolean,
    val isCancelled: Boolean,
    val location: String?,
    val source: String?,
    val provider: CalendarProvider,
    val calendarId: String?,
    val notificationId: Int
)
