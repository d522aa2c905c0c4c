package com.jaltatia.spaces.model.notification

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A message that another member sends reaches the signed-in user's socket: it joins its space and raises a chat notification. */
@RunWith(RobolectricTestRunner::class)
class SocketMessageNotificationTest {

    @Test
    fun socketMessageJoinsItsSpaceAndRaisesItsNotification() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val team = start.backend.addSpace("Team", start.user, bob to "member")
            val space = idleUntil("the space in the session") { runBlocking { start.session.fetchSpaceFast(team.id) } }
            val message = start.backend.addMessage(team, bob, "Lunch at noon?")

            val notifications = shadowOf(start.main.getSystemService(NotificationManager::class.java))
            val shown = idleUntil("the chat notification") { notifications.allNotifications.firstOrNull() }
            val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown)!!
            assertEquals("Lunch at noon?", style.messages.single().text.toString())
            idleUntil("the message in its space") { space.getMessageById(message.id) }
        } finally {
            start.stop()
        }
    }
}
