package com.jaltatia.spaces.model

import com.jaltatia.spaces.calendar.CalendarItem

interface CalendarUpdateListener {
    /**
     * Receives the whole list at once.
     */
    fun onCalendarItemsListUpdated(calendarList: List<CalendarItem>)
    fun onCalendarDataIsBeingFetched()
}
