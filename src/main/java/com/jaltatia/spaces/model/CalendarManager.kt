/*
 * Declares the calendar operations the app relies on: keeping the current item list, handling
 * incoming calendar events, snoozing or dismissing notifications, fetching item details and
 * providers, and cancelling notifications. Update and details listeners are attached through add
 * methods and detached by argument-free remove methods.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.event.CalendarEvent
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarProvider

import kotlinx.coroutines.CoroutineScope

interface CalendarManager {
    /**
     * Nullable, in line with CalendarUpdateListener, which receives null when fetching failed.
     */
    val calendarItems: List<CalendarItem>?
    val scope: CoroutineScope

    var wereCalendarItemsScheduledAtInit: Boolean

    fun onCalendarEvent(calendarEvent: CalendarEvent)
    /**
     * The provider is passed here as a String, while fetchCalendarItemDetails takes a
     * CalendarProvider.
     */
    fun snoozeNotification(
        itemId: String,
        notificationId: Int,
        provider: String,
        calendarId: String,
        isSnoozingWhenThereWasNoLoginSession: Boolean
    )

    fun dismissNotification(
        itemId: String,
        notificationId: Int,
        provider: String,
        calendarId: String,
        isDismissingWhenThereWasNoLoginSession: Boolean
    )

    fun addCalendarUpdateListener(listener: CalendarUpdateListener)
    fun removeCalendarUpdateListener()
    fun addCalendarItemDetailsListener(listener: CalendarItemDetailsListener)
    fun removeCalendarItemDetailsListener()
    fun fetchCalendarItemDetails(provider: CalendarProvider, calendarId: String, calendarItemId: String)
    fun fetchCalendarProviders()
    fun cancelAllNotifications()
    fun cancelNotificationsByProvider(provider: CalendarProvider)
}
