/*
 * Drives the creation of a new group space from start to finish under Robolectric. The signed-in
 * main screen's add item starts the new group screen for a result, and the test builds that screen
 * from the captured intent. It types a name, picks a member found by search and sends. It then
 * hands the result back to the main screen with receiveResult, and checks the space stored in the
 * fake backend and the group space the main screen starts for it.
 */
package com.jaltatia.spaces.ui.group

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.dashboard.shownText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A group space made from the dashboard's "add": named, with a colleague, created on the server and opened. */
@RunWith(RobolectricTestRunner::class)
class NewGroupTest {

    @Test
    fun createsTheSpaceWithItsMemberAndOpensIt() {
        val start = signedInStart()
        val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
        shadowOf(start.main).clickMenuItem(R.id.item_add)
        val request = idleUntil("new group screen") { shadowOf(start.main).nextStartedActivityForResult }
        val screen = Robolectric.buildActivity(NewGroupActivity::class.java, request.intent).setup().get()
        val create = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_send)
        assertFalse(create.isEnabled) // no name yet

        screen.findViewById<EditText>(R.id.edit_topic_name).setText(" Design\t") // stored without the blanks around it
        screen.findViewById<EditText>(R.id.search_field).apply { requestFocus(); setText("bob") }
        idleUntil("Bob found") { screen.shownText("Bob") }.performClick()
        // takeIf gives null while the item is still disabled, so the wait only ends once a name
        // and a picked member together enable create.
        idleUntil("create enabled") { create.isEnabled.takeIf { it } }
        shadowOf(screen).clickMenuItem(R.id.item_send)
        shadowOf(start.main).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        // The space is found by its trimmed title, so finding it at all also proves that the
        // blanks typed around the name were dropped.
        val space = idleUntil("space stored") { start.backend.store.spaces.values.firstOrNull { it.title == "Design" } }
        // The members must be exactly the creator and the one picked colleague, with no one else
        // added.
        assertEquals(setOf(start.user.id, bob.id), space.members.keys)
        assertEquals(space.id, nextStarted(start.main, GroupSpaceActivity::class.java).getStringExtra("SPACE_ID"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        start.stop()
    }
}
