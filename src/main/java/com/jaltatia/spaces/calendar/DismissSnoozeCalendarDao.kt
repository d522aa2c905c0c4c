package com.jaltatia.spaces.calendar

/**
 * Storage for dismissed or snoozed calendar items; clearTable removes every stored item.
 */
interface DismissSnoozeCalendarDao {

    fun addCalendarItem(calendarItem: CalendarItemEntity)

    fun removeCalendarItem(calendarItem: CalendarItemEntity)

    fun getAllCalendarItems(): List<CalendarItemEntity>

    fun clearTable()
}
