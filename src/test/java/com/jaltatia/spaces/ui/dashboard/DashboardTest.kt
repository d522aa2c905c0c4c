/*
 * Tests the dashboard's space lists. Other users act through real HTTP calls to the backend's REST
 * API, and the test waits for MainActivity's lists to follow. The top-level helpers are also used
 * by other tests in the package. call sends an authenticated JSON request; createSpace builds a
 * group space through topics/invite; shownText finds what a user would tap by its visible text.
 * Each test assigns start, which the @After method stops. The small helpers wrap idleUntil so that
 * each step waits for the UI rather than assuming it is already up to date.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import backend.SpacesBackend
import com.jaltatia.spaces.SignedInStart
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.space.settings.Idle
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Another user (by [token]) calls the backend's REST API as his own client does. */
internal fun SpacesBackend.call(token: String, method: String, path: String, body: JSONObject? = null): JSONObject {
    // The path follows /api/ on the backend's origin, and the token is sent as a bearer header. A
    // null body leaves the request without one, which OkHttp requires for GET.
    val request = Request.Builder().url("$origin/api/$path").header("Authorization", "Bearer $token")
        .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
    // The whole reply body is parsed as one JSON object and the response is closed by use. A reply
    // that isn't a JSON object makes JSONObject throw.
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
}

/** A group space that [token]'s user creates with [member] in it, as the server tells its members. */
internal fun SpacesBackend.createSpace(token: String, title: String, member: String): String = call(token, "POST", "topics/invite",
    JSONObject().put("topic", JSONObject().put("title", title).put("type", "group")).put("invitees",
        JSONArray().put(JSONObject().put("invitee", member).put("inviteeType", "userId").put("role", "member")))).getString("_id")

/** The clickable view (a list row, a button) that shows [text], if shown. */
internal fun android.app.Activity.shownText(text: String): View? {
    // Depth-first search in child order. The first TextView that is shown and whose text equals
    // the given text exactly is the match; everything else yields null.
    fun find(v: View): View? = if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else v.takeIf { it is TextView && it.isShown && it.text.toString() == text }
    // From the match, the walk goes up through the parents to the first clickable view, such as a
    // list row around its title. If no view on that path is clickable, the text view itself is
    // returned.
    return find(window.decorView)?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } ?: it }
}

