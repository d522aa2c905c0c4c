package com.jaltatia.spaces.model.notification

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * A chat message pushed to the app (its data as the push stand-in hands it over, beside FCM's own
 * keys) is parsed by the messaging service's parser and raised as a notification by the push
 * processor, from its sender, in its space.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun pushedChatMessageIsRaised() {
        val push = mapOf("category" to "chat", "topicId" to "space-1", "msgId" to "m-1", "title" to "Ann Lee",
            "body" to "Lunch at noon?", "senderId" to "ann", "senderType" to "user", "created" to "2026-12-16T11:00:00Z")
        val intent = Intent().putExtra("from", "100000000000").putExtra("google.message_id", "0:1%1")
        push.forEach { (key, value) -> intent.putExtra(key, value) }

        val raised = mutableListOf<NotificationData>()
        val raiser = proxy<NotificationRaiser> { name, args -> if (name == "raiseNotification") raised += args[0] as NotificationData }
        val users = proxy<CurrentUserManager> { name, _ -> if (name == "getMyIdLastUsed") "me" else null }
        PushNotificationProcessorImpl(RuntimeEnvironment.getApplication(), ActivityLifecycleTrackerImpl(), users, raiser)
            .onPushNotification(parseMessageData(RemoteMessage(intent.extras!!).data))

        val notification = raised.single()
        assertEquals(listOf("space-1", "m-1", "Lunch at noon?", "ann", "Ann Lee"),
            listOf(notification.topicId, notification.msgId, notification.body, notification.sender.identity, notification.sender.displayName))
    }

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
