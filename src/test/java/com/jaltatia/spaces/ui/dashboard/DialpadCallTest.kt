/*
 * Ann is set up before sign-in with the aura-calling-integration feature and an opted-in
 * spaceCalling setting, so the dial pad tab can appear. ShadowMediaPlayer is told to accept any
 * media and to record each player it creates, so the tone played for a key can be found by its
 * source resource. The call screen is built from the intent that the main screen started. After
 * the backend answers the call, conferenceWithMedia runs on the screen before the test checks the
 * audio route and the in-call keypad.
 */
package com.jaltatia.spaces.ui.dashboard

import android.media.AudioManager
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.DtmfTone
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The main screen's dial pad: a number dialled on its keypad starts a phone call (ConferenceActivity
 * with START_AURA_CALL) at the server and the media server; the phone answers, heard on the earpiece; the in-call keypad plays
 * and sends its tones; hanging up ends the call at the server.
 */
@RunWith(RobolectricTestRunner::class)
class DialpadCallTest {

    @Test
    fun aDialledNumberIsCalledTakesTonesAndEnds() {
        // meetings = true is passed to signedInStart along with Ann's setup.
        val start = signedInStart(meetings = true) { it.addUser("ann@example.com", "Ann", token = "token-ann").apply {
            features["aura-calling-integration"] = true
            settings.put("spaceCalling", JSONObject().put("optInStatus", "opt-in").put("auraSystemId", "as1"))
        } }
        try {
            val tones = CopyOnWriteArrayList<ShadowMediaPlayer>()
            // ShadowMediaPlayer needs media info for a source before it can prepare it; returning
            // an empty MediaInfo for every source lets each tone load.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
            // Every player the app creates is kept, so the tone check can look for one by its
            // resource.
            ShadowMediaPlayer.setCreateListener { _, player -> tones += player }
            val nav = start.main.findViewById<BottomNavigationView>(R.id.nav_view)
            idleUntil("the dial pad tab") { nav.menu.findItem(R.id.navigation_dialpad)?.takeIf { it.isVisible } }
            nav.selectedItemId = R.id.navigation_dialpad
            // The keys are looked up from the root view above the dialstring's parent, so they are
            // found anywhere in the window.
            val pad = idleUntil("the dial pad") { start.main.findViewById<View>(R.id.dialstring)?.parent as? View }.rootView
            // Seven keys, 5 5 5 1 2 3 4, are pressed one at a time with the looper idled after
            // each, so the dialled string is 5551234.
            listOf(R.id.five, R.id.five, R.id.five, R.id.one, R.id.two, R.id.three, R.id.four).forEach {
                pad.findViewById<View>(it).performClick()
                ShadowLooper.idleMainLooper()
            }
            pad.findViewById<View>(R.id.call_button).performClick()

            val screen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup().get()
            // The call is found at the backend as the first one whose caller is the signed-in
            // user.
            val call = idleUntil("the call at the server") { start.backend.rest.spaceCalls.values.firstOrNull { it.callerId == start.user.id } }
            // The space made for the call is titled with the dialled digits.
            assertEquals("5551234", start.backend.store.spaces[call.topicId]!!.title)
            // The backend answers the call as the phone would.
            start.backend.rest.answerPhoneCall(call.id)
            conferenceWithMedia(screen)
            assertFalse("a phone call starts on the earpiece", screen.getSystemService(AudioManager::class.java).isSpeakerphoneOn)

            idleUntil("the keypad button") { screen.findViewById<View>(R.id.keypad_button)?.takeIf { it.isEnabled } }.performClick()
            idleUntil("the in-call keypad") { screen.findViewById<View>(R.id.nine) }.performClick()
            idleUntil("the tone shown") { screen.findViewById<TextView>(R.id.keypad_input_digit).text.takeIf { it.toString() == "9" } }
            // The tone counts as played once a player exists whose source is the resource of
            // DTMF_TONE_9.
            idleUntil("the tone played") { tones.firstOrNull { it.sourceResId == DtmfTone.DTMF_TONE_9.audioFileResId } }

            screen.findViewById<View>(R.id.hang_up_button).performClick()
            // The call held by the backend must reach the state "ended".
            idleUntil("the call ended at the server") { call.state.takeIf { it == "ended" } }
            idleUntil("the screen to close") { screen.isFinishing.takeIf { it } }
        } finally {
            start.stop()
        }
    }
}
