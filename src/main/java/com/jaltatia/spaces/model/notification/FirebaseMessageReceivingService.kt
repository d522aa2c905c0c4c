/*
 * Receives Firebase Cloud Messaging messages, drops server subscription tests, logs the rest,
 * parses each into NotificationData and hands it to the injected PushNotificationProcessor.
 * Injection runs in onCreate so the processor is set before any message arrives. Messages missing
 * required fields are logged and dropped.
 */
package com.jaltatia.spaces.model.notification

import com.briveza.log.UcLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

private const val logTag = "FirebaseService"

private fun logReceivedMessage(message: RemoteMessage) {
    // Keys that are missing print as null in the log line instead of failing.
    UcLog.i(logTag, "Received FCM message: ${message.data["msgId"]} from ${message.data["senderType"]} ${message.data["senderId"]} in space ${message.data["topicId"]}")
}

/**
 * Service that listens to the message that is received from Firebase
 */
class FirebaseMessageReceivingService: FirebaseMessagingService() {

    @Inject
    protected lateinit var pushNotificationProcessor: PushNotificationProcessor

    override fun onCreate() {
        // Injects before super.onCreate so the lateinit processor is ready for message callbacks.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        UcLog.d(logTag, "[D] Got new token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        UcLog.init(this)
        val data = remoteMessage.data

        // Both conditions must hold; a test category from any other sender type is still
        // processed.
        if ("cm-subscription-test" == data["category"] && "spaces-server" == data["senderType"]) return

        logReceivedMessage(remoteMessage)

        try {
            val notification = parseMessageData(data)
            pushNotificationProcessor.onPushNotification(notification)
        } catch (e: InvalidPushNotificationException) {
            UcLog.w(logTag, "Ignoring invalid push notification: ${e.message}")
        }
    }
}
