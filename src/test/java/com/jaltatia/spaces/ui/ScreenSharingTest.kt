package com.jaltatia.spaces.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView
import backend.BackendStore
import com.jaltatia.spaces.R
import com.jaltatia.spaces.SignedInStart
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.signedInStart
import java.lang.reflect.Proxy
import java.net.URLEncoder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The meeting screen's sharing control: this device's screen shared through the projection the user
 * allows, taken over from another party, stopped; the whiteboard drawn on through its tools.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenSharingTest {
    private lateinit var start: SignedInStart
    private lateinit var activity: ConferenceActivity
    private lateinit var space: BackendStore.Space
    private val wcs get() = start.wcs

    @After
    fun stopHosts() = start.stop()

    /** Ann in the meeting of her space, through ConferenceActivity, once its WCS session is up. */
    private fun meeting(): Conference {
        start = signedInStart(meetings = true)
        space = start.backend.addSpace("Team", start.user)
        val (screen, conference) = start.joinMeeting(space.id)
        activity = screen
        idleUntil("the WCS session") { conference.screenSharingServiceOnline.value.takeIf { it } }
        return conference
    }

    private fun click(vararg ids: Int) = ids.forEach { activity.findViewById<View>(it).performClick() }

    /** Bob's WCS client in the meeting, sending [events] (type to data) as his live events (as in MeetingConferenceTest). */
    private fun bobsWcs(meeting: String, vararg events: Pair<String, String>): WebSocket =
        OkHttpClient().newWebSocket(Request.Builder().url("${wcs.origin}/wcs/viewer/ws").build(), object : WebSocketListener() {}).apply {
            send("live_session?token=${wcs.joinUrl(meeting, "bob", "Bob").toHttpUrl().queryParameter("token")}&meeting_id=$meeting&participant_id=bob&request_id=0")
            events.forEachIndexed { i, (type, data) ->
                send("live_event?meeting_id=$meeting&event_type=$type&event_data=${URLEncoder.encode(data, "UTF-8")}&request_id=${i + 1}")
            }
        }

    /** The system's screen-capture screen that the app asked for answers with a projection ([stopped] once it stops). */
    private fun allowScreenCapture(stopped: BooleanArray) {
        val request = idleUntil("the screen-capture request") { shadowOf(activity).nextStartedActivityForResult }
        val binder = Binder()
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.name) {
                "asBinder" -> binder
                "stop" -> { stopped[0] = true; null }
                else -> mapOf(Int::class.javaPrimitiveType to 0, Boolean::class.javaPrimitiveType to true)[m.returnType]
            }
        } as IMediaProjection
        binder.attachInterface(projection, IMediaProjection::class.java.name)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) }))
    }

    private fun positive(tag: String) = idleUntil(tag) {
        (activity.supportFragmentManager.findFragmentByTag("ConferenceFragment")!!.childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?
    }.getButton(AlertDialog.BUTTON_POSITIVE)

    @Test
    fun ownScreenSharedTakenOverAndStopped() {
        val conference = meeting()
        val meeting = conference.meetingId!!
        val projection = BooleanArray(1)
        click(R.id.av_control_sharing)
        allowScreenCapture(projection)
        idleUntil("Ann's screen shared") { conference.screenSharingBeingSent.value.takeIf { it && "StartScreenSharing" in wcs.events(meeting) } }

        // the conference's notification offers to stop it
        val stop = idleUntil("the stop action") {
            shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.firstNotNullOfOrNull { it.actions?.singleOrNull() }
        }
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, shadowOf(stop.actionIntent).savedIntent))
        idleUntil("Ann's sharing ended") { (!conference.screenSharingBeingSent.value && "EndScreenSharing" in wcs.events(meeting) && projection[0]).takeIf { it } }

        // Bob shares; a long press asks before Ann's screen takes over
        val bob = bobsWcs(meeting, "StartScreenSharing" to "")
        idleUntil("Bob's screen offered") { conference.screenSharingAvailable.value.takeIf { it } }
        activity.findViewById<View>(R.id.av_control_sharing).performLongClick()
        positive("OverrideScreenSharingDialogFragment").performClick()
        allowScreenCapture(BooleanArray(1))
        idleUntil("Ann's screen shared over Bob's") { conference.screenSharingSource.value?.takeIf { it.displayName == "Ann" && conference.screenSharingBeingSent.value } }
        bob.close(1000, null)
    }

    @Test
    fun whiteboardDrawnOnThroughItsTools() {
        val conference = meeting()
        val meeting = conference.meetingId!!
        bobsWcs(meeting, "StartWhiteboard" to """<whiteboard index="1" width="200" height="100"/>""",
            "DrawShape" to """<lines group="g" color="16711680" width="6"><m x="10" y="50"/><l x="190" y="50"/></lines>""")
        idleUntil("Bob's line") { conference.whiteboardFrame.value?.takeIf { it.getPixel(100, 50) == Color.RED } }
        click(R.id.av_control_sharing)
        val board = activity.findViewById<WhiteboardView>(R.id.whiteboard_sharing_view)
        idleUntil("the whiteboard shown") { board.isShown.takeIf { it } }

        fun sent(type: String, times: Int = 1) = idleUntil(type) { wcs.events(meeting).takeIf { e -> e.count { it == type } >= times } }
        /** A drag on the board between two points of the whiteboard's image (a tap where they are one). */
        fun drag(vararg points: Float) {
            val p = points.copyOf().also { board.imageMatrix.mapPoints(it) }
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to p.size - 2, MotionEvent.ACTION_UP to p.size - 2).forEach { (a, i) ->
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, a, p[i], p[i + 1], 0))
            }
        }
        click(R.id.whiteboard_controls_line_button, R.id.whiteboard_controls_thin_line_button); drag(20f, 20f, 180f, 20f); sent("DrawShape", 2)
        click(R.id.whiteboard_controls_oval_button, R.id.whiteboard_controls_oval_outlined_button); drag(50f, 60f, 150f, 90f); sent("DrawCircle")
        click(R.id.whiteboard_controls_text_button, R.id.whiteboard_controls_small_text_button)
        drag(30f, 80f, 30f, 80f)
        val text = positive("WhiteboardTextInputDialogFragment")
        text.rootView.findViewById<TextInputLayout>(R.id.whiteboard_text_input_layout).editText!!.setText("Plan")
        text.performClick()
        sent("DrawText")
        click(R.id.whiteboard_controls_move_button); drag(100f, 50f, 100f, 70f); sent("MoveSelection")
        click(R.id.whiteboard_controls_erase_button); drag(100f, 70f, 100f, 70f); sent("DeleteSelection")
        click(R.id.whiteboard_controls_clean_button); positive("WhiteboardClearAllDialog").performClick(); sent("ClearDrawing")
        click(R.id.whiteboard_controls_save_button)
        idleUntil("the whiteboard saved into the space") { 
            start.backend.messages(space).firstNotNullOfOrNull { m -> m.content.optJSONArray("data")?.optJSONObject(0)?.optString("fileId")?.let { start.backend.store.files[it] } }
        }
    }
}
