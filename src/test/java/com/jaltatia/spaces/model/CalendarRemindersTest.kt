/*
 * Gives Ann one calendar provider and one item, then drives her session's calendar manager. It
 * fetches the providers, polls until the items arrive, and counts alarms through Robolectric's
 * shadow AlarmManager. It then snoozes the item and polls a repository over the session's calendar
 * database. The manager's results are read by polling rather than awaited directly, and the
 * backend is stopped in finally.
 */
package com.jaltatia.spaces.model

import android.app.AlarmManager
import android.content.Context
import backend.SpacesBackend
import com.jaltatia.spaces.MidDayZone
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Meeting reminders: the session's calendar manager fetches the providers and today's items from the
 * server, sets their alarms, and keeps a snooze in the calendar database (a dismissal: CalendarTabTest).
 */
@RunWith(RobolectricTestRunner::class)
class CalendarRemindersTest {
    @get:Rule val midDay = MidDayZone()

    /**
     * Calls value up to 100 times, 50 ms apart, returning the first result that done accepts.
     * After that, about 5 s in all, it returns one more value unchecked, so the assertion that
     * follows reports it.
     */
    private suspend fun <T> await(value: suspend () -> T, done: (T) -> Boolean): T {
        repeat(100) { value().let { if (done(it)) return it }; delay(50) }
        return value()
    }

    @Test
    fun todaysMeetingGetsRemindersAndASnoozeIsKept() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            // Times are written in UTC as date, time and milliseconds, with no zone suffix.
            val wallClock = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val now = System.currentTimeMillis()
            backend.addCalendarProvider(ann, "outlook")
            // Starts 60 000 ms (one minute) from now and ends 1 800 000 ms (30 minutes) from now.
            backend.addCalendarItem(ann, "outlook", "Planning", wallClock.format(Date(now + 60_000)),
                wallClock.format(Date(now + 1_800_000)), id = "item-1")
            val session = backendSession(app, "token-ann", "Ann")
            val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            val manager = session.calendarManager

            manager.fetchCalendarProviders()
            // The !! throws if await ran out and the items are still null.
            val items = await({ manager.calendarItems }) { !it.isNullOrEmpty() }!!
            val item: CalendarItem = items.single()
            assertEquals("Planning", item.title)
            // the early notification, the start of the meeting and its end
            assertEquals(3, alarms.scheduledAlarms.size)

            val repository = CalendarItemsRepository(session.calendarDatabase)
            // Passes the item id, its notification id, the provider name, its calendar id and
            // false.
            manager.snoozeNotification(item.id!!, item.notificationId, "outlook", item.calendarId!!, false)
            // The snoozed list must be exactly this one item.
            assertEquals(listOf(item), await({ repository.getAllSnoozedCalendarItems().toList() }) { it.isNotEmpty() })
        } finally {
            backend.stop()
        }
    }
}
