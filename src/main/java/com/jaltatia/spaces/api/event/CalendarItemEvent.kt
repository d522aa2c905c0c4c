package com.jaltatia.spaces.api.event

import org.threeten.bp.Instant

/**
 * An event used to distribute information about changes in calendar items -
 * created or updated meetings imported from external calendar providers.
 */
public sealed class CalendarItemEvent : CalendarEvent() {
    /**
     * Title of the calendar event.
     */
    abstract val title: String?

    /**
     * Description of the event.
     */
    abstract val description: String?

    /**
     * Start time of the event.
     */
    abstract val startTime: Instant

    /**
     * End time of the event.
     */
    abstract val endTime: Instant

    /**
     * Flag used to indicate if an event is an all-day event.
     */
    abstract val isAllDay: Boolean?

    /**
     * Flag used to indicate if an event has been cancelled.
     */
    abstract val isCancelled: Boolean?

    /**
     * Original calendar that the event comes from.
     */
    abstract val source: String?

    /**
     * Id of the calendar the event comes from.
     */
    abstract val calendarId: String?

    /**
     * Location of the calendar event.
     */
    abstract val location: String?
}
