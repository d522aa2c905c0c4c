package com.jaltatia.spaces.ui.direct

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.dashboard.call
import media.MediaServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wcs.WcsServer

/**
 * A call from a direct space: its call button offers the call to the other member at the server,
 * the callee's answer reaches the caller's conference, and hanging up ends the call for both.
 */
@RunWith(RobolectricTestRunner::class)
class DirectSpaceCallTest {

    @Test
    fun aCallFromTheDirectSpaceIsAnsweredAndEnded() {
        val start = signedInStart { it.addUser("ann@example.com", "Ann", token = "token-ann").features["spacecalling"] = true }
        val wcs = WcsServer().start()
        val media = MediaServer(wcs).start().attachTo(start.backend)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            shadowOf(start.main.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            val screen = Robolectric.buildActivity(DirectSpaceActivity::class.java,
                Intent(start.main, DirectSpaceActivity::class.java).putExtra("SPACE_ID", direct.id)).setup().get()
            val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
            idleUntil("the call button") { menu.findItem(R.id.item_conference)?.takeIf { it.isVisible } }
            menu.performIdentifierAction(R.id.item_conference, 0)

            val conferenceScreen = Robolectric.buildActivity(ConferenceActivity::class.java,
                nextStarted(screen, ConferenceActivity::class.java)).setup().get()
            val call = idleUntil("the offer at the server") { start.backend.rest.spaceCalls.values.firstOrNull { it.topicId == direct.id } }
            assertEquals(listOf(bob.id), call.calleeIds)
            start.backend.call("token-bob", "POST", "spacecalls/${call.id}/accept", JSONObject())
            val conference = idleUntil("the conference") { conferenceScreen.viewModel.takeIf { it.hasConference }?.conference }
            idleUntil("the media") { conference.conferenceState.value.takeIf { it == ConferenceState.MEDIA_ESTABLISHED } }

            conferenceScreen.findViewById<View>(R.id.av_control_hang_up).performClick()
            idleUntil("the call ended at the server") { call.state.takeIf { it == "ended" } }
        } finally {
            media.stop()
            wcs.stop()
            start.stop()
        }
    }
}
