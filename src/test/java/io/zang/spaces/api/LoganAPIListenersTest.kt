/*
 * Calls LoganAPI directly, without a network, and checks that each listener kind gets what the API
 * dispatches: deletions passed to notifyListenersMessagesDeleted, and raw socket events fed to
 * onMessage as an event name plus a JSON body. Each test records what its listener is handed in a
 * local list and compares that list with the single event expected.
 */
package io.zang.spaces.api

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.ParticipantListener
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.model.CurrentUserManager
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoganAPIListenersTest {

    @Test
    fun deletedMessagesReachModifiedListenersUntilRemoved() {
        val api = LoganAPI()
        val seen = mutableListOf<Pair<String, List<String>>>()
        val listener = object : MessageModifiedListener {
            override fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {
                seen += spaceId to messageIds
            }
        }
        api.addMessageModifiedListener(listener)
        api.notifyListenersMessagesDeleted("space-1", listOf("m1", "m2"))
        // Removal comes between the two notifications, so m3 must not reach seen.
        api.removeMessageModifiedListener(listener)
        api.notifyListenersMessagesDeleted("space-1", listOf("m3"))

        assertEquals(listOf("space-1" to listOf("m1", "m2")), seen)
    }

    @Test
    fun aTypingEventFromTheSocketReachesParticipantListeners() {
        val api = LoganAPI()
        val typing = mutableListOf<Pair<String, String>>()
        api.addParticipantListener(object : ParticipantListener {
            override fun onParticipantTyping(spaceId: String, senderInfo: LoganUserInfo) {
                typing += spaceId to senderInfo.identity
            }
        })

        // A party.typing presence event should reach onParticipantTyping with topicId as the space
        // and the sender's _id as the identity.
        api.onMessage("SEND_PRESENCE_EVENT", JSONObject()
            .put("category", "party.typing")
            .put("topicId", "space-1")
            .put("sender", JSONObject().put("_id", "user-2").put("displayname", "Two")))

        assertEquals(listOf("space-1" to "user-2"), typing)
    }

    @Test
    fun aChatMessageFromTheSocketReachesMessageListenersWithItsLocalId() {
        val api = signedOutApi()
        val received = mutableListOf<Pair<String, String?>>()
        // as? leaves the local id null for a message that is not NonMeetingMessageData, so such a
        // message fails the comparison instead of throwing.
        api.addMessageListener(MessageListener { received += it.identity to (it as? NonMeetingMessageData)?.localId })

        // loopbackMetadata is expected back as localId.
        api.onMessage("SEND_MESSAGE", chatJson("chat").put("loopbackMetadata", "local-7"))

        assertEquals(listOf("m-1" to "local-7"), received)
    }

    @Test
    fun anEditFromTheSocketReachesModifiedListenersAsMessageData() {
        val api = signedOutApi()
        val edited = mutableListOf<String>()
        api.addMessageModifiedListener(object : MessageModifiedListener {
            override fun onMessageUpdated(message: MessageData) {
                edited += message.identity
            }
        })

        // The event name here is MESSAGE_SENT; only the category marks the message as an update.
        api.onMessage("MESSAGE_SENT", chatJson("app.event.message.updated"))

        assertEquals(listOf("m-1"), edited)
    }

    // signed out: no session, so the legacy topic store is skipped
    private fun signedOutApi() = LoganAPI().apply {
        // Every method of this proxy returns null; one with a primitive return type would throw a
        // NullPointerException when called.
        currentUserManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CurrentUserManager::class.java)) { _, _, _ -> null } as CurrentUserManager
    }

    private fun chatJson(category: String) = JSONObject()
        .put("_id", "m-1").put("category", category).put("topicId", "space-1").put("created", "2026-12-16T11:00:00Z")
        .put("sender", JSONObject().put("_id", "user-2").put("displayname", "Two").put("type", "user"))
        .put("content", JSONObject().put("bodyText", "hello"))
}
