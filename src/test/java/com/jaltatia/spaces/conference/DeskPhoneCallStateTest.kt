package com.jaltatia.spaces.conference

import android.Manifest
import android.content.Intent
import android.view.View
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.startConferenceActivityToStartConference
import com.jaltatia.vantage.basic.vantagelibrary.CallStateReceiver.CSDKCallState
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_ACTION_CALL_STATE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_EXTRA
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_VALUE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_STATE_EXTRA
import media.MediaServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wcs.WcsServer

/**
 * The desk phone hears of the app's call: the call-state broadcast goes out as active once a meeting's
 * media is up and as ended when the user leaves, with the app's own call id.
 */
@RunWith(RobolectricTestRunner::class)
class DeskPhoneCallStateTest {

    @Test
    fun aMeetingSendsItsCallStateToTheDeskPhone() {
        val start = signedInStart()
        val wcs = WcsServer().start()
        val media = MediaServer(wcs).start().attachTo(start.backend)
        try {
            val space = start.backend.addSpace("Team", start.user)
            val app = shadowOf(start.main.application)
            app.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            fun states() = app.broadcastIntents.filter { it.action == DESKPHONESERVICES_ACTION_CALL_STATE }
                .onEach { assertEquals(DESKPHONESERVICES_KEY_CALL_ID_VALUE, it.getIntExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, 0)) }
                .map(Intent::stateOf)

            start.main.startConferenceActivityToStartConference(space.id)
            val screen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup().get()
            idleUntil("the pre-meeting screen") { screen.findViewById<View>(R.id.join_button) }.performClick()
            val conference = idleUntil("the conference") { screen.viewModel.takeIf { it.hasConference }?.conference }
            idleUntil("the media") { conference.conferenceState.value.takeIf { it == ConferenceState.MEDIA_ESTABLISHED } }
            idleUntil("the active call state") { states().takeIf { CSDKCallState.ACTIVE in it && CSDKCallState.ENDED !in it } }

            screen.findViewById<View>(R.id.av_control_hang_up).performClick()
            idleUntil("the ended call state") { states().takeIf { it.indexOf(CSDKCallState.ENDED) > it.indexOf(CSDKCallState.ACTIVE) } }
        } finally {
            media.stop()
            wcs.stop()
            start.stop()
        }
    }
}

private fun Intent.stateOf() = CSDKCallState.valueOf(getStringExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA)!!)
