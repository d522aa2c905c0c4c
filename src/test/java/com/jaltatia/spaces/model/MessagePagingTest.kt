/*
 * Both tests get Ann's session and the space from annsTeam, add messages at the backend, and call
 * pageSpaceMessages for the CHAT realm. They then watch the space's chatMessages flow. The first
 * checks the loaded page and its order. The second stops the backend after the first page and asks
 * for another.
 */
package com.jaltatia.spaces.model

import backend.SpacesBackend
import com.jaltatia.spaces.api.LoganAPIRealm
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.drop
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
        val backend = SpacesBackend().start()
        try {
            val team = backend.annsTeam(RuntimeEnvironment.getApplication())
            // Bob's message is added first, then Ann's; the page must list them in that order.
            val sent = listOf(backend.addMessage(team.stored, team.bob, "Hello"), backend.addMessage(team.stored, team.ann, "Hi Bob"))

            team.session.pageSpaceMessages(team.space, LoganAPIRealm.CHAT)

            // Waits up to 10 s for the first non-empty list, since an empty one may be emitted
            // first.
            val page = withTimeout(10_000) { team.space.chatMessages.first { it.isNotEmpty() } }
            assertEquals(sent.map { it.id }, page.map { it.identity })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aFailedNextPageKeepsTheMessagesLoaded() = runBlocking {
        val backend = SpacesBackend().start()
        val team = backend.annsTeam(RuntimeEnvironment.getApplication())
        repeat(51) { backend.addMessage(team.stored, team.bob, "Line $it") }
        team.session.pageSpaceMessages(team.space, LoganAPIRealm.CHAT)
        val loaded = withTimeout(10_000) { team.space.chatMessages.first { it.isNotEmpty() } }
        // With the backend stopped, the next page request cannot reach it.
        backend.stop()

        // UNDISPATCHED starts collecting before the second paging call. drop(1) skips the first
        // value collected, the list already loaded, and waits for the next emission.
        val next = async(start = CoroutineStart.UNDISPATCHED) { team.space.chatMessages.drop(1).first() }
        team.session.pageSpaceMessages(team.space, LoganAPIRealm.CHAT)
        // The emission after the failed request holds the same messages as before.
        assertEquals(loaded.map { it.identity }, withTimeout(30_000) { next.await() }.map { it.identity })
    }
}
