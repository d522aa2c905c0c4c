/*
 * Tests the calendar tab, the meeting details screen and meeting reminders against a test backend
 * that holds one meeting, which starts a given number of minutes from now. Each test signs in
 * through startWithMeeting, so the meeting is in place before the session starts. The reminder
 * tests fire scheduled alarms by hand through Robolectric's AlarmManager shadow. They then read
 * the NotificationManager shadow for the posted reminder and its action intents, and send those
 * intents as a user's taps would.
 */
package com.jaltatia.spaces.ui.calendar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ClipboardManager
import com.jaltatia.spaces.MidDayZone
import com.jaltatia.spaces.R
import com.jaltatia.spaces.SignedInStart
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The calendar tab lists the connected calendar's meetings of the day; a meeting opens its details. */
@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    /**
     * Applied as a JUnit rule around every test in this class.
     */
    @get:Rule val midDay = MidDayZone()

    /** A meeting of the user's calendar, connected before the sign-in, starting in [minutes]: the session fetches it on start. */
    private fun startWithMeeting(minutes: Long, location: String = ""): SignedInStart {
        // Start and end are written as UTC wall-clock text with milliseconds, so the stored times
        // don't depend on the device's zone.
        val wallClock = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Both times come from this one reading. The start is now plus minutes and the end is
        // fixed at now plus 30 minutes (1_800_000 ms). With minutes = 10, the meeting lasts 20
        // minutes, so callers must pass fewer than 30 minutes for the end to follow the start.
        val now = System.currentTimeMillis()
        return signedInStart { backend ->
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann-0")
            backend.addCalendarProvider(ann, "outlook")
            backend.addCalendarItem(ann, "outlook", "Planning", wallClock.format(Date(now + minutes * 60_000)),
                wallClock.format(Date(now + 1_800_000)), id = "item-1").put("location", JSONObject().put("displayName", location))
        }
    }

    @Test
    fun tabListsTodaysMeetingAndOpensItsDetails() {
        val start = startWithMeeting(1)
        try {
            val tabs = start.main.findViewById<BottomNavigationView>(R.id.nav_view)
            // The tab item may not be visible right after sign-in, so the test waits for it before
            // clicking the item's view.
            idleUntil("the calendar tab") { tabs.menu.findItem(R.id.navigation_calendar)?.takeIf { it.isVisible } }
            tabs.findViewById<android.view.View>(R.id.navigation_calendar).performClick()
            // Waits until the list has at least one row, then returns it.
            val list = idleUntil("today's meetings") {
                start.main.findViewById<RecyclerView>(R.id.meetings_recycler_view)?.takeIf { it.childCount > 0 }
            }
            assertEquals("Planning", list.getChildAt(0).findViewById<TextView>(R.id.meeting_title).text.toString())

            list.getChildAt(0).findViewById<android.view.View>(R.id.item_calendar_layout).performClick()
            // The click only records a started intent; the details screen is built from that
            // intent so its lifecycle actually runs.
            val details = Robolectric.buildActivity(CalendarItemActivity::class.java,
                nextStarted(start.main, CalendarItemActivity::class.java)).setup().get()
            // The organizer name is filled after setup, so the test waits for it before checking
            // both the title and the name.
            idleUntil("the organizer") {
                details.findViewById<TextView>(R.id.meeting_organizer_name).text.takeIf { it.isNotEmpty() }
            }
            assertEquals("Planning", details.findViewById<TextView>(R.id.meeting_name_text).text.toString())
            assertEquals("Ann", details.findViewById<TextView>(R.id.meeting_organizer_name).text.toString())
        } finally {
            start.stop()
        }
    }

    @Test
    fun reminderCopiesTheLocationAndSnoozes() {
        val start = startWithMeeting(10, location = "Room 4")
        try {
            val app = RuntimeEnvironment.getApplication()
            val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // The earliest alarm is taken as the reminder ahead of the meeting; sending its
            // PendingIntent does what the alarm would do when it goes off.
            idleUntil("the reminders") { alarms.scheduledAlarms.minByOrNull { it.triggerAtMs } }.operation!!.send()
            val reminder = idleUntil("the reminder") { notifications.allNotifications.singleOrNull() }
            // Finds a reminder action by its title, which must match exactly one action.
            fun action(text: Int) = reminder.actions.single { it.title == app.getString(text) }.actionIntent

            action(R.string.meeting_notification_copy_location).send()
            ShadowLooper.idleMainLooper()
            // Copying the location puts the location's displayName, as given to startWithMeeting,
            // on the clipboard.
            assertEquals("Room 4", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

            action(R.string.meeting_notification_snooze).send()
            // A snooze must clear the posted reminder.
            idleUntil("the snooze") { notifications.allNotifications.isEmpty().takeIf { it } }
            // a snoozed meeting still reminds at its start
            alarms.scheduledAlarms.filter { it.triggerAtMs > System.currentTimeMillis() + 60_000 }.minBy { it.triggerAtMs }.operation!!.send()
            // The earliest alarm more than a minute ahead is fired. Firing it must post exactly
            // one reminder again.
            idleUntil("the reminder at the start") { notifications.allNotifications.singleOrNull() }
        } finally {
            start.stop()
        }
    }

    @Test
    fun dismissedReminderStaysSilentAtTheStart() {
        val start = startWithMeeting(10)
        try {
            val app = RuntimeEnvironment.getApplication()
            val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            idleUntil("the reminders") { alarms.scheduledAlarms.minByOrNull { it.triggerAtMs } }.operation!!.send()
            val reminder = idleUntil("the reminder") { notifications.allNotifications.singleOrNull() }
            // The dismiss action is sent the same way as a tap on it in the notification.
            reminder.actions.single { it.title == app.getString(R.string.dismiss) }.actionIntent.send()
            idleUntil("the dismissal") { notifications.allNotifications.isEmpty().takeIf { it } }

            // the meeting's start (marked dismissed) and its end stay scheduled; the start raises no reminder
            val startAlarm = idleUntil("the start's alarm") { alarms.scheduledAlarms.takeIf { it.size == 2 }?.minBy { it.triggerAtMs } }
            // Of the two alarms left, the earlier one is the meeting's start, about 10 minutes
            // ahead, and the later one its end, 30 minutes ahead.
            startAlarm.operation!!.send()
            ShadowLooper.idleMainLooper()
            // The looper is idled so the alarm's handling has finished before the test asserts
            // that nothing was posted.
            assertEquals(0, notifications.allNotifications.size)
        } finally {
            start.stop()
        }
    }
}
