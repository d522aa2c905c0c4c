package com.jaltatia.spaces.calendar

/**
 * One record per id, holding the day as a millisecond value.
 */
data class DayWhenDismissedAndSnoozedItemsWereClearedEntity(
        val id: String,
        val dayInMillis: Long
)
