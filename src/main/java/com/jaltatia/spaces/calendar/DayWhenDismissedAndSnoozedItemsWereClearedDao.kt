package com.jaltatia.spaces.calendar

/**
 * Storage for cleared-day records; getDay returns null when no record has the given id.
 */
interface DayWhenDismissedAndSnoozedItemsWereClearedDao {

    fun addDay(dayWhenDismissedAndSnoozedItemsWereCleared: DayWhenDismissedAndSnoozedItemsWereClearedEntity)

    fun getDay(id: String): DayWhenDismissedAndSnoozedItemsWereClearedEntity?
}
