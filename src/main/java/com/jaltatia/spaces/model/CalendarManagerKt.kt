/*
 * Calendar model helpers: turning fetched item details into a list item with a notification id,
 * and deciding whether an event concerns today.
 */
@file:JvmName("CalendarManagerKt")

package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.event.CalendarEvent
import com.jaltatia.spaces.api.event.CalendarItemDeletedEvent
import com.jaltatia.spaces.api.event.CalendarItemEvent
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.util.isToday

/**
 * Arguments are positional, so their order must follow CalendarItem's constructor; notificationId
 * is the only value not taken from the details.
 */
internal fun CalendarItemDetails.asCalendarItem(notificationId: Int): CalendarItem {
    return CalendarItem(
        id,
        title,
        description,
        startTime,
        endTime,
        isAllDay,
        isCancelled,
        location,
        source,
        provider,
        calendarId,
        notificationId
    )
}

internal val CalendarEvent.isItemForToday: Boolean
    get() {
        // This when has no else branch, so it compiles only while these two cases cover every
        // CalendarEvent; a new subtype needs a branch here.
        return when (this) {
            is CalendarItemDeletedEvent -> true

            is CalendarItemEvent -> {
                startTime.isToday()
            }
        }
    }
