package push

import android.app.Service
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands in for Firebase Cloud Messaging's delivery to the device: hands a data message, or a new
 * registration token, to the app's messaging service (the service that the manifest registers for
 * `com.google.firebase.MESSAGING_EVENT`) as FCM's receiver does, through the real
 * FirebaseMessagingService of the firebase-messaging library (its `handleIntent`, which parses the
 * message and calls `onMessageReceived` / `onNewToken`). The service is created and destroyed
 * around each delivery, as Android does for a started service.
 *
 * The starter for tests and the start command:
 *
 *     val push = PushServer()
 *     push.deliver(mapOf("category" to "chat", "topicId" to spaceId, ...))   // a data message, as the backend sends one
 *     push.newToken("registration-token")
 */
class PushServer @JvmOverloads constructor(
    private val context: Context = RuntimeEnvironment.getApplication(),
    /** The sender that messages come from (the `from` of a RemoteMessage). */
    val senderId: String = "100000000000",
) {

    private val ids = AtomicInteger()

    /** The messages delivered so far, oldest first. */
    val delivered = mutableListOf<Map<String, String>>()

    /** Delivers a data message to the app; returns its message id. */
    fun deliver(data: Map<String, String>): String {
        val id = "0:${System.currentTimeMillis()}%${ids.incrementAndGet()}"
        val intent = Intent(RECEIVE).putExtra("from", senderId).putExtra("google.message_id", id)
            .putExtra("google.sent_time", System.currentTimeMillis())
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        handle(intent)
        synchronized(delivered) { delivered += data }
        return id
    }

    /** Tells the app of a new registration token, as FCM does when it issues one. */
    fun newToken(token: String) = handle(Intent(NEW_TOKEN).putExtra("token", token))

    private fun handle(intent: Intent) {
        val service = context.packageManager.queryIntentServices(Intent(MESSAGING_EVENT).setPackage(context.packageName), 0)
            .firstOrNull()?.serviceInfo ?: error("the manifest registers no service for $MESSAGING_EVENT")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(service.name) as Class<out Service>).create()
        try {
            (controller.get() as FirebaseMessagingService).handleIntent(intent)
        } finally {
            controller.destroy()
        }
    }

    private companion object {
        const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
