package com.jaltatia.spaces.model

import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.LoganAPIRealm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Opening a space's chat: the first page of its messages comes from the server into the space. */
@RunWith(RobolectricTestRunner::class)
class MessagePagingTest {

    @Test
    fun pageSpaceMessagesLoadsTheSpacesChat() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val stored = backend.addSpace("Team", ann, bob to "member")
            val session = backendSession(app, "token-ann", "Ann")
            val space = (session.fetchSpace(stored.id) as GetSpaceSuccess).space

            val sent = listOf(backend.addMessage(stored, bob, "Hello"), backend.addMessage(stored, ann, "Hi Bob"))

            session.pageSpaceMessages(space, LoganAPIRealm.CHAT)

            val page = withTimeout(10_000) { space.chatMessages.first { it.isNotEmpty() } }
            assertEquals(sent.map { it.id }, page.map { it.identity })
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
