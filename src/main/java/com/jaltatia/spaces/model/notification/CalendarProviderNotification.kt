/*
 * Pairs a calendar provider event with the notification category it arrived under.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.event.CalendarProviderEvent

data class CalendarProviderNotification(override val category: String,
										val event: CalendarProviderEvent) : Notification
