/*
 * Signs in as Ann and gives Bob's personal room a password required of all guests. Ann's own room
 * opens from the dashboard row labelled my_meeting_room, and the started space screen must carry
 * that room's id. A /u/ link to Bob with the password as pwd then goes through MainActivity to the
 * space screen. The test passes once the backend lists Ann in Bob's room with the role guest.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.net.Uri
import com.jaltatia.spaces.EXTRA_SPACE_ID
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Personal meeting rooms: one's own from the dashboard's first row, another user's from its link with the room's password. */
@RunWith(RobolectricTestRunner::class)
class PersonalMeetingRoomTest {

    @Test
    fun ownRoomAndAnotherUsersRoomOpen() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val bobsRoom = start.backend.personalRoom(bob)
            // confPin holds the room's password, and passwordRequired.allGuests applies it to
            // guests; the pwd in the link below supplies 4321.
            bobsRoom.settings.put("confPin", "4321").put("passwordRequired", JSONObject().put("allGuests", true))

            idleUntil("the own room's row") { start.main.shownText(start.main.getString(R.string.my_meeting_room)) }.performClick()
            assertEquals(start.backend.personalRoom(start.user).id,
                nextStarted(start.main, GroupSpaceActivity::class.java).getStringExtra(EXTRA_SPACE_ID))

            val link = Intent(Intent.ACTION_VIEW, Uri.parse("${start.backend.origin}/u/bob@example.com?pwd=4321"))
            val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
            Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(main, GroupSpaceActivity::class.java)).setup()
            // Success is read from the backend: Ann among the members of Bob's room with the role
            // guest.
            idleUntil("Ann a guest in Bob's room") { bobsRoom.members[start.user.id]?.role?.takeIf { it == "guest" } }
        } finally {
            start.stop()
        }
    }
}