/** The dashboard's space lists from the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * Assigned first thing in each test and stopped after it by stop.
     */
    private lateinit var start: SignedInStart

    @After
    fun stop() = start.stop()

    /**
     * Acts as Bob; each test adds Bob with token-bob before calling this.
     */
    private fun bob(method: String, path: String, body: JSONObject? = null) = start.backend.call("token-bob", method, path, body)

    /**
     * Checks once, without waiting.
     */
    private fun shows(text: String) = start.main.shownText(text) != null

    /**
     * Waits until a view showing the text is on screen, then returns its clickable row.
     */
    private fun row(text: String): View = idleUntil(text) { start.main.shownText(text) }

    private fun tab(id: Int) {
        start.main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idleUntil("tab") { true }
    }

    /**
     * The long-press action sheet is taken as the latest dialog, and the test waits until it
     * contains the item.
     */
    private fun sheetItem(id: Int): View = idleUntil("action sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(id) }

    /**
     * Waits for the latest dialog to be an AlertDialog, then presses its positive button.
     */
    private fun confirm() = idleUntil("dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun listsFollowTheServerAndSearchFilters() {
        start = signedInStart()
        start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val team = start.backend.createSpace("token-bob", "Team", start.user.id)
        val lunch = start.backend.createSpace("token-bob", "Lunch", start.user.id)
        // Bob's spaces must reach the list without the test asking the app to refresh.
        idleUntil("Team and Lunch listed") { (shows("Team") && shows("Lunch")).takeIf { it } }

        val search = start.main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("lun", false)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // the search waits for typing to stop
        // After the pause, "lun" must leave Lunch and filter out Team.
        idleUntil("only Lunch") { (shows("Lunch") && !shows("Team")).takeIf { it } }
        (search.actionView as SearchView).setQuery("", false)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        search.collapseActionView()

        // Bob renames the space at the server; the list must pick up the new title.
        bob("POST", "topics/$team", JSONObject().put("title", "Team A"))
        idleUntil("renamed") { shows("Team A").takeIf { it } }
        bob("DELETE", "spaces/$team")
        idleUntil("deleted") { (!shows("Team A") && shows("Lunch")).takeIf { it } }
        bob("POST", "topics/$lunch/archive", JSONObject())
        idleUntil("archived") { (!shows("Lunch")).takeIf { it } }

        // Bob's GET of the direct space with the user is expected to create it, so the direct tab
        // has a row for Bob.
        bob("GET", "topics/direct/user/${start.user.id}")
        tab(R.id.navigation_direct_spaces)
        idleUntil("the direct space with Bob") { shows("Bob").takeIf { it } }
    }

    @Test
    fun spaceActionsChangeTheListAndTheServer() {
        start = signedInStart()
        start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val team = start.backend.createSpace("token-bob", "Team", start.user.id)
        val space = start.backend.store.spaces[team]!!

        row("Team").performLongClick()
        sheetItem(R.id.item_favorite).performClick()
        // Marking the space as favourite must add the user's id to the space's pinned set at the
        // server.
        idleUntil("favourite stored") { (start.user.id in space.pinned).takeIf { it } }
        idleUntil("star shown") { row("Team").findViewById<View>(R.id.favorite_star).isShown.takeIf { it } }

        row("Team").performLongClick()
        sheetItem(R.id.item_leave).performClick()
        confirm()
        // Leaving must drop the user from the members and the row from the list.
        idleUntil("left") { (start.user.id !in space.members && !shows("Team")).takeIf { it } }

        // The direct space's id is taken from the first entry of the reply's data array.
        val direct = bob("GET", "topics/direct/user/${start.user.id}").getJSONArray("data").getJSONObject(0).getString("_id")
        tab(R.id.navigation_direct_spaces)
        row("Bob").performLongClick()
        sheetItem(R.id.item_hide).performClick()
        confirm()
        // Hiding a direct space records the user in the space's hiddenFor set at the server and
        // removes Bob's row.
        idleUntil("hidden") { (start.user.id in start.backend.store.spaces[direct]!!.hiddenFor && !shows("Bob")).takeIf { it } }
    }

    @Test
    fun listsPagePastTheFirstFifty() {
        start = signedInStart { backend ->
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann-0")
            // 55 spaces, titled Space 0 to Space 54, all owned by Ann.
            repeat(55) { backend.addSpace("Space $it", ann) }
            // a slow server: once the fetch of all spaces is queued, it answers nothing for 3 s, while the main screen
            // builds its list
            thread(isDaemon = true) {
                val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                // Polls every 5 ms until work under this unique name has been enqueued.
                while (work.getWorkInfosForUniqueWork("com.jaltatia.spaces.model.FetchAllSpacesWorker").get().isEmpty()) Thread.sleep(5)
                // Holding the store's lock for 3 s blocks any backend code that also synchronizes
                // on the store.
                synchronized(backend.store) { Thread.sleep(3000) }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val list = start.main.findViewById<RecyclerView>(R.id.list).adapter as ListAdapter<SpaceModel, *>
        // The wait ends once at least 55 group spaces are listed. The set comparison then checks
        // that every title is present, whatever the order.
        val titles = idleUntil("55 listed") { list.currentList.filterIsInstance<GroupSpaceModel>().map { it.title }.takeIf { it.size >= 55 } }
        assertEquals((0 until 55).map { "Space $it" }.toSet(), titles.toSet())
    }

    @Test
    fun openingASpaceMarksItReadAndArchivingOrDeletingDropsIt() {
        start = signedInStart { backend ->
            // a space whose notifications Ann has off: its badge counts the unread messages that mention her
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val lunch = backend.addSpace("Lunch", backend.addUser("bob@example.com", "Bob", token = "token-bob"), ann to "member")
            // Ann's id in muted turns her notifications off for Lunch.
            lunch.muted += ann.id
            backend.rest.postChatMessage(lunch.ownerId, JSONObject().put("topicId", lunch.id).put("content", JSONObject()
                .put("bodyText", "Ann?").put("mentions", JSONArray().put(JSONObject().put("id", ann.id).put("type", "user").put("title", "Ann")))))
        }
        // The badge must read 1, the single message that mentions Ann.
        idleUntil("the mention shown") { row("Lunch").findViewById<TextView>(R.id.unread_badge).takeIf { it.isShown && it.text == "1" } }
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        // This time the signed-in user creates the space with the user's own token, and Bob is the
        // member.
        val team = start.backend.createSpace(start.user.tokens.first(), "Team", bob.id)
        val space = start.backend.store.spaces[team]!!
        start.backend.addMessage(space, bob, "Hello Ann")
        idleUntil("unread shown") { row("Team").findViewById<TextView>(R.id.unread_badge).takeIf { it.isShown && it.text == "1" } }
        row("Team").performClick()
        // Building the space screen from the started intent is what marks its messages read.
        Robolectric.buildActivity(GroupSpaceActivity::class.java, nextStarted(start.main, GroupSpaceActivity::class.java)).setup()
        idleUntil("read at the server") { (start.backend.store.unreadCount(space, start.user) == 0).takeIf { it } }
        idleUntil("unread gone") { (!row("Team").findViewById<View>(R.id.unread_badge).isShown).takeIf { it } }

        fun settings(title: String, item: Int) {
            row(title).performLongClick()
            sheetItem(R.id.item_edit_space_settings).performClick()
            val settings = Robolectric.buildActivity(SpaceSettingsActivity::class.java, nextStarted(start.main, SpaceSettingsActivity::class.java)).setup().get()
            // loaded first, as a user sees it: a load still under way would put the space back in the list after the archive
            val settingsModel = ViewModelProvider(settings)[SpaceSettingsViewModel::class.java]
            // Waits until the settings model reports Idle before acting.
            idleUntil("settings loaded") { settingsModel.eventLiveData.value.takeIf { it == Idle } }
            shadowOf(settings).clickMenuItem(item)
            confirm()
        }
        for (title in listOf("Board", "Drafts")) { // two deleted in a row, the user still signed in
            val deleted = start.backend.store.spaces[start.backend.createSpace(start.user.tokens.first(), title, bob.id)]!!
            start.backend.addMessage(deleted, bob, "Hello Ann")
            settings(title, R.id.item_delete)
            idleUntil("$title deleted") { (deleted.deleted && !shows(title)).takeIf { it } }
        }
        settings("Team", R.id.item_archive)
        // Archiving must change the space's status to 1 at the server and drop its row.
        idleUntil("archived") { (space.status == 1 && !shows("Team")).takeIf { it } }
        start.backend.createSpace("token-bob", "Later", start.user.id)
        // A space created after the deletions and the archive must still be listed, and
        // loginSession must still be set.
        idleUntil("a later space listed") { (shows("Later") && start.users.loginSession != null).takeIf { it } }
    }
}
