/*
 * Keeps a persistent record of calendar items the user dismissed or snoozed, plus the day those
 * records were cleared, by wrapping two DAOs of CalendarDatabase in suspend functions that run on
 * the IO dispatcher. Items cross the database boundary through the two private mappers: writes
 * turn a CalendarItem into a CalendarItemEntity with exactly one status flag set, and reads load
 * every stored row, keep those whose flag matches, and map them back. Dismissed and snoozed rows
 * share one table, so clearDismissSnoozeTable empties both lists at once.
 */
package com.jaltatia.spaces.calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalendarItemsRepository(
    private val calendarDatabase: CalendarDatabase
) {
    /**
     * Stores the item with isDismissed true and isSnoozed false; a null id throws
     * NullPointerException in the mapper before the DAO is called.
     */
    suspend fun addDismissedCalendarItem(calendarItem: CalendarItem) {
        withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.addCalendarItem(
                calendarItemToCalendarItemEntity(calendarItem, isDismissed = true)
            )
        }
    }

    /**
     * Builds the entity with the same flags as addDismissedCalendarItem, so for an unchanged item
     * the DAO receives a row equal to the one that was added.
     */
    suspend fun removeDismissedCalendarItem(calendarItem: CalendarItem) {
        withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.removeCalendarItem(
                calendarItemToCalendarItemEntity(calendarItem, isDismissed = true)
            )
        }
    }

    suspend fun getAllDismissedCalendarItems(): Collection<CalendarItem> {
        return withContext(Dispatchers.IO) {
            // Filtering happens in memory after the whole table is loaded, so snoozed rows are
            // read and then dropped.
            calendarDatabase.dismissSnoozeCalendarDao.getAllCalendarItems()
                .filter { calendarItemEntity -> calendarItemEntity.isDismissed }
                .map { calendarItemEntity -> calendarItemEntityToCalendarItem(calendarItemEntity) }
        }
    }

    suspend fun addSnoozedCalendarItem(calendarItem: CalendarItem) {
        withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.addCalendarItem(
                calendarItemToCalendarItemEntity(calendarItem, isSnoozed = true)
            )
        }
    }

    suspend fun removeSnoozedCalendarItem(calendarItem: CalendarItem) {
        withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.removeCalendarItem(
                calendarItemToCalendarItemEntity(calendarItem, isSnoozed = true)
            )
        }
    }

    suspend fun getAllSnoozedCalendarItems(): Collection<CalendarItem> {
        return withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.getAllCalendarItems()
                .filter { calendarItemEntity -> calendarItemEntity.isSnoozed }
                .map { calendarItemEntity -> calendarItemEntityToCalendarItem(calendarItemEntity) }
        }
    }

    suspend fun clearDismissSnoozeTable() {
        withContext(Dispatchers.IO) {
            calendarDatabase.dismissSnoozeCalendarDao.clearTable()
        }
    }

    /**
     * Always writes under the same constant id, so this method and
     * getDayWhenDismissedAndSnoozedItemsWereCleared address a single key.
     */
    suspend fun addDayWhenDismissedAndSnoozedItemsWereCleared(dayInMillis: Long) {
        withContext(Dispatchers.IO) {
            calendarDatabase.dayWhenDismissedAnsSnoozedItemsWereClearedDao.addDay(
                DayWhenDismissedAndSnoozedItemsWereClearedEntity(
                    DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_ID,
                    dayInMillis
                )
            )
        }
    }

    suspend fun getDayWhenDismissedAndSnoozedItemsWereCleared(): Long? {
        return withContext(Dispatchers.IO) {
            // Yields null when getDay returns no entity for the constant id.
            calendarDatabase.dayWhenDismissedAnsSnoozedItemsWereClearedDao
                .getDay(DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_ID)?.dayInMillis
        }
    }

    /**
     * Both flags default to false, and each caller sets exactly one to true.
     */
    private fun calendarItemToCalendarItemEntity(
        calendarItem: CalendarItem,
        isDismissed: Boolean = false,
        isSnoozed: Boolean = false
    ) = CalendarItemEntity(
        calendarItem.id!!,
        calendarItem.title,
        calendarItem.description,
        calendarItem.startTime,
        calendarItem.endTime,
        calendarItem.isAllDay,
        calendarItem.isCancelled,
        calendarItem.location,
        calendarItem.source,
        calendarItem.provider,
        calendarItem.calendarId,
        calendarItem.notificationId,
        isDismissed,
        isSnoozed
    )

    /**
     * The entity's status flags are not copied, so the returned CalendarItem does not record which
     * list it came from; callers know this from the method they called.
     */
    private fun calendarItemEntityToCalendarItem(calendarItemEntity: CalendarItemEntity) =
        CalendarItem(
            calendarItemEntity.id,
            calendarItemEntity.title,
            calendarItemEntity.description,
            calendarItemEntity.startTime,
            calendarItemEntity.endTime,
            calendarItemEntity.isAllDay,
            calendarItemEntity.isCancelled,
            calendarItemEntity.location,
            calendarItemEntity.source,
            calendarItemEntity.provider,
            calendarItemEntity.calendarId,
            calendarItemEntity.notificationId
        )
}
