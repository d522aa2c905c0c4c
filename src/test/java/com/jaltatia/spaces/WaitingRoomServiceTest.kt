package com.jaltatia.spaces

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import backend.BackendStore
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.WaitingRoomSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A guest opens a space with a waiting room: after the pre-meeting screen the waiting room's service
 * waits in the foreground; the moderator admits the guest, who then joins the space's meeting, or
 * denies the guest, who is told so and leaves the waiting room.
 */
@RunWith(RobolectricTestRunner::class)
class WaitingRoomServiceTest {

    /**
     * Assigned by guestWaits at the start of each test and stopped after it.
     */
    private lateinit var start: SignedInStart

    /**
     * Runs after each test: stops the hosts and forgets WorkManager, so the next test's App gets
     * its own.
     */
    @After
    fun stopHosts() = start.stop()

    /** Ann, a guest of Bob's space "Room", waits in its waiting room. */
    private fun guestWaits(): Pair<BackendStore.Space, WaitingRoomService> {
        start = signedInStart(meetings = true)
        // Bob's token lets answer call the backend as the moderator.
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        // Ann is added to Bob's space with the guest role.
        val room = start.backend.addSpace("Room", bob, start.user to "guest")
        // Turned on before the space's screen is built, so that the join that follows meets the
        // waiting room.
        room.settings.put("meetingOptions", JSONObject().put("waitingRoom", JSONObject().put("enabled", true)))
        val screen = Robolectric.buildActivity(GroupSpaceActivity::class.java,
            Intent(start.main, GroupSpaceActivity::class.java).putExtra("SPACE_ID", room.id)).setup().get()
        idleUntil("the pre-meeting screen") { screen.findViewById<View>(R.id.join_button) }.performClick()

        val app = shadowOf(start.main.application)
        // Each poll takes the next recorded service start, and one for another service is dropped
        // while the poll goes on.
        val started = idleUntil("the waiting room") { app.nextStartedService?.takeIf { it.component?.className == WaitingRoomService::class.java.name } }
        // Robolectric only records a started service, so it is created here and handed the intent
        // with start id 1.
        val service = Robolectric.buildService(WaitingRoomService::class.java, started).create().startCommand(0, 1).get()
        idleUntil("the guest waiting") { start.session.waitingToJoinSpaceId?.takeIf { it == room.id } }
        // The service is in the foreground once Robolectric records its notification; a later test
        // uses that notification's action.
        idleUntil("the waiting room's notification") { shadowOf(service).lastForegroundNotification }
        return room to service
    }

    /** The moderator's [answer] to the guest, and the waiting room closed. */
    private fun answer(room: BackendStore.Space, service: WaitingRoomService, answer: String) {
        // Bob answers through the backend with Ann's id as the only party; answer is "grant" or
        // "deny".
        start.backend.call("token-bob", "POST", "spaces/${room.id}/waitingroom/$answer", JSONObject().put("parties", JSONArray().put(start.user.id)))
        // Either answer ends with the service stopping itself, which is what the wait checks.
        idleUntil("the waiting room to close") { shadowOf(service).isStoppedBySelf.takeIf { it } }
    }

    @Test
    fun theModeratorAdmitsAGuestIntoTheMeeting() {
        val (room, service) = guestWaits()
        answer(room, service, "grant")
        // After a grant the app opens the space's screen with MEETING_OPTIONS in its extras; other
        // started activities are skipped.
        idleUntil("the space's screen with the meeting") { shadowOf(start.main.application).nextStartedActivity?.takeIf { it.hasExtra("MEETING_OPTIONS") } }
        val meeting = idleUntil("the guest in the meeting") { start.backend.store.spaces[room.id]?.activeMeetingId?.takeIf { start.media.parties(it).isNotEmpty() } }
        // Every party is hung up, and the test waits until none remain.
        start.media.parties(meeting).forEach(start.media::hangUp)
        idleUntil("the meeting to end") { start.media.parties(meeting).isEmpty().takeIf { it } }
    }

    @Test
    fun aDeniedGuestIsToldAndLeavesTheWaitingRoom() {
        val (room, service) = guestWaits()
        answer(room, service, "deny")
        // The toast is the access_denied_space string formatted with the space's name.
        assertEquals(start.main.getString(R.string.access_denied_space, "Room"), idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() })
        idleUntil("the space gone from the app") { (start.session.spaceById(room.id) == null).takeIf { it } }
        // The guest never reached a meeting, so the room has none active.
        assertEquals(null, room.activeMeetingId)
    }

    /** The waiting space's actions, opened on the dashboard, close when the guest is denied while the app is in the background. */
    @Test
    fun theWaitingSpacesActionsCloseWhenTheGuestIsDeniedInTheBackground() {
        val (room, service) = guestWaits()
        // A second main screen, on which the dashboard shows the space to long-press.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(start.main, MainActivity::class.java)).setup()
        idleUntil("the space on the dashboard") { main.get().shownText("Room") }.performLongClick()
        idleUntil("the waiting room's actions") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.item_exit_waiting_room) }
        // Puts the screen in the background, its state saved, before the denial comes.
        main.pause().saveInstanceState(Bundle()).stop()
        answer(room, service, "deny")
        // Searches child fragments too, so a dialog shown by a nested fragment is found.
        fun FragmentManager.all(): List<Any> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        idleUntil("the actions closed") { main.get().supportFragmentManager.all().none { it is WaitingRoomSpaceActionsDialogFragment }.takeIf { it } }
    }

    @Test
    fun theGuestLeavesFromTheNotificationsExitAction() {
        val (room, service) = guestWaits()
        // single() requires the notification to carry exactly one action, the exit; sending it
        // records a service start.
        shadowOf(service).lastForegroundNotification.actions.single().actionIntent.send()
        val exit = idleUntil("the exit") { shadowOf(start.main.application).nextStartedService?.takeIf { it.action == STOP_WAITING_ROOM_SERVICE_ACTION } }
        // Robolectric does not deliver that start, so the exit intent is handed to the running
        // service with start id 2.
        service.onStartCommand(exit, 0, 2)
        idleUntil("the waiting room to close") { shadowOf(service).isStoppedBySelf.takeIf { it } }
        // Leaving also drops the space from the session.
        idleUntil("the space gone from the app") { (start.session.spaceById(room.id) == null).takeIf { it } }
    }
}
