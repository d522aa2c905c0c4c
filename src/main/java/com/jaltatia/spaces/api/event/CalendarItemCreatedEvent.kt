/*
 * Holds the fields of a newly created calendar item as read from a socket message, with changeType
 * fixed to CREATED.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.calendar.CalendarProvider
import org.threeten.bp.Instant

/**
 * An event used to distribute information about newly created calendar item.
 */
public data class CalendarItemCreatedEvent(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val startTime: Instant,
    override val endTime: Instant,
    override val isAllDay: Boolean?,
    override val isCancelled: Boolean?,
    override val source: String?,
    override val provider: CalendarProvider,
    override val calendarId: String?,
    override val location: String?,
) : CalendarItemEvent() {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    override val changeType: CalendarEventType = CalendarEventType.CREATED
}
