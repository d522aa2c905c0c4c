/*
 * conference() starts the backend and WCS hosts signed in as Ann, with Bob as the space's first
 * user. It takes the real ConferenceManager from the app's component and waits until the
 * conference's WCS session is online. Bob acts from outside the app: bobsWcs opens a raw websocket
 * and sends query-string messages, bobPosts calls the REST API with his token, and the moderation
 * test connects a socket.io client as his app. start is set in conference(), so each test calls it
 * before stopHosts can run. Native graphics let the shared frame's pixels be decoded and read
 * back.
 */
package com.jaltatia.spaces.conference.model

import android.graphics.Bitmap
import android.graphics.Color
import backend.BackendStore
import com.jaltatia.android.spaces.wcs.FrameImageType
import com.jaltatia.android.spaces.wcs.FrameType
import com.jaltatia.android.spaces.wcs.WcsScreenSharingFrameBlockTag
import com.jaltatia.android.spaces.wcs.WcsScreenSharingFrameEndTag
import com.jaltatia.android.spaces.wcs.WcsScreenSharingFrameStartTag
import com.jaltatia.spaces.App
import com.jaltatia.spaces.SignedInStart
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.signedInStart
import io.socket.client.IO
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * A meeting in a space, its conference made by the app's own ConferenceManager (MpaasConference on
 * the media stand-in, its WCS session on the WCS stand-in), with Bob, the space's moderator, as the
 * other party: shared screens and the server's party and moderation events.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeetingConferenceTest {

    private lateinit var start: SignedInStart
    private lateinit var space: BackendStore.Space
    private lateinit var bob: BackendStore.User

    /** A singleton of the app's object graph, as the injected screens get it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provided(field: String): T {
        // Both field names must match exactly: the component's private applicationComponent field
        // on App, then the named Provider field in the component's class. A wrong name throws
        // NoSuchFieldException.
        val component = App::class.java.getDeclaredField("applicationComponent").apply { isAccessible = true }
            .get(RuntimeEnvironment.getApplication())
        return (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as javax.inject.Provider<*>).get() as T
    }

    /** The hosts up, Ann signed in, and her conference in Bob's space once its WCS session is up. */
    private fun conference(prepare: (BackendStore.Space) -> Unit = {}): Conference {
        // prepare runs inside signedInStart's setup block, on the newly added space, so the
        // meeting settings are changed before the app uses the space.
        start = signedInStart(meetings = true) { backend ->
            bob = backend.addUser("bob@example.com", "Bob", "token-bob")
            space = backend.addSpace("Design", bob, backend.addUser("ann@example.com", "Ann", "token-ann") to "member").also(prepare)
        }
        val users: CurrentUserManager = provided("currentUserManagerImplProvider")
        // Waits until Ann's login session holds the space before subscribing to it or asking for
        // its conference.
        val appSpace = idleUntil("the space in the app") { users.loginSession!!.spaceById(space.id) }
        // the space's screen, from which the meeting starts, holds the space's channel
        runBlocking { users.loginSession!!.subscriptionManager.subscribeSpace(appSpace, "space screen") }
        val conference = provided<ConferenceManager>("conferenceManagerImplProvider")
            .getConferenceForSpace(appSpace, EnterMeetingOptions(autoStartMeeting = true))
        // takeIf turns false into null, so the wait keeps polling until the session is online.
        idleUntil("the WCS session") { conference.screenSharingServiceOnline.value.takeIf { it } }
        return conference
    }

    /** Bob's WCS client in the conference's meeting; [events] are sent as its live events (type to data). */
    private fun bobsWcs(conference: Conference, vararg events: Pair<String, String>): WebSocket {
        val meeting = conference.meetingId!!
        val token = start.wcs.joinUrl(meeting, "bob", "Bob").toHttpUrl().queryParameter("token")
        return OkHttpClient().newWebSocket(Request.Builder().url("${start.wcs.origin}/wcs/viewer/ws").build(), object : WebSocketListener() {}).apply {
            // live_session is sent first to join the meeting. Events follow with request ids 1, 2
            // and so on, and their data is URL-encoded.
            send("live_session?token=$token&meeting_id=$meeting&participant_id=bob&request_id=0")
            events.forEachIndexed { i, (type, data) ->
                send("live_event?meeting_id=$meeting&event_type=$type&event_data=${URLEncoder.encode(data, "UTF-8")}&request_id=${i + 1}")
            }
        }
    }

    /** Bob's request to the backend as its moderator. */
    private fun bobPosts(path: String, body: JSONObject = JSONObject()) =
        OkHttpClient().newCall(Request.Builder().url("${start.backend.origin}/api/$path").header("Authorization", "Bearer token-bob")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().use { check(it.isSuccessful) { it } }

    @After
    fun stopHosts() = start.stop()

    @Test
    fun screenSharedByAnotherPartyShowsUntilTheSharerStops() {
        val conference = conference()
        val sharer = bobsWcs(conference, "StartScreenSharing" to "")
        // Waits until Bob's sharing is offered to Ann; toggleScreenShare then starts her viewing
        // it.
        idleUntil("Bob's screen offered") { conference.screenSharingSource.value?.takeIf { it.displayName == "Bob" } }
        conference.toggleScreenShare()

        // An 8-by-8 PNG filled with blue, sent as one block of the frame.
        val block = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The key frame is 16 wide and 8 high. The blue block is expected in its right half, which
        // is why pixel (12, 4) is checked.
        sharer.send(WcsScreenSharingFrameStartTag(FrameType.KEY_FRAME, 16, 8, 1L).encode())
        sharer.send(WcsScreenSharingFrameBlockTag(8, 8, 8, 0, FrameImageType.PNG, block.size, 0, block.toByteString()).encode())
        sharer.send(WcsScreenSharingFrameEndTag.encode())
        idleUntil("Bob's screen") { conference.screenSharingFrame.value?.takeIf { it.width == 16 && it.getPixel(12, 4) == Color.BLUE } }
        assertEquals(true, conference.screenSharingBeingReceived.value)

        // EndScreenSharing carries no event data; request id 9 is simply later than the ids
        // already used.
        sharer.send("live_event?meeting_id=${conference.meetingId}&event_type=EndScreenSharing&request_id=9")
        idleUntil("the end of Bob's sharing") { conference.screenSharingEndedBy.value?.takeIf { it.displayName == "Bob" } }
        // When sharing ends, the last frame is cleared and receiving is reported false.
        assertNull(conference.screenSharingFrame.value)
        assertEquals(false, conference.screenSharingBeingReceived.value)
        sharer.close(1000, null)
    }

    @Test
    fun partiesFollowTheServerAndTheModeratorRulesTheMute() {
        // the space lets attendees unmute only with a moderator's permission
        val conference = conference { it.settings.getJSONObject("meetingOptions").put("denyAttendeesUnMute", true) }
        val meeting = conference.meetingId!!
        fun mute() = conference.muteState.value

        // forceNew gives Bob's client its own connection, websocket transport only. His token goes
        // in the query.
        val bobsApp = IO.socket("${start.backend.origin}/chat", IO.Options().apply {
            webSocketFactory = OkHttpClient(); transports = arrayOf("websocket"); forceNew = true; query = "token=token-bob"
        }).connect()
        // Bob's media session report for the space; connected true joins his media and false
        // leaves.
        fun bobsMedia(connected: Boolean) = bobsApp.emit("SEND_MEDIA_SESSION_EVENTS", JSONObject().put("topicId", space.id)
            .put("category", "tracksstatus").put("content", JSONObject().put("mediaSession",
                JSONObject().put("connected", connected).put("audio", true).put("video", false).put("mdsrvSessionId", "bob-media"))))
        // Bob counts as in the conference once his member in Ann's space has a media state.
        fun bobInConference() = conference.space.memberByUserId(bob.id)!!.hasMediaState()
        idleUntil("Bob's socket") { bobsApp.connected().takeIf { it } }
        bobsMedia(true)
        idleUntil("Bob in the conference") { bobInConference().takeIf { it } }

        assertEquals(ConferenceMuteState.UNMUTED, mute())
        bobPosts("spaces/${space.id}/meetings/$meeting/muteAll")
        // The space denies unmute, so the moderator's mute-all leaves Ann muted with her hand
        // lowered.
        idleUntil("Ann muted by the moderator") { mute().takeIf { it == ConferenceMuteState.HAND_LOWERED } }
        // While her hand is lowered, toggling the mic raises her hand and does not unmute her.
        conference.toggleAudioMute()
        idleUntil("Ann's raised hand") { mute().takeIf { it == ConferenceMuteState.HAND_RAISED } }
        bobPosts("spaces/${space.id}/meetings/$meeting/attendees/meetingpermissions/deny", JSONObject().put("attendeeId", start.user.id))
        // The moderator's deny lowers the raised hand again.
        idleUntil("the hand lowered") { mute().takeIf { it == ConferenceMuteState.HAND_LOWERED } }
        conference.toggleAudioMute()
        idleUntil("Ann's hand raised again") { mute().takeIf { it == ConferenceMuteState.HAND_RAISED } }
        bobPosts("spaces/${space.id}/meetings/$meeting/attendees/meetingpermissions/allow", JSONObject().put("attendeeId", start.user.id))
        // The moderator's allow moves Ann to plain MUTED, from which her next toggle unmutes her.
        idleUntil("the permission to unmute") { mute().takeIf { it == ConferenceMuteState.MUTED } }
        conference.toggleAudioMute()
        idleUntil("Ann unmuted") { mute().takeIf { it == ConferenceMuteState.UNMUTED } }
        // Bob's app asks Ann's to mute her, as SpacesWebSocketApi.sendRequestAttendeeAudioMute sends it
        bobsApp.emit("SEND_MEDIA_SESSION_EVENTS", JSONObject().put("topicId", space.id).put("category", "video.request.tracksstatus.change")
            .put("content", JSONObject().put("mediaSession", JSONObject().put("audio", false)).put("attendee", JSONObject().put("_id", start.user.id))))
        // A mute requested by Bob moves Ann to HAND_LOWERED, not MUTED.
        idleUntil("Ann muted at Bob's request") { mute().takeIf { it == ConferenceMuteState.HAND_LOWERED } }

        bobsMedia(false)
        // Once Bob's media session reports disconnected, his member no longer has a media state.
        idleUntil("Bob gone from the conference") { bobInConference().takeIf { !it } }
        bobsApp.close()
    }
}
