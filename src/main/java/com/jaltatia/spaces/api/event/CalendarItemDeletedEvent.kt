package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.calendar.CalendarProvider

/**
 * An event used to distribute information about deleted calendar item.
 */
public data class CalendarItemDeletedEvent(
    override val id: String,
    override val provider: CalendarProvider,
) : CalendarEvent() {
    /**
     * Body property, excluded from equals, hashCode, toString and copy.
     */
    override val changeType: CalendarEventType = CalendarEventType.DELETED
}
