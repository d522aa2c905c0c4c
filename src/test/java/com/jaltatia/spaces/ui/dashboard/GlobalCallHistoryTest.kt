package com.jaltatia.spaces.ui.dashboard

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.MidDayZone
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The call history tab, badged while a missed call is unseen, loads the server's pages into the history database
 * and lists them (a day's calls with a space in a record for each direction), loads them again when the server
 * says that the history changed, and a record opens its calls; a call missed while the app runs badges the tab again.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalCallHistoryTest {
    @get:Rule val midDay = MidDayZone()

    @Test
    fun historyPagesLoadAndARecordOpensItsCalls() {
        val start = signedInStart { backend ->
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            ann.features["aura-calling-integration"] = true
            val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val direct = backend.addDirectSpace(ann, bob)
            // one call a day for eleven days: a page of ten days, then a page of one
            for (day in 0L..10L) backend.addPastMeeting(direct, listOf(bob, ann), daysAgo = day)
            // a call that Bob offered Ann and cancelled before she took it: missed, and not yet seen
            val offer = backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", ann.id))))
            backend.call("token-bob", "POST", "spacecalls/${offer.getString("_id")}/cancel", JSONObject())
        }
        try {
            val tabs = start.main.findViewById<BottomNavigationView>(R.id.nav_view)
            idleUntil("the history tab") { tabs.menu.findItem(R.id.navigation_call_history)?.takeIf { it.isVisible } }
            idleUntil("the missed call's badge") { tabs.getBadge(R.id.navigation_call_history)?.takeIf { it.isVisible } }
            tabs.findViewById<android.view.View>(R.id.navigation_call_history).performClick()
            val list = idleUntil("both pages") {
                start.main.findViewById<RecyclerView>(R.id.global_call_history_recycler_view)?.takeIf { it.adapter?.itemCount == 11 }
            }
            assertEquals("Bob", list.getChildAt(0).findViewById<TextView>(R.id.title_text_view).text.toString())
            idleUntil("the missed call seen at the server") {
                start.backend.call("token-ann", "GET", "users/me/spaces").getInt("unreadMissedCallCount").takeIf { it == 0 }
            }

            // a second call today, Bob's: the server tells the app on the socket, and the tab loads the history again
            val bob = start.backend.store.userByName("bob@example.com")!!
            val direct = start.backend.addDirectSpace(start.user, bob)
            start.backend.addPastMeeting(direct, listOf(bob, start.user))
            idleUntil("the reloaded history") { start.main.shownText("Bob (2)") }
            // Ann's own call today is a record of its own, an outgoing one
            start.backend.addPastMeeting(direct, listOf(start.user, bob))
            idleUntil("Ann's call in a record of its own") { list.adapter?.itemCount?.takeIf { it == 12 } }
            start.main.shownText("Bob (2)")!!.performClick()
            val details = Robolectric.buildActivity(GlobalCallHistoryRecordDetailsActivity::class.java,
                nextStarted(start.main, GlobalCallHistoryRecordDetailsActivity::class.java)).setup().get()
            val calls = idleUntil("today's calls") {
                details.findViewById<RecyclerView>(R.id.calls_recycler_view)?.takeIf { it.childCount > 0 }
            }
            assertEquals("Bob", details.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(2, calls.childCount)

            // on another tab, a call that Bob offers and cancels while the app runs badges the history tab again;
            // opening the tab clears the badge and the server's count
            tabs.findViewById<android.view.View>(R.id.navigation_group_spaces).performClick()
            val offer = start.backend.call("token-bob", "POST", "spacecalls/offer", JSONObject().put("topicId", direct.id)
                .put("callees", JSONArray().put(JSONObject().put("_id", start.user.id))))
            start.backend.call("token-bob", "POST", "spacecalls/${offer.getString("_id")}/cancel", JSONObject())
            idleUntil("the new missed call's badge") { tabs.getBadge(R.id.navigation_call_history)?.takeIf { it.isVisible } }
            tabs.findViewById<android.view.View>(R.id.navigation_call_history).performClick()
            idleUntil("the badge cleared") { tabs.getBadge(R.id.navigation_call_history)?.takeIf { !it.isVisible } }
            idleUntil("the new missed call seen at the server") {
                start.backend.call("token-ann", "GET", "users/me/spaces").getInt("unreadMissedCallCount").takeIf { it == 0 }
            }
        } finally {
            start.stop()
        }
    }
}
