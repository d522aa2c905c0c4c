package com.jaltatia.spaces.ui.dashboard

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.MidDayZone
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The call history tab loads the server's pages into the history database and lists them, loads them
 * again when the server says that the history changed, and a record opens its calls.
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
        }
        try {
            val tabs = start.main.findViewById<BottomNavigationView>(R.id.nav_view)
            idleUntil("the history tab") { tabs.menu.findItem(R.id.navigation_call_history)?.takeIf { it.isVisible } }
            tabs.findViewById<android.view.View>(R.id.navigation_call_history).performClick()
            val list = idleUntil("both pages") {
                start.main.findViewById<RecyclerView>(R.id.global_call_history_recycler_view)?.takeIf { it.adapter?.itemCount == 11 }
            }
            assertEquals("Bob", list.getChildAt(0).findViewById<TextView>(R.id.title_text_view).text.toString())

            // a second call today: the server tells the app on the socket, and the tab loads the history again
            val bob = start.backend.store.userByName("bob@example.com")!!
            start.backend.addPastMeeting(start.backend.addDirectSpace(start.user, bob), listOf(start.user, bob))
            idleUntil("the reloaded history") {
                list.getChildAt(0)?.findViewById<TextView>(R.id.title_text_view)?.text?.takeIf { it.toString() == "Bob (2)" }
            }
            list.getChildAt(0).performClick()
            val details = Robolectric.buildActivity(GlobalCallHistoryRecordDetailsActivity::class.java,
                nextStarted(start.main, GlobalCallHistoryRecordDetailsActivity::class.java)).setup().get()
            val calls = idleUntil("today's calls") {
                details.findViewById<RecyclerView>(R.id.calls_recycler_view)?.takeIf { it.childCount > 0 }
            }
            assertEquals("Bob", details.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(2, calls.childCount)
        } finally {
            start.stop()
        }
    }
}
