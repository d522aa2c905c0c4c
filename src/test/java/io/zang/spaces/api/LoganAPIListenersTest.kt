package io.zang.spaces.api

import com.jaltatia.spaces.api.MessageModifiedListener
import org.junit.Assert.assertEquals
import org.junit.Test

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
        api.removeMessageModifiedListener(listener)
        api.notifyListenersMessagesDeleted("space-1", listOf("m3"))

        assertEquals(listOf("space-1" to listOf("m1", "m2")), seen)
    }
}
