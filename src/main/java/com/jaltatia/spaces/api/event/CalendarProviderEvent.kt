/*
 * Pairs a calendar provider with a change type, which callers may reassign.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.calendar.CalendarProvider

data class CalendarProviderEvent(var changeType: CalendarEventType, val provider: CalendarProvider)
