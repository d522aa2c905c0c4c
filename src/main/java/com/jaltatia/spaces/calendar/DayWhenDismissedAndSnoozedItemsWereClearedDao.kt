/*
 * Room access to rows that record, per id, the day on which dismissed and snoozed items were
 * cleared.
 */
package com.jaltatia.spaces.calendar

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DayWhenDismissedAndSnoozedItemsWereClearedDao {

    /**
     * Writing a day for an id that already has a row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addDay(dayWhenDismissedAndSnoozedItemsWereCleared: DayWhenDismissedAndSnoozedItemsWereClearedEntity)

    @Query("SELECT * FROM $DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_TABLE WHERE id = :id")
    fun getDay(id: String): DayWhenDismissedAndSnoozedItemsWereClearedEntity?
}
