/*
 * Signs in, adds Bob and switches the bottom navigation to direct spaces before tapping add. The
 * new-direct screen is built from the intent started for result. It searches for "bob", picks Bob
 * and creates. Its result is handed back to the main activity by hand. The test then expects a
 * stored direct space holding exactly Ann and Bob, and DirectSpaceActivity started with that
 * space's id.
 */
package com.jaltatia.spaces.ui

import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.shownText
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A new direct conversation from the direct list's "add": a colleague picked, the direct space opened. */
@RunWith(RobolectricTestRunner::class)
class NewDirectTest {

    @Test
    fun pickingAColleagueOpensTheDirectSpace() {
        val start = signedInStart()
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        start.main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_direct_spaces
        // The condition holds at once, so this only lets pending work run before the add item is
        // clicked.
        idleUntil("direct list") { true }
        shadowOf(start.main).clickMenuItem(R.id.item_add)
        // The add item starts NewDirectActivity for a result; that request's intent both builds
        // the screen and keys the result below.
        val request = idleUntil("new direct screen") { shadowOf(start.main).nextStartedActivityForResult }
        val screen = Robolectric.buildActivity(NewDirectActivity::class.java, request.intent).setup().get()
        screen.findViewById<EditText>(R.id.search_field).setText("bob")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) // the search waits for typing to stop
        idleUntil("Bob found") { screen.shownText("Bob") }.performClick()
        shadowOf(screen).clickMenuItem(R.id.item_create)
        // Robolectric passes no result between activities by itself. The new screen's result code
        // and intent are fed to the main activity here, and without this the main activity never
        // sees the pick.
        shadowOf(start.main).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        // The direct space is found in the backend store by its type "direct". Its member keys
        // must be exactly the two user ids.
        val space = idleUntil("direct space stored") { start.backend.store.spaces.values.firstOrNull { it.type == "direct" } }
        assertEquals(setOf(start.user.id, bob.id), space.members.keys)
        assertEquals(space.id, nextStarted(start.main, DirectSpaceActivity::class.java).getStringExtra("SPACE_ID"))
        start.stop()
    }
}
