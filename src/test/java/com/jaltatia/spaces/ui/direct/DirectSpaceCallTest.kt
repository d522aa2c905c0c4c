/*
 * Starts a signed-in app with meetings and the spacecalling feature, adds Bob and a direct space,
 * and opens that space's screen straight from an intent. The toolbar's conference item starts
 * ConferenceActivity, which is built from the started intent. The server's call record is then
 * found by topic and accepted in Bob's name over REST. Hanging up on Ann's screen must leave the
 * record ended.
 */
package com.jaltatia.spaces.ui.direct

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.dashboard.call
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A call from a direct space: its call button offers the call to the other member at the server,
 * the callee's answer reaches the caller's conference, and hanging up ends the call for both.
 */
@RunWith(RobolectricTestRunner::class)
class DirectSpaceCallTest {

    @Test
    fun aCallFromTheDirectSpaceIsAnsweredAndEnded() {
        val start = signedInStart(meetings = true) { it.addUser("ann@example.com", "Ann", token = "token-ann").features["spacecalling"] = true }
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            // The screen is built from an explicit intent whose SPACE_ID extra is all that ties it
            // to the backend's direct space.
            val screen = Robolectric.buildActivity(DirectSpaceActivity::class.java,
                Intent(start.main, DirectSpaceActivity::class.java).putExtra("SPACE_ID", direct.id)).setup().get()
            val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
            idleUntil("the call button") { menu.findItem(R.id.item_conference)?.takeIf { it.isVisible } }
            // Runs the item's action as a menu selection would.
            menu.performIdentifierAction(R.id.item_conference, 0)

            // Robolectric only records a started activity, so the conference screen is built here
            // from the intent the space screen started, with whatever extras it carries.
            val conferenceScreen = Robolectric.buildActivity(ConferenceActivity::class.java,
                nextStarted(screen, ConferenceActivity::class.java)).setup().get()
            // The offer is looked up by the direct space's id among the server's calls; the wait
            // lasts until the app has posted it.
            val call = idleUntil("the offer at the server") { start.backend.rest.spaceCalls.values.firstOrNull { it.topicId == direct.id } }
            // Bob, the other member, is the only callee; Ann, the caller, is not listed.
            assertEquals(listOf(bob.id), call.calleeIds)
            // Bob's accept goes through the REST API with his token, as his own app would send it.
            start.backend.call("token-bob", "POST", "spacecalls/${call.id}/accept", JSONObject())
            conferenceWithMedia(conferenceScreen)

            conferenceScreen.findViewById<View>(R.id.av_control_hang_up).performClick()
            // call is the server's own record, so its state is read afresh on each pass until the
            // app's hang-up marks it ended.
            idleUntil("the call ended at the server") { call.state.takeIf { it == "ended" } }
        } finally {
            start.stop()
        }
    }
}
