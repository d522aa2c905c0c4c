package com.jaltatia.spaces.ui

import android.Manifest
import android.view.KeyEvent
import android.view.View
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.shownText
import media.MediaServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wcs.WcsServer

/**
 * A meeting in a space, from the main screen: ConferenceActivity with the intent the app builds,
 * the pre-meeting screen, the conference with its media against the media server, the controls.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceActivityTest {

    @Test
    fun joinMuteCameraAndLeave() {
        val start = signedInStart()
        val wcs = WcsServer().start()
        val media = MediaServer(wcs).start().attachTo(start.backend)
        try {
            val space = start.backend.addSpace("Team", start.user)
            shadowOf(start.main.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

            start.main.startConferenceActivityToStartConference(space.id)
            val activity = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup().get()
            idleUntil("the pre-meeting screen") { activity.findViewById<View>(R.id.join_button) }.performClick()
            val conference = idleUntil("the conference") { activity.viewModel.takeIf { it.hasConference }?.conference }
            idleUntil("the media") { conference.conferenceState.value.takeIf { it == ConferenceState.MEDIA_ESTABLISHED } }
            val meeting = start.backend.store.spaces[space.id]!!.activeMeetingId!!
            assertEquals(1, media.parties(meeting).size)

            activity.findViewById<View>(R.id.av_control_mic).performClick()
            idleUntil("muted") { conference.muteState.value.takeIf { it == ConferenceMuteState.MUTED } }
            activity.findViewById<View>(R.id.av_control_mic).performClick()
            idleUntil("unmuted") { conference.muteState.value.takeIf { it == ConferenceMuteState.UNMUTED } }
            val blocked = conference.videoBlocked.value
            activity.findViewById<View>(R.id.av_control_video).performClick()
            idleUntil("the camera toggled") { (conference.videoBlocked.value != blocked).takeIf { it } }

            // the record key starts the meeting's recording at the server and shows it; pressed again, it stops it
            fun record() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_MEDIA_RECORD)) }
            record()
            val recording = idleUntil("the recording at the server") { start.backend.rest.meetings[meeting]!!.recordings.singleOrNull() }
            idleUntil("the recording shown") { activity.shownText(activity.getString(R.string.conference_recording_started, "Ann")) }
            record()
            idleUntil("the recording stopped") { recording.end }
            idleUntil("the recording's end shown") { conference.recordingActive.value.takeIf { !it } }

            activity.findViewById<View>(R.id.av_control_hang_up).performClick()
            idleUntil("the call to end") { media.parties(meeting).isEmpty().takeIf { it } }
            idleUntil("the screen-sharing session to close") { wcs.connected(meeting).isEmpty().takeIf { it } }
            idleUntil("the screen to close") { activity.isFinishing.takeIf { it } }
        } finally {
            media.stop()
            wcs.stop()
            start.stop()
        }
    }
}
