/*
 * Signs Ann in, waits for the dial pad tab to appear in the bottom navigation and opens it, then
 * drives the keypad by clicks. The main looper is idled after each key so the field takes every
 * press in order. The call is found among the activities the application started. The same digits
 * must then come back through redial.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The dial pad tab: a number typed on its keypad (with a slip undone by backspace) is called through
 * the phone app with a tel: URI (the user has no cloud calling), and redial brings the number back.
 */
@RunWith(RobolectricTestRunner::class)
class DialpadTest {

    @Test
    fun aNumberDialledOnTheKeypadIsCalledAndRedialled() {
        val start = signedInStart { it.addUser("ann@example.com", "Ann", token = "token-ann").features["aura-calling-integration"] = true }
        try {
            val tabs = start.main.findViewById<BottomNavigationView>(R.id.nav_view)
            // The menu item can exist before it is usable, so the wait is for it to turn visible;
            // takeIf yields null until then.
            idleUntil("the dial pad tab") { tabs.menu.findItem(R.id.navigation_dialpad)?.takeIf { it.isVisible } }
            tabs.findViewById<View>(R.id.navigation_dialpad).performClick()
            val dialString = idleUntil("the dial pad") { start.main.findViewById<EditText>(R.id.dialstring) }
            // Keys 5, 5, 5, 9 give 5559. Backspace drops the 9, leaving 555, and 1, 2 make 55512,
            // the number checked below.
            for (key in listOf(R.id.five, R.id.five, R.id.five, R.id.nine, R.id.backspace_button, R.id.one, R.id.two))
                start.main.findViewById<View>(key).performClick().also { ShadowLooper.idleMainLooper() }
            // Only the digits are compared, so separators the field adds while formatting do not
            // fail the check.
            idleUntil("the number shown") { dialString.text.toString().takeIf { it.filter(Char::isDigit) == "55512" } }

            start.main.findViewById<View>(R.id.call_button).performClick()
            val call = idleUntil("the call") {
                // Each nextStartedActivity call takes one started intent off the queue and gives
                // null when none is left, which ends the sequence; intents with other actions are
                // passed over.
                generateSequence { shadowOf(start.main.application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CALL }
            }
            // The URI carries only the digits, with no formatting.
            assertEquals("tel:55512", call.dataString)
            // Calling empties the field, so the redial check below shows that the number came back
            // from redial rather than from the old text.
            idleUntil("the cleared dial pad") { dialString.text.isEmpty().takeIf { it } }

            start.main.findViewById<View>(R.id.redial_button).performClick()
            idleUntil("the redialled number") { dialString.text.toString().takeIf { it.filter(Char::isDigit) == "55512" } }
        } finally {
            // Stopping in finally ends the started app even when a wait or assertion throws.
            start.stop()
        }
    }
}
