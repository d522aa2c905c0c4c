/*
 * Runs one signed-in session through the two actions of a chat notification. The local notified
 * helper adds a message from the second user on the fake backend, then waits for the notification
 * whose messaging style ends with that text. The second action of the first notification marks the
 * space read. The first action of the next notification sends an inline reply through RemoteInput.
 * Every check reads the backend store: the user's unread count and the stored messages.
 */
package com.jaltatia.spaces.ui.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A message from the socket joins its space and raises a chat notification, whose actions: mark as read marks the space read at the server, an inline reply is stored there. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {

    @Test
    fun markAsReadAndInlineReply() {
        val start = signedInStart()
        // try/finally stops the start even when a wait or an assertion fails.
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val team = start.backend.addSpace("Team", start.user, bob to "member")
            val notifications = shadowOf(start.main.getSystemService(NotificationManager::class.java))
            // Fetching the space first puts it in the session before any message arrives.
            val space = idleUntil("the space in the session") { runBlocking { start.session.fetchSpaceFast(team.id) } }
            fun notified(text: String): Notification {
                start.backend.addMessage(team, bob, text)
                return idleUntil(text) { notifications.allNotifications.firstOrNull {
                    NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)?.messages?.lastOrNull()?.text?.toString() == text } }
            }

            val lunch = notified("Lunch at noon?")
            // Waiting until the space holds the message means mark as read acts on a message the
            // space already has.
            idleUntil("the message in its space") { space.getMessageById(start.backend.messages(team).last().id) }
            // Actions are picked by position: index 1 marks as read here, and further down index 0
            // is the reply.
            lunch.actions[1].actionIntent.send()
            idleUntil("read at the server") { (start.backend.store.unreadCount(team, start.user) == 0).takeIf { it } }
            idleUntil("notification gone") { notifications.allNotifications.isEmpty().takeIf { it } }

            val reply = notified("Where?").actions[0]
            // The reply text goes into a new intent under the key_quick_reply result key, and that
            // intent is sent as the fill-in of the action's PendingIntent.
            val answer = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, bundleOf("key_quick_reply" to "At the corner")) }
            reply.actionIntent.send(start.main, 0, answer)
            // The reply counts as stored once any message from the signed-in user contains the
            // text; the content is searched, not compared whole.
            idleUntil("the reply stored") { start.backend.store.spaceMessages(team).firstOrNull {
                it.senderId == start.user.id && "At the corner" in it.content.toString() } }
        } finally {
            start.stop()
        }
    }
}
