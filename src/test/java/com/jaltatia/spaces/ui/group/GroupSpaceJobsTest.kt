/*
 * Each test opens Team's group space on a chosen tab and works one feature through the screens it
 * starts, checking the backend's records after each step. The tab is chosen by its title and
 * chosen again while waiting, because the space can move the pager when it arrives. newItem,
 * openTask, offered and tap build the task-style screen from the started intent and drive its
 * toolbar. memberAction and confirm work the member popup and confirmation dialogs.
 * PickedDocuments serves files from the cache directory and is registered under one authority as
 * the picker's source, under another as the download target.
 */
package com.jaltatia.spaces.ui.group

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.model.attachment.getAttachmentsStorage
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.CreateTaskActivity
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment
import com.jaltatia.spaces.ui.dashboard.call
import com.jaltatia.spaces.ui.dashboard.shownText
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.widgets.MemberChooser
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The documents app that the file picker returns a document of (its name, type, size and bytes), and the device's downloads. */
class PickedDocuments : ContentProvider() {
    /**
     * Each document is the cache directory's file named by the URI's last path segment, so a URI
     * ending in notes.txt serves notes.txt there.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    /**
     * Returns one row holding just the requested columns, each looked up by name in the map; a
     * column missing from the map gets null. The caller must pass a projection, since columns is
     * forced non-null.
     */
    override fun query(uri: Uri, columns: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = MatrixCursor(columns).apply {
        addRow(columns!!.map { mapOf(Document.COLUMN_MIME_TYPE to "text/plain", Document.COLUMN_DISPLAY_NAME to file(uri).name,
            Document.COLUMN_SIZE to file(uri).length())[it] })
    }
    /**
     * The file opens in the mode the caller asks for, so writes through the resolver land in the
     * same cache file that reads come from.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "text/plain"
    /**
     * Inserting returns the given URI with the display name appended, so a file saved here is then
     * opened under that name in the cache directory.
     */
    override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, values!!.getAsString(Document.COLUMN_DISPLAY_NAME))
    /**
     * Update and delete change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}

/** Inside a group space, from the signed-in start: attachments, tasks and members against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupSpaceJobsTest {
    /**
     * A new instance per test gives each its own signed-in app, with Bob a member of Team.
     */
    private val start = signedInStart()
    private val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
    private val team = start.backend.addSpace("Team", start.user, bob to "member")

    @After fun stop() = start.stop()

    /**
     * Team is launched from the main screen and built from the started intent; waiting for more
     * than three tabs lets the tabs load before one is chosen.
     */
    private fun openSpace(tab: Int): GroupSpaceActivity {
        start.main.launchGroupSpace(team.id)
        val space = Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
        idleUntil("the tabs") { space.findViewById<TabLayout>(R.id.tab_layout).takeIf { it.tabCount > 3 } }
        select(space, tab)
        idleUntil("the tab") { true }
        return space
    }

    /** Selects a tab again if the space's arrival went back to the first one. */
    private fun select(space: Activity, tab: Int) = space.findViewById<TabLayout>(R.id.tab_layout).run {
        (0 until tabCount).map { getTabAt(it)!! }.first { it.text == space.getString(tab) }.takeIf { !it.isSelected }?.select()
    }

    /**
     * Builds the task screen from the intent the given screen last started, so that screen must
     * have started it first.
     */
    private fun openTask(space: Activity) =
        Robolectric.buildActivity(CreateTaskActivity::class.java, nextStarted(space, CreateTaskActivity::class.java)).setup().get()

