package com.jaltatia.spaces

import android.Manifest
import android.content.Intent
import android.view.View
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import media.MediaServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wcs.WcsServer

/**
 * A guest opens a space with a waiting room: after the pre-meeting screen the waiting room's service
 * waits in the foreground; the moderator admits the guest, who then joins the space's meeting.
 */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomServiceTest {

    @Test
    fun theModeratorAdmitsAGuestIntoTheMeeting() {
        val start = signedInStart()
        val wcs = WcsServer().start()
        val media = MediaServer(wcs).start().attachTo(start.backend)
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val room = start.backend.addSpace("Room", bob, start.user to "guest")
            room.settings.put("meetingOptions", JSONObject().put("waitingRoom", JSONObject().put("enabled", true)))
            val app = shadowOf(start.main.application)
            app.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            val screen = Robolectric.buildActivity(GroupSpaceActivity::class.java,
                Intent(start.main, GroupSpaceActivity::class.java).putExtra("SPACE_ID", room.id)).setup().get()
            idleUntil("the pre-meeting screen") { screen.findViewById<View>(R.id.join_button) }.performClick()

            val started = idleUntil("the waiting room") { app.nextStartedService?.takeIf { it.component?.className == WaitingRoomService::class.java.name } }
            val service = Robolectric.buildService(WaitingRoomService::class.java, started).create().startCommand(0, 1).get()
            idleUntil("the guest waiting") { start.session.waitingToJoinSpaceId?.takeIf { it == room.id } }
            idleUntil("the waiting room's notification") { shadowOf(service).lastForegroundNotification }

            start.backend.call("token-bob", "POST", "spaces/${room.id}/waitingroom/grant", JSONObject().put("parties", JSONArray().put(start.user.id)))
            idleUntil("the space's screen with the meeting") { app.nextStartedActivity?.takeIf { it.hasExtra("MEETING_OPTIONS") } }
            idleUntil("the waiting room to close") { shadowOf(service).isStoppedBySelf.takeIf { it } }
            val meeting = idleUntil("the guest in the meeting") { start.backend.store.spaces[room.id]?.activeMeetingId?.takeIf { media.parties(it).isNotEmpty() } }
            media.parties(meeting).forEach(media::hangUp)
            idleUntil("the meeting to end") { media.parties(meeting).isEmpty().takeIf { it } }
        } finally {
            media.stop()
            wcs.stop()
            start.stop()
        }
    }
}
