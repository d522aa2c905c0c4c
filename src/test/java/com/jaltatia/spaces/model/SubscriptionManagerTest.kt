/*
 * Builds SubscriptionManagerImpl over an API that only records requests, on a Default-dispatcher
 * scope that each test cancels in finally. The test calls the socket and server callbacks by hand,
 * so the order of the calls sets the interleaving under test. It then checks the manager's state
 * and, offline, that nothing was sent.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space whose last subscription is released is let go at the server, whenever the server's replies and the socket come. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {

    /**
     * The proxy answers getIdentity, getSummary and toString with "space-1", getReal with true and
     * hashCode with 1; every other call returns null.
     */
    private val space = Proxy.newProxyInstance(Space::class.java.classLoader, arrayOf(Space::class.java)) { _, m, _ ->
        when (m.name) { "getIdentity", "getSummary", "toString" -> "space-1"; "getReal" -> true; "hashCode" -> 1; else -> null }
    } as Space

    /** The channel requests sent, as "subscribe space-1" or "unsubscribe space-1". */
    private val sent = CopyOnWriteArrayList<String>()

    /**
     * The third argument, "test", is passed as it stands.
     */
    private fun manager(scope: CoroutineScope) = SubscriptionManagerImpl(object : ChannelSubscriptionApi {
        // The list accepts adds from the scope's threads while the test reads it.
        override fun sendSubscribeChannelEvent(space: Space) { sent.add("subscribe ${space.identity}") }
        override fun sendUnsubscribeChannelEvent(space: Space) { sent.add("unsubscribe ${space.identity}") }
    }, scope, "test")

    @Test
    fun aSpaceReleasedBeforeTheServerConfirmsIsLetGo() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val manager = manager(scope)
            // Connected first, so a subscription can be requested at once.
            manager.onSocketConnected()
            // The !! fails if subscribeSpace returns null. The handle is released before the
            // server confirms anything.
            manager.subscribeSpace(space, "space screen")!!.unsubscribeSpace()
            // The server's confirmation arrives after the release, then its unsubscribe
            // confirmation.
            manager.onChannelSubscribed("space-1", "session-1")
            manager.onChannelUnsubscribed("space-1")

            assertFalse(manager.isSpaceSubscribed(space))
            assertEquals(emptySet<String>(), manager.subscribedSpacesIds)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun aSpaceReleasedWhileOfflineIsNotSubscribedOnConnect() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val manager = manager(scope)
            // Subscribed and released while no socket is connected.
            manager.subscribeSpace(space, "space screen")!!.unsubscribeSpace()
            manager.onSocketConnected()

            assertFalse(manager.isSpaceSubscribed(space))
            // Connecting afterwards sends neither a subscribe nor an unsubscribe.
            assertEquals(emptyList<String>(), sent)
        } finally {
            scope.cancel()
        }
    }
}
