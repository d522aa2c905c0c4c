package com.jaltatia.spaces.ui.group

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inside a group space: the chat tab's messages and ChatInput's send, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun chatLoadsSendsAndSkipsAnEmptyMessage() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val team = start.backend.addSpace("Team", start.user, bob to "member")
            start.backend.addMessage(team, bob, "Hello Ann")
            start.main.launchGroupSpace(team.id)
            val space = Robolectric.buildActivity(GroupSpaceActivity::class.java,
                nextStarted(start.main, GroupSpaceActivity::class.java)).setup().get()
            val list = space.findViewById<View>(R.id.message_list)
            idleUntil("the space's messages") { texts(list).takeIf { "Hello Ann" in it } }

            val send = space.findViewById<View>(R.id.send)
            send.performClick()
            space.findViewById<EditText>(R.id.edit).setText("Hi Bob")
            send.performClick()
            val sent = idleUntil("the message at the backend") {
                start.backend.messages(team).firstOrNull { "Hi Bob" in it.content.optString("bodyText") }
            }
            assertEquals(start.user.id, sent.senderId)
            assertEquals(2, start.backend.messages(team).size)
            idleUntil("the sent message in the chat") { texts(list).takeIf { "Hi Bob" in it } }
        } finally {
            start.stop()
        }
    }
}
