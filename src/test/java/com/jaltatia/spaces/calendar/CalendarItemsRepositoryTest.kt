/*
 * Builds the calendar database on the Robolectric application and drives one repository through a
 * fixed sequence. A dismissed item and a snoozed item are kept in separate lists, and the snoozed
 * one is then removed. The table is cleared and two clear-days are recorded. Items are compared by
 * equality, so item() must build equal values for the same id.
 */
package com.jaltatia.spaces.calendar

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

/** Dismissed and snoozed reminders kept in the calendar database (Room, hand-written _Impl). */
@RunWith(RobolectricTestRunner::class)
class CalendarItemsRepositoryTest {

    /**
     * Only the id and title vary with the argument, and the times are fixed at 1000 and 2000 ms,
     * so a second item("a") built for an assertion equals the stored one.
     */
    private fun item(id: String) = CalendarItem(
        id, "Standup $id", null, Instant.ofEpochMilli(1_000), Instant.ofEpochMilli(2_000),
        false, false, null, null, CalendarProvider.OUTLOOK, "cal", 7
    )

    @Test
    fun dismissedAndSnoozedItemsAreKeptApartAndCleared() = runBlocking {
        val database = RuntimeEnvironment.getApplication().buildCalendarDatabase()
        val repository = CalendarItemsRepository(database)

        repository.addDismissedCalendarItem(item("a"))
        repository.addSnoozedCalendarItem(item("b"))
        assertEquals(listOf(item("a")), repository.getAllDismissedCalendarItems().toList())
        assertEquals(listOf(item("b")), repository.getAllSnoozedCalendarItems().toList())

        repository.removeSnoozedCalendarItem(item("b"))
        assertEquals(emptyList<CalendarItem>(), repository.getAllSnoozedCalendarItems().toList())

        // A fresh database has no clear-day recorded yet, so the getter gives null.
        assertNull(repository.getDayWhenDismissedAndSnoozedItemsWereCleared())
        repository.clearDismissSnoozeTable()
        repository.addDayWhenDismissedAndSnoozedItemsWereCleared(5L)
        repository.addDayWhenDismissedAndSnoozedItemsWereCleared(6L)
        // Days 5 and then 6 were added and 6 reads back, so the getter gives the latest day and
        // not the first.
        assertEquals(6L, repository.getDayWhenDismissedAndSnoozedItemsWereCleared())
        // clearDismissSnoozeTable also emptied the dismissed list, which still held "a".
        assertEquals(emptyList<CalendarItem>(), repository.getAllDismissedCalendarItems().toList())
        database.close()
    }
}
