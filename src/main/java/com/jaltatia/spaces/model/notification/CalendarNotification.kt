/*
 * Wraps a calendar event with the category it was delivered under.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.event.CalendarEvent

data class CalendarNotification(override val category: String,
								val event: CalendarEvent) : Notification
