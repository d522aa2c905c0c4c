/*
 * Each test drives a space screen through the app's own controls, then checks the result at the
 * backend and in the shown message list. The shared setup signs Ann in with Bob, a Team space and
 * Bob's first message. openSpace launches the space from the main screen, builds the activity from
 * the started intent and waits for that first message. Helpers walk the view tree to find texts,
 * type and send, or pick from a message's long-press popup. Some tests write to the app's database
 * or fire network callbacks to reach failed or queued states.
 */
package com.jaltatia.spaces.ui.group

import android.content.Intent
import android.net.ConnectivityManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.BackendStore
import com.jaltatia.spaces.ACTION_VIEW_MESSAGE
import com.jaltatia.spaces.EXTRA_MESSAGE_ID
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.ChatInput
import com.jaltatia.spaces.ui.CreateTaskActivity
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.direct.launchDirectSpace
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import io.zang.spaces.api.OutgoingMessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.OffsetDateTime

/** Inside a group (and a direct) space: the chat tab's messages and ChatInput's send, edit, remove and mentions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own signed-in app, Bob,
     * Team and Bob's message, all built at construction.
     */
    private val start = signedInStart()
    private val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
    private val team = start.backend.addSpace("Team", start.user, bob to "member")
    /**
     * openSpace waits for this message's text, so it also marks that the space has loaded.
     */
    private val hello = start.backend.addMessage(team, bob, "Hello Ann")
    /**
     * Set by openSpace or by a test that builds the screen itself; list throws if read before
     * that.
     */
    private lateinit var space: android.app.Activity
    /**
     * A getter, so the view is looked up again on whichever screen space holds.
     */
    private val list get() = space.findViewById<View>(R.id.message_list)

    @After fun stop() = start.stop()

    /**
     * Walks the tree depth first, each view before its children; a view that is not a ViewGroup
     * yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>()

    /**
     * Matches whole texts exactly, so a message that merely contains the string does not count.
     */
    private fun shows(text: String) = texts(list).any { it.text.toString() == text }

    /**
     * A direct space's id launches the direct screen, otherwise Team's group screen. Either space
     * must hold a message reading Hello Ann, or the wait below never ends.
     */
    private fun openSpace(direct: String? = null) {
        direct?.let { start.main.launchDirectSpace(it) } ?: start.main.launchGroupSpace(team.id)
        val type = if (direct != null) DirectSpaceActivity::class.java else GroupSpaceActivity::class.java
        space = Robolectric.buildActivity(type, nextStarted(start.main, type)).setup().get()
        idleUntil("the space's messages") { shows("Hello Ann").takeIf { it } }
    }

    private fun send(text: String) {
        space.findViewById<EditText>(R.id.edit).apply { setText(text); setSelection(length()) }
        space.findViewById<View>(R.id.send).performClick()
    }

    /** The message's long-press menu, and its [item] picked. */
    private fun action(text: String, item: Int) {
        idleUntil(text) { texts(list).firstOrNull { it.text.toString() == text } }.performLongClick()
        // The popup is a window of its own rather than part of the activity's views, so it is
        // reached through the application's shadow.
        val menu = idleUntil("the message's actions") { shadowOf(space.application).latestPopupWindow?.takeIf { it.isShowing } }
        val items = views(menu.contentView).filterIsInstance<ListView>().first()
        // Rows are matched by title against the given string resource; first throws if the action
        // is not offered for this message.
        val at = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).title == space.getString(item) }
        items.performItemClick(null, at, 0)
    }

    @Test
    fun chatLoadsSendsAndSkipsAnEmptyMessage() {
        openSpace()
        // A message of only spaces goes first; the count of two below, Hello Ann and Hi Bob, shows
        // it never reached the backend.
        send("  ")
        send("Hi Bob")
        val sent = idleUntil("the message at the backend") {
            start.backend.messages(team).firstOrNull { "Hi Bob" in it.content.optString("bodyText") }
        }
        assertEquals(start.user.id, sent.senderId)
        assertEquals(2, start.backend.messages(team).size)
        idleUntil("the sent message in the chat") { shows("Hi Bob").takeIf { it } }
    }

    @Test
    fun messageAskedForIsScrolledTo() {
        (1..40).forEach { start.backend.addMessage(team, bob, "Line $it") }
        start.main.launchGroupSpace(team.id)
        val intent = nextStarted(start.main, GroupSpaceActivity::class.java)
        val controller = Robolectric.buildActivity(GroupSpaceActivity::class.java, intent).setup()
        space = controller.get()
        idleUntil("the latest message") { shows("Line 40").takeIf { it } }
        // newIntent hands the running activity a second intent that asks for hello by its id,
        // without building a new screen.
        controller.newIntent(Intent(intent).setAction(ACTION_VIEW_MESSAGE).putExtra(EXTRA_MESSAGE_ID, hello.id))
        idleUntil("the message asked for", 15_000) { shows("Hello Ann").takeIf { it } }
    }

    @Test
    fun mentionIsPickedFromTheMembersAndSent() {
        openSpace()
        // Appending @bo, as typing would, brings up member suggestions; Bob's row is then found by
        // his e-mail address and picked.
        space.findViewById<EditText>(R.id.edit).append("Thanks @bo")
        idleUntil("Bob suggested") { space.shownText("bob@example.com") }.performClick()
        space.findViewById<View>(R.id.send).performClick()
        val sent = idleUntil("the message at the backend") { start.backend.messages(team).firstOrNull { it.senderId == start.user.id } }
        assertEquals(bob.id, sent.content.getJSONArray("mentions").getJSONObject(0).optString("id"))
    }

    @Test
    fun fiveMentionsAreSentOnlyOnceConfirmed() {
        (1..4).map { start.backend.addUser("m$it@example.com", "M$it", "token-m$it") }
            .forEach { team.members[it.id] = BackendStore.Member(it.id, "member", team.created) }
        // Four more members, m1 to m4, are put straight into Team's member map, so with Bob there
        // are five to mention.
        openSpace()
        (listOf("bob") + (1..4).map { "m$it" }).forEach { name ->
            space.findViewById<EditText>(R.id.edit).append(" @$name")
            // Each name is appended and its suggestion picked before the next, so each becomes its
            // own mention.
            idleUntil("$name suggested") { space.shownText("$name@example.com") }.performClick()
        }
        // Sending this many mentions raises a confirmation. The lambda taps send, waits for the
        // dialog and taps the given button.
        val answer = { button: Int -> space.findViewById<View>(R.id.send).performClick()
            idleUntil("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(button).performClick() }
        answer(android.R.id.button2) // back to editing: the message stays in the box
        ShadowLooper.idleMainLooper()
        // Picked mentions show as display names, so M4 in the box means the text survived the
        // negative answer.
        assertTrue("@M4" in space.findViewById<EditText>(R.id.edit).text.toString())
        answer(android.R.id.button1)
        val sent = idleUntil("the message at the backend") { start.backend.messages(team).firstOrNull { it.senderId == start.user.id } }
        assertEquals(5, sent.content.getJSONArray("mentions").length())
        // Two messages, Hello Ann and this one, so the declined send posted nothing.
        assertEquals(2, start.backend.messages(team).size)
    }

    @Test
    fun bobsReplyToATaskShowsWithItsTaskAndOpensIt() {
        openSpace()
        start.backend.call("token-bob", "POST", "topics/${team.id}/tasks", JSONObject().put("content", JSONObject().put("bodyText", "Write minutes")))
        val task = start.backend.messages(team).last()
        // Bob's reply enters the REST handler directly, with the task as its parent message.
        start.backend.rest.postChatMessage(bob.id, JSONObject().put("topicId", team.id).put("category", "chat")
            .put("parentMsg", JSONObject().put("_id", task.id)).put("content", JSONObject().put("bodyText", "Done by noon")))
        val reply = idleUntil("the reply in the chat") { texts(list).firstOrNull { it.text.toString() == "Done by noon" } }
        // Climbs from the reply's text through its parents to the card holding it; that card must
        // also show the task's title.
        val card = generateSequence(reply as View) { it.parent as? View }.first { it.id == R.id.card_view }
        assertTrue(texts(card).any { it.text.toString() == "Write minutes" })
        card.performClick()
        assertEquals(task.id, nextStarted(space, CreateTaskActivity::class.java).getStringExtra("MESSAGE_ID"))
    }

    @Test
    fun ownMessageIsEditedAndRemovedAndBobsChangesShow() {
        val mine = start.backend.addMessage(team, start.user, "Hi Bob")
        openSpace()
        // Edit loads the message into the input, so the send below replaces its text rather than
        // posting anew.
        action("Hi Bob", R.string.edit)
        send("Hi Bob, see you")
        // mine is the backend's record, so its content is read again on each pass.
        idleUntil("the edit at the backend") { mine.content.optString("bodyText").takeIf { "see you" in it } }
        idleUntil("the edit in the chat") { shows("Hi Bob, see you").takeIf { it } }
        // Bob's edit goes through REST with his token, and Ann's chat must pick it up without any
        // action from her.
        start.backend.call("token-bob", "POST", "messages/${hello.id}", JSONObject().put("content", JSONObject().put("bodyText", "Hello again")))
        idleUntil("Bob's edit in the chat") { shows("Hello again").takeIf { it } }

        action("Hi Bob, see you", R.string.remove)
        idleUntil("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(android.R.id.button1).performClick()
        idleUntil("the removal at the backend") { mine.deleted.takeIf { it } }
        idleUntil("the removal in the chat") { (!shows("Hi Bob, see you")).takeIf { it } }
        start.backend.call("token-bob", "DELETE", "messages/${hello.id}")
        idleUntil("Bob's removal in the chat") { (!shows("Hello again")).takeIf { it } }
    }

    @Test
    fun editEndsWithANoticeWhenItsMessageIsRemovedElsewhere() {
        val mine = start.backend.addMessage(team, start.user, "Hi Bob")
        openSpace()
        action("Hi Bob", R.string.edit)
        // The message under edit is deleted with Ann's own token from outside the app while her
        // input is still in edit mode.
        start.backend.call(start.user.tokens.first(), "DELETE", "messages/${mine.id}")
        idleUntil("the notice") { ShadowToast.getTextOfLatestToast()?.takeIf { it == space.getString(R.string.notify_editing_item_removed) } }
        assertFalse(space.findViewById<ChatInput>(R.id.input_container).isEditMode)
    }

    @Test
    fun failedMessageWaitsInTheDatabaseAndIsSentOnRetry() {
        // The failed message is written straight into the database on the IO dispatcher before the
        // space opens, so the chat finds it already there.
        val database = start.users.spacesDatabase
        runBlocking(Dispatchers.IO) { database.insertOutgoingMessageEntity(SendMessageContentEntity("m1", team.id, "chat",
            OffsetDateTime.now(), "Sorry I'm late", outgoingStatus = OutgoingMessageStatus.FAILED_TO_SEND), emptyList(), emptyList(), emptyList()) }
        openSpace()
        idleUntil("the failed message in the chat") { shows(space.getString(R.string.failed_to_send_message)).takeIf { it } }
        action("Sorry I'm late", R.string.retry_sending)
        idleUntil("the message at the backend") { start.backend.messages(team).firstOrNull { "Sorry" in it.content.optString("bodyText") } }
        // Once the retry succeeds, the outgoing row is gone; the lookup runs on the IO dispatcher
        // on each pass.
        idleUntil("the database emptied") { runBlocking(Dispatchers.IO) { database.getOutgoingMessageEntity("m1") == null }.takeIf { it } }
    }

    @Test
    fun messageInADirectSpaceWaitsForTheNetworkAndGoesOutWhenItReturns() {
        val direct = start.backend.addDirectSpace(start.user, bob)
        start.backend.addMessage(direct, bob, "Hello Ann")
        openSpace(direct.id)
        val connectivity = space.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // Every network callback the app registered is told the active network is lost, without
        // changing the network itself.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        send("Are you there?")
        val database = start.users.spacesDatabase
        val waiting = idleUntil("the message waiting in the database") {
            // singleOrNull stays null until the direct space holds exactly one QUEUED message.
            runBlocking(Dispatchers.IO) { database.getUnsentMessagesWithState(direct.id, arrayOf(OutgoingMessageStatus.QUEUED)) }.singleOrNull()
        }
        idleUntil("the waiting message in the chat") { shows("Are you there?").takeIf { it } }
        // A real second passes and the looper runs; the backend must still hold only Bob's
        // message, so nothing went out offline.
        Thread.sleep(1_000)
        ShadowLooper.idleMainLooper()
        assertEquals(1, start.backend.messages(direct).size)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        idleUntil("the message at the backend") { start.backend.messages(direct).firstOrNull { "Are you there?" in it.content.optString("bodyText") } }
        // The row is looked up by the message id from the queued entry found above.
        idleUntil("the database emptied") { runBlocking(Dispatchers.IO) { database.getOutgoingMessageEntity(waiting.messageContent.messageId) == null }.takeIf { it } }
    }
}
