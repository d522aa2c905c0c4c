/*
 * Builds a signed-in start and registers one dial-in number on its backend. It fetches a space
 * through the session and opens the join-by-phone screen with the main activity's intent for that
 * space. After the number has loaded it taps Dial, then checks the started call intent and that
 * the screen is finishing.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.widget.TextView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Join by phone: the server's dial-in number shows, and Dial calls it with the space's meeting code. */
@RunWith(RobolectricTestRunner::class)
class JoinByPhoneActivityTest {

    @Test
    fun dialCallsTheNumberWithTheMeetingCode() {
        val start = signedInStart()
        try {
            start.backend.addConfNumber("+1 212 555 0100", "US", "New York")
            val team = start.backend.addSpace("Team", start.user)
            val space = runBlocking { start.session.fetchSpaceFast(team.id) }!!

            val activity = Robolectric.buildActivity(JoinByPhoneActivity::class.java, start.main.startJoinByPhoneActivityIntent(space)).setup().get()
            val number = activity.findViewById<TextView>(R.id.phone_text)
            // The number text fills in after loading, so the wait polls until it contains part of
            // the registered number.
            idleUntil("the dial-in number") { number.text.toString().takeIf { "555" in it } }
            activity.findViewById<android.view.View>(R.id.button_dial).performClick()

            val call = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CALL, call.action)
            val dial = call.data!!.schemeSpecificPart
            // The call URI's number is followed by two commas, the conference id and #. Filtering
            // to digits drops the plus and the spaces, so "+1 212 555 0100" must give 12125550100
            // at the start.
            assertTrue(dial, dial.endsWith(",,${space.conferenceId}#") && dial.filter(Char::isDigit).startsWith("12125550100"))
            assertTrue(activity.isFinishing)
        } finally {
            start.stop()
        }
    }
}
