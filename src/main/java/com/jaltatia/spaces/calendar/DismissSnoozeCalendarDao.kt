/*
 * Stores calendar item rows through Room; an insert replaces any row with the same primary key,
 * and the whole table can be read or emptied at once.
 */
package com.jaltatia.spaces.calendar

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DismissSnoozeCalendarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCalendarItem(calendarItem: CalendarItemEntity)

    @Delete
    fun removeCalendarItem(calendarItem: CalendarItemEntity)

    @Query("SELECT * FROM $CALENDAR_ITEMS_TABLE")
    fun getAllCalendarItems(): List<CalendarItemEntity>

    @Query("DELETE FROM $CALENDAR_ITEMS_TABLE")
    fun clearTable()
}
