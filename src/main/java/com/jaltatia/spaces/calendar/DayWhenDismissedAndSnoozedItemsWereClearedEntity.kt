/*
 * Room row keyed by id that stores a day as a millisecond value.
 */
package com.jaltatia.spaces.calendar

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_TABLE)
data class DayWhenDismissedAndSnoozedItemsWereClearedEntity(
        @PrimaryKey val id: String,
        val dayInMillis: Long
)
