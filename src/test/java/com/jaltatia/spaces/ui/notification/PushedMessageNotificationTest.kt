/*
 * Covers two ways a chat notification leads to its space. The first stores a message straight into
 * the fake backend and delivers a matching push through PushServer. It then reads the posted
 * notification's text, title and content intent, and starts the main screen from that intent to
 * see which group space opens. The second raises a failed-message notification directly through
 * NotificationRaiserImpl and opens the main screen from it. It then pauses and resumes that screen
 * to check the group space is started only once.
 */
package com.jaltatia.spaces.ui.notification

import android.app.NotificationManager
import android.os.PowerManager
import backend.BackendStore
import com.jaltatia.spaces.EXTRA_SPACE_ID
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.signedInStart
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.PushServer

/** A pushed chat message from a sender without a picture raises its notification from its sender, and tapping it opens its space. */
@RunWith(RobolectricTestRunner::class)
class PushedMessageNotificationTest {

    @Test
    fun pushedMessageIsShownAndOpensItsSpace() {
        val start = signedInStart()
        try {
            val bob = start.backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val team = start.backend.addSpace("Team", start.user, bob to "member")
            // a message that the server pushes while the app's socket is away (the socket's word of it raises its own notification)
            val store = start.backend.store
            // The message is written under the store's lock, with an id and time from the store,
            // so it already exists when the push's msgId refers to it.
            val message = synchronized(store) { BackendStore.Message(store.newId(), team.id, "chat", bob.id, store.now(),
                JSONObject().put("bodyText", "Lunch at noon?").put("data", JSONArray())).also { store.messages[it.id] = it } }
            // In the push payload, title and senderId name the sender, while msgId and topicId
            // point to the stored message and its space.
            PushServer().deliver(mapOf("category" to "chat", "topicId" to team.id, "msgId" to message.id, "title" to "Bob",
                "body" to "Lunch at noon?", "senderId" to bob.id, "senderType" to "user", "created" to "2026-12-16T11:00:00Z"))

            val notifications = shadowOf(start.main.getSystemService(NotificationManager::class.java))
            val shown = idleUntil("the notification") { notifications.allNotifications.firstOrNull() }
            assertEquals("Lunch at noon?", shadowOf(shown).contentText)
            val opened = shadowOf(shown.contentIntent).savedIntent
            // The title and the content intent's senderId and msgId extras are compared as one
            // list, so a failure shows all three together.
            assertEquals(listOf("Bob", bob.id, message.id),
                listOf(shadowOf(shown).contentTitle.toString(), opened.getStringExtra("senderId"), opened.getStringExtra("msgId")))

            // Building MainActivity with the tapped intent stands in for the tap, and the main
            // screen then passes on to the space's group screen.
            val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
            assertEquals(team.id, nextStarted(main, GroupSpaceActivity::class.java).getStringExtra(EXTRA_SPACE_ID))
        } finally {
            start.stop()
        }
    }

    /** A failed message's notification opens its space's chat once: coming back to the main screen doesn't open it again. */
    @Test
    fun failedMessageNotificationOpensItsChatOnce() {
        val start = signedInStart()
        try {
            val team = start.backend.addSpace("Team", start.user)
            val notifications = start.main.getSystemService(NotificationManager::class.java)
            // The raiser is built by hand from the application, NotificationManager and
            // PowerManager, so no message has to actually fail for the notification to be raised.
            NotificationRaiserImpl(start.main.application, notifications, start.main.getSystemService(PowerManager::class.java))
                .raiseFailedMessageNotificationForTopic("Team", team.id, false)
            // single fails the test unless exactly one notification was posted.
            val opened = shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent

            val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
            assertEquals(team.id, nextStarted(main.get(), GroupSpaceActivity::class.java).getStringExtra(EXTRA_SPACE_ID))
            // Pausing and resuming brings the main screen back with the same intent, which is the
            // case that must not open the chat a second time.
            main.pause().resume()
            // The wait is capped at 3000 ms, and the test passes only if that wait fails because
            // no further activity is started.
            assertTrue(runCatching { idleUntil("a second opening", 3_000) { shadowOf(main.get()).nextStartedActivity } }.isFailure)
        } finally {
            start.stop()
        }
    }
}
