/*
 * Declares the Room database that holds calendar items and the day when dismissed and snoozed
 * items were cleared, with one DAO for each and Instant values stored through CalendarConverters.
 */
package com.jaltatia.spaces.calendar

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The interface to the calendar items and day data storage
 */
@Database(entities = [CalendarItemEntity::class, DayWhenDismissedAndSnoozedItemsWereClearedEntity::class], version = 5,
    exportSchema = false)
@TypeConverters(CalendarConverters::class)
abstract class CalendarDatabase : RoomDatabase() {

    abstract val dismissSnoozeCalendarDao: DismissSnoozeCalendarDao

    abstract val dayWhenDismissedAnsSnoozedItemsWereClearedDao: DayWhenDismissedAndSnoozedItemsWereClearedDao
}
