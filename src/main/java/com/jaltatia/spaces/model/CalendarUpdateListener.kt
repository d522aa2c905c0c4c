package com.jaltatia.spaces.model

import com.jaltatia.spaces.calendar.CalendarItem

interface CalendarUpdateListener {
    /**
     * Receives the whole list at once, or null when fetching failed.
     */
    fun onCalendarItemsListUpdated(calendarList: List<CalendarItem>?)
    fun onCalendarDataIsBeingFetched()
}
