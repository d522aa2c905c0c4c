package com.jaltatia.spaces.ui.group

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.shownText
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The moderator's side of a space's waiting room: the waiting banner and the guest admitted from the members tab. */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomModeratorTest {
    private val start = signedInStart(meetings = true)

    @After fun stop() = start.stop()

    @Test
    fun theModeratorInTheMeetingAdmitsAWaitingGuestFromTheMembersTab() {
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val room = start.backend.addSpace("Room", start.user, bob to "guest")
        room.settings.put("meetingOptions", JSONObject().put("waitingRoom", JSONObject().put("enabled", true)))
        start.joinMeeting(room.id)
        start.main.launchGroupSpace(room.id)
        val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
        val tabs = idleUntil("the tabs") { space.findViewById<TabLayout>(R.id.tab_layout).takeIf { it.tabCount > 3 } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == space.getString(R.string.people) }.select()

        start.backend.rest.knock(room.id, bob.id, "session-bob") // as when Bob, a guest, subscribes to the space: he waits
        idleUntil("the waiting banner") { space.shownText(space.getString(R.string.people_waiting)) }
        idleUntil("Bob waiting, to be admitted") { space.findViewById<View>(R.id.grant_access_button)?.takeIf { it.isShown && space.shownText("Bob") != null } }
            .performClick()
        idleUntil("Bob admitted") { (bob.id in start.backend.rest.admitted[room.id].orEmpty()).takeIf { it } }
        idleUntil("the waiting room empty") { (space.findViewById<View>(R.id.grant_access_button) == null && space.shownText(space.getString(R.string.people_waiting)) == null).takeIf { it } }
    }
}