    /** Taps the tab's add button (the tab selected again while the space's arrival puts the pager back). */
    private fun tapAdd(space: Activity, tab: Int) =
        idleUntil("the add button") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); select(space, tab); space.findViewById<View>(R.id.fab).takeIf { it.isShown } }.performClick()

    /** The tab's add button opens a new item's screen. */
    private fun newItem(space: Activity, tab: Int): CreateTaskActivity {
        tapAdd(space, tab)
        // The new screen counts as ready once its save item is visible.
        return openTask(space).also { offered(it, R.id.item_save) }
    }

    /**
     * Waits for the toolbar item to be visible, since an item can be in the menu before the screen
     * offers it.
     */
    private fun offered(screen: Activity, item: Int) =
        idleUntil("item offered") { screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(item).takeIf { it.isVisible } }

    /**
     * clickMenuItem picks the item as a user would, and only after offered has seen it visible.
     */
    private fun tap(screen: Activity, item: Int) = offered(screen, item).let { shadowOf(screen).clickMenuItem(item) }

    private fun memberAction(space: GroupSpaceActivity, item: Int) {
        // Bob's row is found by his shown name; its right-hand icon opens the member popup.
        idleUntil("Bob's row") { space.shownText("Bob") }.findViewById<View>(R.id.right_icon).performClick()
        // The popup menu comes from the only GroupMembersFragment; single throws if there are none
        // or several.
        val menu = space.supportFragmentManager.fragments.filterIsInstance<GroupMembersFragment>().single().memberContextPopupMenu!!.menu
        // The action must be visible for Bob before it runs, so a hidden action fails here.
        assertTrue(menu.findItem(item).isVisible)
        menu.performIdentifierAction(item, 0)
    }

    private fun confirm() = idleUntil("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        .findViewById<View>(android.R.id.button1).performClick()

    /** Bob's message with the file agenda.txt, and the chat open. */
    private fun bobsFile(linkSeconds: Long = 3600): GroupSpaceActivity {
        // The stored file holds the six bytes of agenda, matching the fileSize of 6 in the message
        // below.
        start.backend.store.files["f2"] = backend.BackendStore.StoredFile("f2", "text/plain", "agenda".toByteArray())
        // linkSeconds sets how long the server's file links stay valid; a negative value gives
        // links that have already expired.
        start.backend.rest.linkSeconds = linkSeconds
        start.backend.rest.postChatMessage(bob.id, JSONObject().put("topicId", team.id).put("content", JSONObject().put("data", JSONArray().put(
            JSONObject().put("fileId", "f2").put("name", "agenda.txt").put("fileSize", 6).put("fileType", "document").put("providerFileType", "text/plain")))))
        return openSpace(R.string.chat)
    }

    /** Bob's file tapped: its preview, once the file is downloaded. */
    private fun preview(space: GroupSpaceActivity): FilePreviewFragment {
        // Climbs from the file name to its message container, which takes the tap.
        generateSequence(idleUntil("Bob's file") { space.shownText("agenda.txt") }) { it.parent as? View }
            .first { it.id == R.id.message_container }.performClick()
        val preview = idleUntil("the preview") {
            // The preview sits inside another fragment, so the child fragments of every top-level
            // fragment are searched.
            space.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FilePreviewFragment>().firstOrNull()
        }
        // The copy in attachment storage must hold agenda.
        assertEquals("agenda", File(idleUntil("the download") { space.getAttachmentsStorage().getFile("f2") }).readText())
        return preview
    }

    @Test
    fun pickedFileIsUploadedAndSentAndAReceivedOneOpens() {
        val space = bobsFile(linkSeconds = -60) // Bob's file comes with a link that has expired: its download gets a fresh one
        idleUntil("Bob's file") { space.shownText("agenda.txt") }
        // Links made from now on last an hour, so the upload and any fresh download link are
        // valid.
        start.backend.rest.linkSeconds = 3600
        space.findViewById<View>(R.id.chatInputAttach).performClick()
        space.findViewById<View>(R.id.attachment_type_file).performClick()
        val picker = idleUntil("the file picker") { shadowOf(space).nextStartedActivityForResult }
        // The picked document is written to the cache directory, where PickedDocuments reads it.
        File(space.cacheDir, "notes.txt").writeText("minutes of the meeting")
        // Registers the provider under the authority used in the result's URI, so the app's query
        // and open reach it.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "picked.documents")
        shadowOf(space).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.documents/notes.txt")))
        // the input's strip fills on an animation frame, which comes as the clock moves
        idleUntil("the picked file in the input") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); space.shownText("notes.txt") }
        space.findViewById<View>(R.id.send).performClick()
        val sent = idleUntil("the message at the backend") { start.backend.messages(team).firstOrNull { it.senderId == start.user.id } }
        // The file id is the one the upload produced, read from the sent message's first data
        // entry.
        val fileId = sent.content.getJSONArray("data").getJSONObject(0).getString("fileId")
        assertArrayEquals("minutes of the meeting".toByteArray(), start.backend.store.files[fileId]!!.bytes)
        idleUntil("the sent file in the chat") { space.shownText("notes.txt") }

        // Bob's file, whose first link had expired, must still download and preview.
        assertEquals("agenda.txt", preview(space).requireView().findViewById<TextView>(R.id.file_name_view).text.toString())
    }

    @Test
    fun receivedFileIsSavedToTheDownloadsAndShared() {
        val space = bobsFile()
        val menu = preview(space).requireView().findViewById<Toolbar>(R.id.toolbar).menu
        // Registered under the media authority, the provider takes the download's insert and write
        // into the cache directory under the file's name.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "media")
        // a device's network is validated, as a work's network constraint asks (Robolectric's isn't)
        val connectivity = space.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        menu.performIdentifierAction(R.id.item_save, 0)
        idleUntil("the notice") { ShadowToast.getTextOfLatestToast()?.takeIf { it == space.getString(R.string.attachment_download_finished) } }
        // The saved copy is in the cache directory because PickedDocuments stores by display name.
        assertEquals("agenda", File(space.cacheDir, "agenda.txt").readText())
        // Exactly one notification may carry the download completed title; single throws
        // otherwise.
        val done = shadowOf(space.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == space.getString(R.string.download_completed) }
        val read = { uri: Uri -> space.contentResolver.openInputStream(uri)!!.use { it.reader().readText() } }
        // The notification's pending intent is unwrapped to its intent, and its data URI must read
        // back agenda.
        assertEquals("agenda", read(shadowOf(done.contentIntent).savedIntent.data!!))

        val mail = ComponentName("mail.app", "mail.app.Send")
        // An activity accepting ACTION_SEND for text/plain is registered so that sharing has a
        // target.
        shadowOf(space.packageManager).run { addActivityIfNotPresent(mail); addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "text/plain")) }
        menu.performIdentifierAction(R.id.item_share, 0)
        // Share starts a chooser whose EXTRA_INTENT holds the send intent.
        val send = idleUntil("the chooser") { shadowOf(space.application).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The stream attached to the send intent must read back the file's contents.
        assertEquals("agenda", read(send.getParcelableExtra(Intent.EXTRA_STREAM)!!))
    }

    @Test
    fun taskIsCreatedListedEditedAndDeleted() {
        val space = openSpace(R.string.tasks)
        var screen = newItem(space, R.string.tasks)
        screen.findViewById<EditText>(R.id.title_rw).setText("Write minutes")
        screen.findViewById<View>(R.id.assignee).performClick()
        // The chooser is the grandparent of its list, found once the list exists.
        val chooser = idleUntil("the member chooser") { screen.findViewById<ListView>(R.id.table)?.parent?.parent as? MemberChooser }
        chooser.findViewById<EditText>(R.id.search).setText("bob")
        // After the search for bob, the first row is Bob.
        chooser.findViewById<ListView>(R.id.table).performItemClick(null, 0, 0)
        tap(screen, R.id.item_save)
        val task = idleUntil("the task at the backend") { start.backend.messages(team).firstOrNull { it.category == "task" } }
        assertEquals("Write minutes", task.content.optString("bodyText"))
        assertEquals(bob.id, task.content.getJSONArray("assignees").getJSONObject(0).optString("_id"))

        idleUntil("the task listed") { space.shownText("Write minutes") }.performClick()
        // Tapping the listed task starts its screen, built here from the started intent.
        screen = openTask(space)
        tap(screen, R.id.item_edit)
        screen.findViewById<EditText>(R.id.title_rw).setText("Send minutes")
        // One tap on status moves the task to completed, as the check below expects.
        screen.findViewById<View>(R.id.status).performClick()
        screen.findViewById<View>(R.id.date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2027, 0, 15); getButton(DatePickerDialog.BUTTON_POSITIVE).performClick() }
        tap(screen, R.id.item_save)
        idleUntil("the edit at the backend") { task.content.optString("bodyText").takeIf { it == "Send minutes" } }
        assertEquals("completed", task.content.optString("status"))
        // DatePicker months count from zero, so month 0 set above is January; the first ten
        // characters of dueDate hold the date part.
        assertEquals("2027-01-15", task.content.optString("dueDate").take(10))

        tap(screen, R.id.item_delete)
        confirm()
        idleUntil("the task deleted") { task.deleted.takeIf { it } }
    }

    @Test
    fun membersAreListedInvitedPromotedAndRemoved() {
        // Carol is known to the backend but not yet a member of Team.
        val carol = start.backend.addUser("carol@example.com", "Carol", token = "token-carol")
        val space = openSpace(R.string.people)
        tapAdd(space, R.string.people)
        val picker = Robolectric.buildActivity(NewGroupActivity::class.java, nextStarted(space, NewGroupActivity::class.java)).setup().get()
        picker.findViewById<EditText>(R.id.search_field).apply { requestFocus(); setText("carol") }
        idleUntil("Carol found") { picker.shownText("Carol") }.performClick()
        // and an e-mail address of nobody known, offered as typed
        picker.findViewById<EditText>(R.id.search_field).apply { requestFocus(); setText("dave@example.com") }
        val results = picker.findViewById<RecyclerView>(R.id.colleague_search_results)
        // The typed address shows as a result row, found among the list's children by its title.
        idleUntil("the address offered") { (0 until results.childCount).map(results::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title).text.toString() == "dave@example.com" } }.performClick()
        shadowOf(picker).clickMenuItem(R.id.item_send)
        // Carol's entry in Team's member map shows that the invitation made her a member.
        idleUntil("Carol a member") { team.members[carol.id] }
        // the invite screen says that the invitations went, and a tap closes it
        idleUntil("the invitations sent") { picker.shownText(picker.getString(R.string.invitations_sent)) }
        picker.findViewById<View>(R.id.icon_status_container).performClick()
        assertTrue(picker.isFinishing)
        // The People tab is chosen again on each pass, in case the space moved off it.
        idleUntil("Carol listed") { select(space, R.string.people); space.shownText("Carol") }

        memberAction(space, R.id.item_make_admin)
        idleUntil("Bob an admin") { team.members[bob.id]!!.role.takeIf { it == "admin" } }
        // Bob removes Carol over REST with his own token, outside Ann's app, and Ann's roster must
        // follow.
        start.backend.call("token-bob", "DELETE", "topics/${team.id}/attendees/userId/${carol.id}") // in Bob's app
        idleUntil("Carol off Ann's roster") { (space.shownText("Carol") == null).takeIf { it } }
        memberAction(space, R.id.item_remove)
        confirm()
        // Bob must leave both the member map and the shown list.
        idleUntil("Bob removed") { (bob.id !in team.members && space.shownText("Bob") == null).takeIf { it } }
    }

    @Test
    fun postIsCreatedListedCommentedEditedAndDeleted() {
        val space = openSpace(R.string.posts)
        var screen = newItem(space, R.string.posts)
        screen.findViewById<EditText>(R.id.title_rw).setText("Agenda")
        tap(screen, R.id.item_save)
        // A post is stored with the idea category.
        val post = idleUntil("the post at the backend") { start.backend.messages(team).firstOrNull { it.category == "idea" } }
        assertEquals("Agenda", post.content.optString("bodyText"))

        idleUntil("the post listed") { space.shownText("Agenda") }.performClick()
        screen = openTask(space)
        offered(screen, R.id.item_delete) // the post's space has come
        val input = idleUntil("the comment box") { screen.findViewById<View>(R.id.message_input_container).takeIf { it.isShown } }
        input.findViewById<EditText>(R.id.edit).setText("Looks good")
        input.findViewById<View>(R.id.send).performClick()
        // A comment is a message whose parentId is the post's id.
        val comment = idleUntil("the comment at the backend") { start.backend.messages(team).firstOrNull { it.parentId == post.id } }
        assertEquals("Looks good", comment.content.optString("bodyText"))
        idleUntil("the comment shown") { screen.shownText("Looks good") }

        tap(screen, R.id.item_edit)
        screen.findViewById<EditText>(R.id.title_rw).setText("New agenda")
        tap(screen, R.id.item_save)
        idleUntil("the edit at the backend") { post.content.optString("bodyText").takeIf { it == "New agenda" } }
        idleUntil("the edit listed") { space.shownText("New agenda") }
        tap(screen, R.id.item_delete)
        confirm()
        idleUntil("the post deleted") { post.deleted.takeIf { it } }
        idleUntil("the post gone from its tab") { (space.shownText("New agenda") == null).takeIf { it } }
    }

    /** The older io.zang screen of a post: saving an edit keeps the stored (HTML) description; a comment's loaded picture stays its own while the screen is stopped. */
    @Test
    fun olderPostScreenKeepsTheDescriptionAndACommentsPicture() {
        // An 8 by 8 RGB image encoded as PNG gives real picture bytes for the comment's
        // attachment.
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        start.backend.store.files["p1"] = backend.BackendStore.StoredFile("p1", "image/png", png)
        // Ann's post has an HTML description that the title edit below must leave untouched.
        start.backend.rest.postChatMessage(start.user.id, JSONObject().put("topicId", team.id).put("category", "idea")
            .put("content", JSONObject().put("bodyText", "Plan").put("description", "<b>Monday</b> at noon")))
        val post = start.backend.messages(team).last()
        start.backend.rest.postChatMessage(bob.id, JSONObject().put("topicId", team.id).put("parentMsg", JSONObject().put("_id", post.id))
            .put("content", JSONObject().put("data", JSONArray().put(JSONObject().put("fileId", "p1").put("name", "p.png")))))
        // createFor starts the older screen for the post, parsed from the server's JSON form of
        // it.
        io.zang.spaces.CreateTaskActivity.createFor(start.main, LoganMessage.loganMessageFromJsonObject(start.backend.store.messageJson(post, start.backend.rest)), null)
        val type = io.zang.spaces.CreateTaskActivity::class.java
        // the manifest has no entry (so no theme) for it: the newer copy's theme; not made visible, as the program's
        // ChatInput that it builds in code is not inflated and fails when attached to a window
        val controller = Robolectric.buildActivity(type, nextStarted(start.main, type)).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }
            .create().start().postCreate(null).resume()
        val screen = controller.get()
        // With no window, each pass builds the menu in a RoboMenu through the screen's own create
        // and prepare calls, and the item is clicked once visible.
        fun tapItem(item: Int) = idleUntil("item offered") {
            RoboMenu(screen).also { screen.onCreateOptionsMenu(it); screen.onPrepareOptionsMenu(it) }.findItem(item).takeIf { it.isVisible }
        }.let { shadowOf(screen).clickMenuItem(item) }
        tapItem(R.id.item_edit)
        screen.findViewById<EditText>(R.id.title_rw).setText("New plan")
        tapItem(R.id.item_save)
        idleUntil("the edit at the backend") { post.content.optString("bodyText").takeIf { it == "New plan" } }
        assertEquals("<b>Monday</b> at noon", post.content.optString("description"))

        // Collects image views with no id whose parent is a message container, which here picks
        // out the comment's picture.
        fun pictures(v: View): List<ImageView> = if (v is ViewGroup) (0 until v.childCount).flatMap { pictures(v.getChildAt(it)) }
            else listOfNotNull((v as? ImageView)?.takeIf { it.id == View.NO_ID && (it.parent as View).id == R.id.message_container })
        val picture = idleUntil("the comment's picture") { pictures(screen.findViewById(R.id.section_act)).firstNotNullOfOrNull { it.drawable as? BitmapDrawable } }
        // Paused and stopped but not destroyed, the screen's views still hold the picture.
        controller.pause().stop()
        repeat(2) { Glide.get(screen).clearMemory(); ShadowLooper.idleMainLooper() } // as on low memory: the cache, then its bitmap pool
        assertFalse("the shown picture's bitmap recycled", picture.bitmap.isRecycled)
        // Destroyed only after the bitmap check.
        controller.destroy()
    }
}
