/*
 * Drives meetings in a space end to end under Robolectric: each test signs in with meetings on,
 * seeds the backend with users, spaces and meetings, joins, then acts on views, keys,
 * notifications and backend calls. It waits with idleUntil on the app, the REST store, the media
 * server and the screen-sharing server. The takeIf calls turn an unmet condition into null, which
 * idleUntil keeps polling on, and the value it returns is used as non-null. Every test stops the
 * started app in a finally block, so a failed wait still tears it down.
 */
package com.jaltatia.spaces.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.tabs.TabLayout
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsActivity
import com.jaltatia.spaces.conferenceWithMedia
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.joinMeeting
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.group.GroupMembersFragment
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.group.launchGroupSpace
import com.jaltatia.vantage.basic.vantagelibrary.CallStateReceiver.CSDKCallState
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_ACTION_CALL_STATE
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_EXTRA
import com.jaltatia.vantage.basic.vantagelibrary.DESKPHONESERVICES_KEY_CALL_ID_VALUE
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
import org.robolectric.shadows.ShadowLooper

/**
 * A meeting in a space, from the main screen: ConferenceActivity with the intent the app builds,
 * the pre-meeting screen, the conference with its media against the media server, the controls.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceActivityTest {

    @Test
    fun joinMuteCameraAndLeave() {
        val start = signedInStart(meetings = true)
        try {
            val space = start.backend.addSpace("Team", start.user)
            val (activity, conference) = start.joinMeeting(space.id)
            val meeting = start.backend.store.spaces[space.id]!!.activeMeetingId!!
            assertEquals(1, start.media.parties(meeting).size)
            // the desk phone hears of the call, with the app's own call id: active once media is up, ended when the user leaves
            fun callStates() = shadowOf(activity.application).broadcastIntents.filter { it.action == DESKPHONESERVICES_ACTION_CALL_STATE }
                .onEach { assertEquals(DESKPHONESERVICES_KEY_CALL_ID_VALUE, it.getIntExtra(DESKPHONESERVICES_KEY_CALL_ID_EXTRA, 0)) }
                .map { CSDKCallState.valueOf(it.getStringExtra(DESKPHONESERVICES_KEY_CALL_STATE_EXTRA)!!) }
            // Every call-state broadcast must carry the app's call id, and valueOf throws on a
            // state name the enum lacks, failing the wait; any ENDED seen so far also keeps it
            // waiting.
            idleUntil("the active call state") { callStates().takeIf { CSDKCallState.ACTIVE in it && CSDKCallState.ENDED !in it } }

            // The mic button toggles: one click waits for MUTED and the second for UNMUTED, so the
            // test ends where it began.
            activity.findViewById<View>(R.id.av_control_mic).performClick()
            idleUntil("muted") { conference.muteState.value.takeIf { it == ConferenceMuteState.MUTED } }
            activity.findViewById<View>(R.id.av_control_mic).performClick()
            idleUntil("unmuted") { conference.muteState.value.takeIf { it == ConferenceMuteState.UNMUTED } }
            // The camera's starting state is not fixed, so the wait compares with the value read
            // before the click rather than with a set value.
            val blocked = conference.videoBlocked.value
            activity.findViewById<View>(R.id.av_control_video).performClick()
            idleUntil("the camera toggled") { (conference.videoBlocked.value != blocked).takeIf { it } }

            // the record key starts the meeting's recording at the server and shows it; pressed again, it stops it
            fun record() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_MEDIA_RECORD)) }
            // A key press is a down and an up event; singleOrNull on the server's recordings
            // yields null until exactly one exists, and that recording is kept so its end can be
            // checked later.
            record()
            val recording = idleUntil("the recording at the server") { start.backend.rest.meetings[meeting]!!.recordings.singleOrNull() }
            // The banner text is the started string formatted with the name Ann, found by
            // shownText on the screen.
            idleUntil("the recording shown") { activity.shownText(activity.getString(R.string.conference_recording_started, "Ann")) }
            record()
            idleUntil("the recording stopped") { recording.end }
            idleUntil("the recording's end shown") { conference.recordingActive.value.takeIf { !it } }

            activity.findViewById<View>(R.id.av_control_hang_up).performClick()
            idleUntil("the call to end") { start.media.parties(meeting).isEmpty().takeIf { it } }
            idleUntil("the screen-sharing session to close") { start.wcs.connected(meeting).isEmpty().takeIf { it } }
            idleUntil("the screen to close") { activity.isFinishing.takeIf { it } }
            // indexOf gives the first position, or -1 when absent: with broadcasts [ACTIVE, ENDED]
            // it compares 1 > 0 and passes, while without ENDED it compares -1 > 0 and keeps
            // waiting.
            idleUntil("the ended call state") { callStates().takeIf { it.indexOf(CSDKCallState.ENDED) > it.indexOf(CSDKCallState.ACTIVE) } }
        } finally {
            start.stop()
        }
    }

    /**
     * Another party, speaking without video, shows by name on the meeting screen; the space's admin mutes
     * the other attendees from the meeting's more options, after confirming.
     */
    @Test
    fun otherPartyShowsByNameAndTheAdminMutesAll() {
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val space = start.backend.addSpace("Team", start.user, bob to "member")
            val (screen, conference) = start.joinMeeting(space.id)
            val meeting = conference.meetingId!!
            // Bob takes a media session token as his own client would; its sessionId identifies
            // him to the media server's speaker events and to the app.
            val bobsSession = start.backend.call("token-bob", "GET", "mediasessions/mpaas/token/${space.id}").getString("sessionId")
            start.backend.call("token-bob", "POST", "spaces/${space.id}/meetings/$meeting/attendees/user/${bob.id}/mediastate", JSONObject().put("audio", true))
            // The mapping from Bob's session id to a member is awaited before he becomes active
            // speaker, so the screen's name lookup has his member to find.
            idleUntil("Bob's media session in the app") { conference.space.memberByMediaSessionId(bobsSession) }
            start.media.activeSpeakers(meeting, listOf(bobsSession))
            idleUntil("Bob by name") { screen.findViewById<TextView>(R.id.username).takeIf { it.isShown && it.text.toString() == "Bob" } }

            screen.findViewById<View>(R.id.av_control_more_options).performClick()
            val options = Robolectric.buildActivity(ConferenceMoreOptionsActivity::class.java,
                nextStarted(screen, ConferenceMoreOptionsActivity::class.java)).setup().get()
            // The mute-all preference is searched for in every preference fragment and is only
            // taken once visible, because it is offered to the space's admin.
            val muteAll = idleUntil("mute all") { options.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>()
                .firstNotNullOfOrNull { it.findPreference<Preference>("conference_mute_all") }?.takeIf { it.isVisible } }
            muteAll.performClick()
            idleUntil("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val bobInMeeting = start.backend.rest.meetings[meeting]!!.attendees[bob.id]!!
            idleUntil("Bob muted at the server") { (!bobInMeeting.audio).takeIf { it } }
            assertEquals(ConferenceMuteState.UNMUTED, conference.muteState.value)
        } finally {
            start.stop()
        }
    }

    /**
     * An incoming call accepted from its notification during a meeting asks which call to keep: Back leaves the
     * question open, and the call ending while the screen is in the background closes it.
     */
    @Test
    fun anIncomingCallAcceptedInAMeetingAsksWhichCallToKeep() {
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            // Here the meeting starts through the main screen's own request rather than
            // joinMeeting, so the test builds ConferenceActivity from the intent that was started
            // and keeps the lifecycle controller for later.
            start.main.startConferenceActivityToStartConference(start.backend.addSpace("Team", start.user).id)
            val meeting = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(start.main, ConferenceActivity::class.java)).setup()
            val screen = meeting.get()
            idleUntil("the pre-meeting screen") { screen.findViewById<View>(R.id.join_button) }.performClick()
            conferenceWithMedia(screen)
            val direct = start.backend.addDirectSpace(start.user, bob)
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id)))).getString("_id")
            val ringing = idleUntil("the ringing notification") { screen.getSystemService(NotificationManager::class.java)
                .activeNotifications.firstOrNull { it.notification.category == Notification.CATEGORY_CALL }?.notification }

            // The notification's first action is delivered as a new intent to the running meeting
            // screen, as an accept from the notification reaches it.
            meeting.newIntent(shadowOf(ringing.actions[0].actionIntent).savedIntent)
            val choice = idleUntil("the choice of call") { screen.supportFragmentManager.endCurrentCallDialogFragment?.dialog?.takeIf { it.isShowing } }
            // Back on the dialog, followed by idling the main looper, must leave it showing: the
            // question stays open until a call is chosen or the offer goes away.
            @Suppress("DEPRECATION") choice.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertEquals(true, choice.isShowing)

            // The screen goes to the background with its state saved before Bob cancels his offer,
            // so the dialog must close while the activity is stopped.
            meeting.pause().saveInstanceState(Bundle()).stop()
            start.backend.call("token-bob", "POST", "spacecalls/$offer/cancel", JSONObject())
            idleUntil("the choice closed") { (screen.supportFragmentManager.endCurrentCallDialogFragment == null).takeIf { it } }
        } finally {
            start.stop()
        }
    }

    /** Where only a moderator lets attendees unmute, the muted attendee's mic button raises the hand at the server and lowers it. */
    @Test
    fun attendeeRaisesAndLowersTheHandFromTheMicButton() {
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val space = start.backend.addSpace("Design", bob, start.user to "member")
            // Setting denyAttendeesUnMute before joining makes the meeting one where only a
            // moderator lets attendees unmute; Bob owns the space and the user is only a member.
            space.settings.getJSONObject("meetingOptions").put("denyAttendeesUnMute", true)
            val (screen, conference) = start.joinMeeting(space.id)
            val meeting = conference.meetingId!!
            // hand() reads the user's PERMISSION_UNMUTE status from the server's meeting
            // permissions and yields null while no request exists.
            fun hand() = start.backend.rest.meetings[meeting]!!.permissions[start.user.id]
                ?.getJSONObject("permissions")?.getJSONObject("PERMISSION_UNMUTE")?.getString("status")
            // mic(tag) waits for the mic button to carry the given tag and be enabled, so each
            // click lands on a button that accepts it.
            fun mic(tag: String) = idleUntil(tag) { screen.findViewById<View>(R.id.av_control_mic).takeIf { it.tag == tag && it.isEnabled } }

            start.backend.call("token-bob", "POST", "spaces/${space.id}/meetings/$meeting/muteAll", JSONObject())
            mic("mic_hand_lowered").performClick()
            // A raised hand is PENDING at the server; clicking the raised hand withdraws it, which
            // the server records as REJECTED, and the button returns to the lowered-hand tag.
            idleUntil("the hand raised at the server") { hand().takeIf { it == "PENDING" } }
            mic("mic_hand_raised").performClick()
            idleUntil("the hand lowered at the server") { hand().takeIf { it == "REJECTED" } }
            mic("mic_hand_lowered")
        } finally {
            start.stop()
        }
    }

    /**
     * Where only a moderator lets attendees unmute, the space's admin in the meeting finds an attendee's raised hand
     * in the attendee's menu of the space's people and allows it: the server grants the attendee the unmute permission.
     * Bob's meeting runs and his hand is up before the admin's app fetches the space: joining it shows both; a hand
     * raised again later shows as the server tells of it.
     */
    @Test
    fun adminAllowsARaisedHandFromTheMemberMenu() {
        val start = signedInStart(meetings = true)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val space = start.backend.addSpace("Design", start.user, bob to "member")
            space.settings.getJSONObject("meetingOptions").put("denyAttendeesUnMute", true)
            // Bob fetching a media session token opens the space's meeting at the server before
            // the admin's app fetches anything; single fails unless exactly one meeting has this
            // space as topic.
            start.backend.call("token-bob", "GET", "mediasessions/mpaas/token/${space.id}")
            val meeting = start.backend.rest.meetings.values.single { it.topicId == space.id }.id
            fun raiseBobsHand() = start.backend.call("token-bob", "POST", "spaces/${space.id}/meetings/$meeting/attendees/meetingpermissions", JSONObject())
            // Bob's hand is raised before the user joins, so the joined app must learn of it from
            // the fetched state rather than from a later event.
            raiseBobsHand()
            start.joinMeeting(space.id)

            start.main.launchGroupSpace(space.id, initialTabType = SpaceTabType.MEMBERS_TAB)
            val group = Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
            // bobsMenu() clicks the icon on Bob's row and returns the members fragment's popup
            // menu, or null while the row, icon, fragment or menu is not there yet.
            fun bobsMenu() = group.shownText("Bob")?.findViewById<View>(R.id.right_icon)?.performClick()?.let {
                group.supportFragmentManager.fragments.filterIsInstance<GroupMembersFragment>().firstOrNull()?.memberContextPopupMenu?.menu }
            // Each poll selects the People tab if it is not already selected, then looks for the
            // allow item in Bob's menu; performIdentifierAction runs that item as a tap would.
            idleUntil("allow offered in Bob's menu") {
                group.findViewById<TabLayout>(R.id.tab_layout).run { (0 until tabCount).map { getTabAt(it)!! } }
                    .firstOrNull { it.text == group.getString(R.string.people) }?.takeIf { !it.isSelected }?.select()
                bobsMenu()?.takeIf { it.findItem(R.id.item_allow_unmute).isVisible }
            }.performIdentifierAction(R.id.item_allow_unmute, 0)
            val unmute = idleUntil("Bob allowed at the server") { start.backend.rest.meetings[meeting]!!.permissions[bob.id]
                ?.getJSONObject("permissions")?.getJSONObject("PERMISSION_UNMUTE")?.takeIf { it.getString("status") == "GRANTED" } }
            assertEquals(start.user.id, unmute.getString("reviewer"))
            // the server's answer lowers Bob's hand in the admin's list: his menu no longer offers it
            idleUntil("Bob's hand down") { bobsMenu()?.takeIf { !it.findItem(R.id.item_allow_unmute).isVisible } }
            // A hand raised after the grant reaches the admin's list through the server's update,
            // making the allow item visible again.
            raiseBobsHand()
            idleUntil("Bob's hand up again") { bobsMenu()?.takeIf { it.findItem(R.id.item_allow_unmute).isVisible } }
        } finally {
            start.stop()
        }
    }
}
