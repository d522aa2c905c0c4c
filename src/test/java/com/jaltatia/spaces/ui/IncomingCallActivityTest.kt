/*
 * Tests incoming direct calls. Bob's offer is posted to the backend, and the test finds the app's
 * call-category notification. It then either runs that notification's intents or starts
 * IncomingCallActivity with the accept action. Afterwards it checks the call's state at the
 * server, the screen, and the desk phone broadcast. The second test keeps a meeting running, so
 * accepting raises the dialog that picks one call.
 */
package com.jaltatia.spaces.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_ACTION_CALL_STATE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_STATE_EXTRA
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Another user calls: the offer comes on the socket, the app rings with its full-screen notification,
 * whose screen shows the caller; the notification's decline action declines the call at the server
 * and tells the desk phone's services that the call ended.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallActivityTest {

    @Test
    fun incomingCallRingsAndIsDeclinedFromItsNotification() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = start.backend.addDirectSpace(start.user, bob)
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id))))

            val notifications = start.main.getSystemService(NotificationManager::class.java)
            // The ringing notification is the first active one in the call category; the saved
            // intent behind its full-screen intent starts the incoming call screen.
            val ringing = idleUntil("the ringing notification") {
                notifications.activeNotifications.firstOrNull { it.notification.category == Notification.CATEGORY_CALL }?.notification
            }
            val screen = Robolectric.buildActivity(IncomingCallActivity::class.java,
                shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()
            assertEquals("Bob", screen.findViewById<TextView>(R.id.remote_party_name).text.toString())

            // The second action is the decline: sending its pending intent must mark the call
            // rejected at the server and close the screen.
            ringing.actions[1].actionIntent.send()
            val call = start.backend.rest.spaceCalls[offer.getString("_id")]!!
            idleUntil("the call declined at the server") { call.state.takeIf { it == "rejected" } }
            idleUntil("the incoming call screen to close") { screen.isFinishing.takeIf { it } }
            // lastOrNull looks only at the most recent call-state broadcast, which must say ENDED.
            idleUntil("the desk phone told of the call's end") { shadowOf(start.main.application).broadcastIntents
                .lastOrNull { it.action == DESKPHONESERVICES_ACTION_CALL_STATE }?.takeIf { it.getStringExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA) == "ENDED" } }
            // No call notification may remain once the call is declined.
            assertEquals(0, notifications.activeNotifications.count { it.notification.category == Notification.CATEGORY_CALL })
        } finally {
            start.stop()
        }
    }

    /**
     * Accepted through the screen's accept intent while the user is in a meeting, a call asks which call to keep:
     * keeping the meeting declines the call; keeping the call once the meeting has meanwhile ended answers it.
     */
    @Test
    fun acceptedDuringAMeetingAsksWhichCallToKeep() {
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val (meeting, conference) = start.joinMeeting(start.backend.addSpace("Team", start.user).id)
            val direct = start.backend.addDirectSpace(start.user, bob)
            // acceptedCall() posts a new offer and waits for the notification whose first action
            // carries that offer's id, so a notification left from an earlier offer cannot match;
            // it then starts the incoming call screen directly with the accept action.
            fun acceptedCall(): Pair<String, IncomingCallActivity> {
                val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                    .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id)))).getString("_id")
                idleUntil("the ringing notification") { start.main.getSystemService(NotificationManager::class.java).activeNotifications
                    .firstOrNull { shadowOf(it.notification.actions?.firstOrNull()?.actionIntent ?: return@firstOrNull false).savedIntent.getStringExtra("SPACES_CALL_ID") == offer } }
                return offer to Robolectric.buildActivity(IncomingCallActivity::class.java, Intent("com.jaltatia.spaces.ACCEPT_CALL")
                    .setClass(start.main, IncomingCallActivity::class.java).putExtra("SPACES_CALL_ID", offer)).setup().get()
            }
            fun choice() = idleUntil("the choice of call") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

            val (declined, screen) = acceptedCall()
            // The negative button keeps the meeting: the new call is rejected at the server and
            // its screen closes.
            choice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idleUntil("the call declined at the server") { start.backend.rest.spaceCalls[declined]!!.state.takeIf { it == "rejected" } }
            idleUntil("the screen to close") { screen.isFinishing.takeIf { it } }

            val (answered, next) = acceptedCall()
            // The positive button is taken before the meeting is hung up and clicked only after
            // the conference reports it finished and the meeting screen is finishing, so the call
            // is kept once no meeting remains.
            val keepNew = choice().getButton(DialogInterface.BUTTON_POSITIVE)
            var ended = false
            // The listener sets ended, and the wait reads it together with the meeting screen's
            // finishing state.
            conference.addFinishedListener(object : ConferenceFinishedListener {
                override fun onConferenceFinished(conference: Conference) { ended = true }
            })
            conference.hangupConference()
            idleUntil("the meeting to end") { (ended && meeting.isFinishing).takeIf { it } }
            keepNew.performClick()
            // Keeping the call starts ConferenceActivity carrying the answered offer's id.
            assertEquals(answered, nextStarted(next, ConferenceActivity::class.java).getStringExtra("SPACES_CALL_ID"))
        } finally {
            start.stop()
        }
    }
}
