/*
 * Joins a meeting after registering a front and a back camera with Robolectric's camera manager.
 * It identifies the capturing camera as the only created device whose shadow is not closed. It
 * then routes audio to a wired headset and back through the chooser dialog. Finally it minimises
 * the meeting, reopens it from the space screen and checks the same conference object and party
 * count. A second test gives a space an empty licence list and checks that the toolbar's meeting
 * item stays hidden. Each test stops its start in finally.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics as Camera
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Range
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.ui.ConferenceFragment
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.outputDevice
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The meeting screen's controls that the join test leaves, and the space screen's meeting button. */
@RunWith(RobolectricTestRunner::class)
class MeetingControlsTest {

    /**
     * In a joined meeting with video, the own video's switch control moves the capture from the front camera to
     * the back one; the audio device chooser moves the sound to the plugged-in headset and back to the
     * speaker; going back minimises the meeting, which shows small over the space screen and, tapped, opens
     * the full meeting screen again, the conference up all along.
     */
    @Test
    fun cameraSwitchAudioDeviceChoiceMinimiseAndReturn() {
        val start = signedInStart(meetings = true)
        try {
            val cameras = shadowOf(start.main.getSystemService(CameraManager::class.java))
            // Adds one camera per facing, with the facing constant as a string for its id, so
            // cameraInUse(facing) can match by id. Each camera gets a full hardware level, one
            // 15–30 fps range, no autofocus modes and one 640x480 output size.
            for (facing in listOf(Camera.LENS_FACING_FRONT, Camera.LENS_FACING_BACK)) {
                cameras.addCamera("$facing", ShadowCameraCharacteristics.newCameraCharacteristics().also { with(shadowOf(it)) {
                    set(Camera.LENS_FACING, facing)
                    set(Camera.SENSOR_ORIENTATION, 0)
                    set(Camera.INFO_SUPPORTED_HARDWARE_LEVEL, Camera.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                    set(Camera.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
                    set(Camera.CONTROL_AF_AVAILABLE_MODES, intArrayOf())
                    set(Camera.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).build())
                } })
            }
            // the camera devices opened (Robolectric keeps them), and the one of them not closed
            val opened = ShadowCameraManager::class.java.getDeclaredField("createdCameras").apply { isAccessible = true }.get(null) as Set<*>
            // Robolectric's private closed flag, read by reflection from each device's shadow.
            val closed = ShadowCameraDeviceImpl::class.java.getDeclaredField("closed").apply { isAccessible = true }
            // Waits until the open devices, read under synchronized(opened), are exactly one, with
            // this facing's id. A switch therefore passes only once the previous camera has also
            // been closed.
            fun cameraInUse(id: Int) = idleUntil("camera $id in use") {
                synchronized(opened) { opened.map { it as CameraDevice }.filter { !closed.getBoolean(Shadow.extract(it)) } }
                    .takeIf { open -> open.map { it.id } == listOf("$id") } }
            val space = start.backend.addSpace("Team", start.user)
            val (screen, conference) = start.joinMeeting(space.id)
            // Front camera while joined; after the switch control, the back camera alone.
            cameraInUse(Camera.LENS_FACING_FRONT)
            screen.findViewById<View>(R.id.switch_cam_view).performClick()
            cameraInUse(Camera.LENS_FACING_BACK)

            val audio = screen.getSystemService(AudioManager::class.java)
            @Suppress("DEPRECATION")
            audio.isWiredHeadsetOn = true
            // Both the deprecated wired-headset flag and a wired-headset output device are set, so
            // either check the app may make reports a headset.
            shadowOf(audio).addOutputDevice(outputDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET), true)
            // Taps the route control and finds the audio devices dialog in the
            // ConferenceFragment's child fragment manager. It waits for the list row whose name
            // equals the given string resource and taps it. It then waits until the route control
            // shows that name.
            fun choose(device: Int) {
                val name = screen.getString(device)
                screen.findViewById<View>(R.id.av_control_route).performClick()
                val chooser = screen.supportFragmentManager.fragments.filterIsInstance<ConferenceFragment>().single().childFragmentManager
                idleUntil(name) { chooser.findFragmentByTag(AudioDevicesDialogFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.items_list)
                    ?.children?.firstOrNull { it.findViewById<TextView>(R.id.audio_device_name).text.toString() == name } }.performClick()
                idleUntil("$name shown") { screen.findViewById<TextView>(R.id.av_control_route).takeIf { it.text.toString() == name } }
            }
            choose(R.string.headset)
            // Choosing the headset leaves the speakerphone off; choosing the speaker turns it on.
            assertFalse(audio.isSpeakerphoneOn)
            choose(R.string.speaker)
            assertTrue(audio.isSpeakerphoneOn)

            @Suppress("DEPRECATION")
            screen.onBackPressed()
            // Back finishes the meeting screen without ending the meeting, as the checks below
            // show.
            assertTrue(screen.isFinishing)
            val spaceScreen = Robolectric.buildActivity(GroupSpaceActivity::class.java,
                Intent(start.main, GroupSpaceActivity::class.java).putExtra("SPACE_ID", space.id)).setup().get()
            // The minimised meeting shows inside the space screen. Tapping its clickable area
            // starts ConferenceActivity, built next from that started intent.
            idleUntil("the minimised meeting") { spaceScreen.findViewById<View>(R.id.minimized_conference_container)?.takeIf { it.isShown } }
                .findViewById<View>(R.id.view_clickable_area).performClick()
            val again = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(spaceScreen, ConferenceActivity::class.java)).setup().get()
            // assertSame requires the reopened screen to carry the very conference object joined
            // earlier.
            assertSame(conference, conferenceWithMedia(again))
            idleUntil("the full meeting screen") { again.findViewById<View>(R.id.av_control_hang_up)?.takeIf { it.isShown } }
            // The media host still counts one party in the meeting, so Ann never left while
            // minimised.
            assertEquals(1, start.media.parties(conference.meetingId!!).size)
        } finally {
            start.stop()
        }
    }

    /** A space whose licences hold no audio or video offers no meeting on its screen. */
    @Test
    fun aSpaceWithoutAudioOrVideoLicenceOffersNoMeeting() {
        val start = signedInStart()
        try {
            // mdLic as an empty JSON array leaves the space with no licences.
            val space = start.backend.addSpace("Lobby", start.user).also { it.settings.put("mdLic", JSONArray()) }
            val screen = Robolectric.buildActivity(GroupSpaceActivity::class.java,
                Intent(start.main, GroupSpaceActivity::class.java).putExtra("SPACE_ID", space.id)).setup().get()
            val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
            // item_more turning visible marks the space as loaded, so the item_conference check
            // below reads the final menu.
            idleUntil("the space shown") { menu.findItem(R.id.item_more)?.takeIf { it.isVisible } }
            assertFalse(menu.findItem(R.id.item_conference).isVisible)
        } finally {
            start.stop()
        }
    }
}
