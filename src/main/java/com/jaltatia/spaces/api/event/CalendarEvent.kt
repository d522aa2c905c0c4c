/*
 * Root of the calendar change events, each exposing a change type, an id and a provider.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.calendar.CalendarProvider

sealed class CalendarEvent {
    abstract val changeType: CalendarEventType
    abstract val id: String
    abstract val provider: CalendarProvider
}
