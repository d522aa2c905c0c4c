/*
 * Checks the moderator's handling of a space's waiting room against the fake backend. Each test
 * turns the waiting room on in the room's settings, makes the guest knock through the backend's
 * REST fake, and waits on what the app shows. One test admits the guest with the grant button on
 * the people tab of an open group space while the moderator is in the meeting. The other admits
 * everyone from the notification's action while only the dashboard is up. Both end once the
 * server's admitted list holds the guest and the notification has been withdrawn.
 */
package com.jaltatia.spaces.ui.group

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.dashboard.shownText
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The moderator's side of a space's waiting room: the waiting banner and notification, the guest admitted from the members tab or the notification. */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomModeratorTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own signed-in start with
     * meetings on, and the After method stops it.
     */
    private val start = signedInStart(meetings = true)

    @After fun stop() = start.stop()

    /** The "people are waiting" notification of the waiting room, while it shows. */
    private fun waitingNotification() = shadowOf(start.main.getSystemService(NotificationManager::class.java)).allNotifications
        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == start.main.getString(R.string.people_waiting) }

    @Test
    fun theModeratorInTheMeetingAdmitsAWaitingGuestFromTheMembersTab() {
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val room = start.backend.addSpace("Room", start.user, bob to "guest")
        room.settings.put("meetingOptions", JSONObject().put("waitingRoom", JSONObject().put("enabled", true)))
        // The moderator joins the room's meeting before the space opens, which is the case this
        // test is named for.
        start.joinMeeting(room.id)
        start.main.launchGroupSpace(room.id)
        val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
        // The people tab is only searched for once more than three tabs exist, which waits for the
        // tab set to fill in.
        val tabs = idleUntil("the tabs") { space.findViewById<TabLayout>(R.id.tab_layout).takeIf { it.tabCount > 3 } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == space.getString(R.string.people) }.select()

        start.backend.rest.knock(room.id, bob.id, "session-bob") // as when Bob, a guest, subscribes to the space: he waits
        idleUntil("the waiting banner") { space.shownText(space.getString(R.string.people_waiting)) }
        idleUntil("the waiting notification") { waitingNotification() }
        // The button must be shown and the guest's name must be on screen, so the click only
        // happens once both have rendered.
        idleUntil("Bob waiting, to be admitted") { space.findViewById<View>(R.id.grant_access_button)?.takeIf { it.isShown && space.shownText("Bob") != null } }
            .performClick()
        // Admission is read from the fake server's admitted map for the room; orEmpty covers a
        // room with no admissions yet.
        idleUntil("Bob admitted") { (bob.id in start.backend.rest.admitted[room.id].orEmpty()).takeIf { it } }
        // The button and the banner must both be gone in the same check, so a half-updated screen
        // does not pass.
        idleUntil("the waiting room empty") { (space.findViewById<View>(R.id.grant_access_button) == null && space.shownText(space.getString(R.string.people_waiting)) == null).takeIf { it } }
        idleUntil("the waiting notification gone") { (waitingNotification() == null).takeIf { it } }
    }

    @Test
    fun theModeratorOnTheDashboardAdmitsAllFromTheWaitingNotification() {
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val room = start.backend.addSpace("Room", start.user, bob to "guest")
        room.settings.put("meetingOptions", JSONObject().put("waitingRoom", JSONObject().put("enabled", true)))
        // Waiting until the session can fetch the space means the app already holds the room
        // before the knock arrives.
        idleUntil("the space in the session") { runBlocking { start.session.fetchSpaceFast(room.id) } }

        start.backend.rest.knock(room.id, bob.id, "session-bob")
        val waiting = idleUntil("the waiting notification") { waitingNotification() }
        // Tapping the notification opens the members tab, which its content intent carries as the
        // TARGET_TAB extra.
        assertEquals(SpaceTabType.MEMBERS_TAB, shadowOf(waiting.contentIntent).savedIntent.getSerializableExtra("TARGET_TAB"))
        // single fails the test if there is no admit-all action or more than one, and sending the
        // action's PendingIntent is what admits the guest.
        waiting.actions.single { it.title == start.main.getString(R.string.menu_admit_all) }.actionIntent.send()
        idleUntil("Bob admitted") { (bob.id in start.backend.rest.admitted[room.id].orEmpty()).takeIf { it } }
        idleUntil("the waiting notification gone") { (waitingNotification() == null).takeIf { it } }
    }
}
