package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.SpaceSubscriptionState.SUBSCRIBED
import com.jaltatia.spaces.model.SpaceSubscriptionState.SUBSCRIBING
import com.jaltatia.spaces.model.SpaceSubscriptionState.SUSPENDED
import com.jaltatia.spaces.model.SpaceSubscriptionState.UNSUBSCRIBED
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * A service that arbitrates between multiple calls to [subscribeSpace] and [SpaceSubscription.unsubscribeSpace]
 * for Spaces. A space stays subscribed while at least one subscription token for it is held, and is
 * unsubscribed once its last token has been released.
 */
class SubscriptionManagerImpl(
    private val channelSubscriptionApi: ChannelSubscriptionApi,
    coroutineScope: CoroutineScope,
    logTag: String)
    : SubscriptionManager {
    private val log: Logger = LoggerFactory.getLogger(logTag)
    /**
     * Every event runs one at a time in this actor, so the map and socketConnected are only
     * changed here and need no lock. With unlimited capacity, a send is never refused for lack of
     * room.
     */
    private val actor: SendChannel<SubscriptionManagerEvent> =
        coroutineScope.actor<SubscriptionManagerEvent>(capacity = Channel.UNLIMITED) {
            for (event in channel) {
                processEvent(event)
            }
        }

    /**
     * The subscription records, mapped by space identity.
     */
    private val subscriptions = HashMap<String, SpaceSubscriptionRecord>()

    /**
     * These are records that are SUBSCRIBED, SUBSCRIBING or SUSPENDED. UNSUBSCRIBING records are
     * left out. The filter builds a new map, so the set does not follow later changes.
     */
    override val subscribedSpacesIds: Set<String>
        get() = subscriptions.filter { it.value.isActive }.keys

    private var socketConnected = false

    override suspend fun isSpaceSubscribed(space: Space): Boolean {
        val event = CheckSpaceSubscribedEvent(space)
        actor.trySend(event)
        return event.deferred.await()
    }

    override suspend fun spaceSubscribedTime(space: Space): Instant? {
        val event = SpaceSubscribedTime(space)
        actor.trySend(event)
        return event.deferred.await()
    }

    override suspend fun isStaleSessionId(space: Space, sessionId: String): Boolean {
        val event = CheckStaleSessionIdEvent(space, sessionId)
        actor.trySend(event)
        return event.deferred.await()
    }

    override suspend fun subscribeSpace(space: Space, description: String): SpaceSubscription? {
        // A space that is not real gets no event and no token.
        return if (space.real) {
            val event = SubscribeSpaceEvent(space, description)
            actor.trySend(event)
            event.deferred.await()
        } else {
            null
        }
    }

    private fun unsubscribeSpace(token: SpaceSubscriptionToken) {
        try {
            actor.trySend(UnsubscribeSpaceEvent(token))
        } catch (e: CancellationException) {
            // The scope has been cancelled, so the failure is only logged.
            log.warn("Scope was cancelled while trying to unsubscribe {}", token)
        }
    }

    /**
     * Handler for [SpaceEvent.CHANNEL_SUBSCRIBED].
     */
    fun onChannelSubscribed(spaceId: String, sessionId: String) {
        actor.trySend(SpaceSubscribedEvent(spaceId, sessionId))
    }

    /**
     * Handler for [SpaceEvent.CHANNEL_UNSUBSCRIBED].
     */
    fun onChannelUnsubscribed(spaceId: String) {
        actor.trySend(SpaceUnsubscribedEvent(spaceId))
    }

    /**
     * Handler for Web Socket established for the first time.
     */
    fun onSocketConnected() {
        actor.trySend(SpaceWebsocketConnectedEvent)
    }

    /**
     * Handler for Web Socket closed.
     */
    fun onSocketDisconnected() {
        actor.trySend(SpaceWebsocketDisconnectedEvent)
    }

    /**
     * Handler for Web Socket reconnected.
     */
    fun onSocketReconnected() {
        actor.trySend(SpaceWebsocketReconnectedEvent)
    }

    private fun processEvent(event: SubscriptionManagerEvent) {
        when(event) {
            is CheckSpaceSubscribedEvent           -> { handleCheckSpaceSubscribed(event) }
            is CheckStaleSessionIdEvent            -> { handleCheckStaleSessionIdEvent(event) }
            is SpaceSubscribedTime                 -> { handleSpaceSubscribedTime(event) }
            is SubscribeSpaceEvent                 -> { handleSubscribeSpaceEvent(event) }
            is UnsubscribeSpaceEvent               -> { handleUnsubscribeSpaceEvent(event) }
            is SpaceSubscribedEvent                -> { handleSpaceSubscribedEvent(event) }
            is SpaceUnsubscribedEvent              -> { handleSpaceUnsubscribedEvent(event) }
            is SpaceWebsocketConnectedEvent        -> { handleSpaceWebsocketConnectedEvent() }
            is SpaceWebsocketDisconnectedEvent     -> { handleSpaceWebsocketDisconnectedEvent() }
            is SpaceWebsocketReconnectedEvent      -> { handleSpaceWebsocketReconnectedEvent() }
        }
    }

    private fun handleCheckSpaceSubscribed(event: CheckSpaceSubscribedEvent) {
        // This is true for any record, including SUBSCRIBING and UNSUBSCRIBING, unlike
        // subscribedSpacesIds.
        event.deferred.complete(subscriptions.containsKey(event.space.identity))
    }

    private fun handleSpaceSubscribedTime(event: SpaceSubscribedTime) {
        // This is null when there is no record, or when the space has not been confirmed since it
        // was subscribed or last suspended.
        event.deferred.complete(subscriptions[event.space.identity]?.subscribedAt)
    }

    private fun handleCheckStaleSessionIdEvent(event: CheckStaleSessionIdEvent) {
        event.deferred.complete(isStaleSessionId(event.space.identity, event.sessionId))
    }

    /**
     * This method assumes being run from the actor context.
     * Checks whether the provided session id for the given space differs from the session id
     * recorded for that space.
     */
    private fun isStaleSessionId(spaceId: String, sessionId: String): Boolean {
        // The inner return exits the function. A missing record or missing session id gives false.
        // Recorded "a" with given "b" gives true.
        return subscriptions[spaceId]?.sessionId?.let { recordedSessionId ->
            return sessionId != recordedSessionId
        } ?: false
    }

    private fun handleSubscribeSpaceEvent(event: SubscribeSpaceEvent) {
        val space = event.space
        val identity = space.identity
        // An existing record is shared. Its server subscription is reused, and a request is sent
        // again only when an unsubscribe is pending.
        if (subscriptions.containsKey(identity)) {
            // There's already a subscription record for this space.
            val subscription = subscriptions[identity]!!
            if (subscription.state == SpaceSubscriptionState.UNSUBSCRIBING) {
                // An unsubscribe request is outstanding for this space, so subscribe again.
                subscription.state = SpaceSubscriptionState.SUBSCRIBING
                sendSubscribeSpaceRequest(space)
            }
        } else {
            val subscription = SpaceSubscriptionRecord(space)
            subscriptions[identity] = subscription
            sendSubscribeSpaceRequest(space)
        }
        // A token is created in every case, so each caller holds its own release handle on the
        // shared record.
        val token = createSubscriptionToken(subscriptions[identity]!!, event.description)
        event.deferred.complete(token)
    }

    /**
     * Creates a subscription token, ready for use, and logs that this token has been created.
     */
    private fun createSubscriptionToken(record: SpaceSubscriptionRecord, description: String): SpaceSubscriptionToken {
        if (description.isNotEmpty()) {
            // A duplicate description is only logged, and the token is still added. Empty
            // descriptions are never checked.
            record.subscriptions.firstOrNull { it.description == description }?.also { existingToken ->
                log.error("{} already has a token with description \"{}\": {}", record, description, existingToken)
            }
        }
        val token = SpaceSubscriptionToken(record, description)
        log.debug("Adding subscription ({}) for {}", token.shortForm, record)
        record.subscriptions.add(token)
        return token
    }

    private fun handleUnsubscribeSpaceEvent(event: UnsubscribeSpaceEvent) {
        val token = event.subscription
        val subscriptionRecord = subscriptions[token.space.identity]
        if (subscriptionRecord == null) {
            log.error("Unable to find subscription record for {}", token)
            return
        }
        log.debug("Unsubscribe request ({}) for {}", token.shortForm, subscriptionRecord)
        // The token is removed before the state changes, so the released token gets no state
        // callback.
        subscriptionRecord.subscriptions.remove(token)
        // Only the last release sends an unsubscribe. The record stays in the map until
        // CHANNEL_UNSUBSCRIBED, so a subscribe in between reuses it.
        if (subscriptionRecord.subscriptions.isEmpty()) {
            subscriptionRecord.state = SpaceSubscriptionState.UNSUBSCRIBING
            // With the session id cleared, isStaleSessionId reports false for this space while it
            // unsubscribes.
            subscriptionRecord.sessionId = null
            sendUnsubscribeRequest(token.space)
        }
    }

    private fun handleSpaceSubscribedEvent(event: SpaceSubscribedEvent) {
        val spaceId = event.spaceId

        val subscriptionRecord = subscriptions[spaceId]
        if (subscriptionRecord == null) {
            log.error("Unable to find subscription record for {} to handle CHANNEL_SUBSCRIBED", spaceId)
            return
        }
        // An unexpected reply is still adopted, but subscribedAt is left unchanged here. A reply for a
        // space released meanwhile leaves it UNSUBSCRIBING, so its unsubscribe reply still removes it.
        if (subscriptionRecord.state != SpaceSubscriptionState.SUBSCRIBING) {
            // If we're not expecting a subscription response, then that's kind of strange, but we can note it and
            // then move on.
            log.error("Unexpected state for CHANNEL_SUBSCRIBED: {}", subscriptionRecord)
            if (subscriptionRecord.state == SpaceSubscriptionState.UNSUBSCRIBING) return
            subscriptionRecord.state = SpaceSubscriptionState.SUBSCRIBED // The space was subscribed
            subscriptionRecord.sessionId = event.sessionId
            return
        }
        log.debug("Channel subscribed received for {}", subscriptionRecord)
        subscriptionRecord.state = SpaceSubscriptionState.SUBSCRIBED
        subscriptionRecord.sessionId = event.sessionId
        // subscribedAt is only set when the reply answers a pending subscribe.
        subscriptionRecord.subscribedAt = Instant.now()
    }

    private fun handleSpaceUnsubscribedEvent(event: SpaceUnsubscribedEvent) {
        val spaceId = event.spaceId

        val subscriptionRecord = subscriptions[spaceId]
        if (subscriptionRecord == null) {
            log.error("Unable to find subscription record for {} to handle CHANNEL_UNSUBSCRIBED", spaceId)
            return
        }
        // A reply that arrives after the space was subscribed again is ignored, and the record is
        // kept.
        if (subscriptionRecord.state != SpaceSubscriptionState.UNSUBSCRIBING) {
            // If we're not expecting an unsubscription response, then that's kind of strange, but we can note it
            // and then move on.
            log.warn("Unexpected state for CHANNEL_UNSUBSCRIBED: {}", subscriptionRecord)
            return
        }
        log.debug("Channel unsubscribed received for {}", subscriptionRecord)
        // This holds because a subscribe that arrives while UNSUBSCRIBING switches the state back
        // to SUBSCRIBING. A record still UNSUBSCRIBING therefore never has tokens. If the check
        // fails, it throws inside the actor loop.
        check(subscriptionRecord.subscriptions.isEmpty()) { "Expected subscription record to be empty: $subscriptionRecord" }
        subscriptionRecord.state = SpaceSubscriptionState.UNSUBSCRIBED
        // subscribedAt is cleared before removal so any holder of the record sees no subscribed
        // time.
        subscriptionRecord.subscribedAt = null

        subscriptions.remove(spaceId)
    }

    private fun handleSpaceWebsocketConnectedEvent() {
        // Only the first connect subscribes. Repeated connect events are ignored until a
        // disconnect resets the flag.
        if (!socketConnected) {
            // First connection: subscribe every space that has been requested so far.
            socketConnected = true
            log.debug("onSocketConnected: {}", this)
            subscribeAllRequestedSpaces()
        }
    }

    private fun handleSpaceWebsocketDisconnectedEvent() {
        socketConnected = false
        log.debug("onSocketDisconnected: {}", this)
        // Unsubscribes still pending are dropped, since no CHANNEL_UNSUBSCRIBED reply is awaited
        // on a closed socket. Every other record is kept as SUSPENDED so it is resubscribed on
        // reconnect.
        subscriptions.values.removeIfCompat {
            it.state == SpaceSubscriptionState.UNSUBSCRIBING
        }
        for (subscriptionRecord in subscriptions.values) {
            subscriptionRecord.state = SpaceSubscriptionState.SUSPENDED // The space is suspended due to no connection to the server
            subscriptionRecord.subscribedAt = null // We're no longer actually subscribed anymore
        }
    }

    private fun handleSpaceWebsocketReconnectedEvent() {
        // Unlike a first connect, a reconnect always resubscribes every record still held.
        socketConnected = true
        log.debug("onSocketReconnected: {}", this)
        subscribeAllRequestedSpaces()
    }

    /**
     * Drops the released records, then marks every other recorded space as subscribing and sends a subscribe
     * request for it if the socket is connected.
     */
    private fun subscribeAllRequestedSpaces() {
        // An UNSUBSCRIBING record holds no tokens, and the new connection has no subscription for it to release.
        subscriptions.values.removeIfCompat {
            it.state == SpaceSubscriptionState.UNSUBSCRIBING
        }
        for (subscriptionRecord in subscriptions.values) {
            subscriptionRecord.state = SpaceSubscriptionState.SUBSCRIBING
            sendSubscribeSpaceRequest(subscriptionRecord.space)
        }
    }

    /**
     * While disconnected, the request is dropped. The record stays SUBSCRIBING and is sent by
     * subscribeAllRequestedSpaces on the next connect.
     */
    private fun sendSubscribeSpaceRequest(space: Space) {
        if (socketConnected) {
            log.debug("Subscribing {}", space.summary)
            channelSubscriptionApi.sendSubscribeChannelEvent(space)
        }
    }

    private fun sendUnsubscribeRequest(space: Space) {
        if (socketConnected) {
            log.debug("Unsubscribing {}", space.summary)
            channelSubscriptionApi.sendUnsubscribeChannelEvent(space)
        }
    }

    override fun toString() = "${this.objectIdentity}($connectionState, ${subscriptions.values})"

    private val connectionState: String get() = if (socketConnected) "connected" else "not connected"

    /** The subscription state for a given space */
    class SpaceSubscriptionRecord constructor(
        val space: Space,
        var sessionId: String? = null,
        initialState: SpaceSubscriptionState = SUBSCRIBING,
        var subscribedAt: Instant? = null,
        val subscriptions: MutableSet<SpaceSubscriptionToken> = hashSetOf(),
    ) {
        var state: SpaceSubscriptionState = initialState
            set(newState) {
                // Tokens are told before the field is written. Inside the callback newState is the
                // new value, while owner.state still returns the old one.
                subscriptions.forEach { it.onSubscriptionStateChanged(newState) }
                field = newState
            }

        /**
         * Only UNSUBSCRIBING and UNSUBSCRIBED count as inactive.
         */
        val isActive: Boolean get() = state == SUBSCRIBED || state == SUBSCRIBING || state == SUSPENDED

        override fun toString(): String {
            return "${this.objectIdentity}(${space.summary}, $state, ${subscriptions.size} tokens: ${subscriptions.map { it.shortForm }})"
        }
    }

    inner class SpaceSubscriptionToken(
        internal val owner: SpaceSubscriptionRecord,
        override val description: String,
        ) : SpaceSubscription {
        override val space: Space get() = owner.space
        private var unsubscribed = false
        /**
         * A released token reports UNSUBSCRIBED whatever its record's state is.
         */
        override val state: SpaceSubscriptionState get() = if (unsubscribed) UNSUBSCRIBED else owner.state
        override val active: Boolean get() = state == SUBSCRIBED

        /** Deferreds completed once the subscription becomes active. */
        private val activationWaiters = CopyOnWriteArraySet<CompletableDeferred<Unit>>()

        /**
         * A second call throws IllegalStateException. The flag is set before the event is sent, so
         * state reads UNSUBSCRIBED at once.
         */
        override fun unsubscribeSpace() {
            if (unsubscribed) {
                throw IllegalStateException("Invalid state for unsubscription: $this")
            }
            unsubscribed = true
            this@SubscriptionManagerImpl.unsubscribeSpace(this@SpaceSubscriptionToken)
        }

        override suspend fun waitUntilActive(timeout: Long) {
            if (active) return
            val deferred = CompletableDeferred<Unit>()
            activationWaiters.add(deferred)
            try {
                // withTimeout throws TimeoutCancellationException after timeout milliseconds if
                // the subscription has not become SUBSCRIBED.
                withTimeout(timeout) { deferred.await() }
            } finally {
                // The waiter is removed whether the wait succeeds, times out or is cancelled.
                activationWaiters.remove(deferred)
            }
        }

        override fun toString() = buildString(128) {
            append("SpaceSubscription(${space.summary}")
            // A blank description is left out of the text.
            if (description.isNotBlank()) append(", \"$description\"")
            append(", $state)")
        }

        /**
         * Tokens without a description are shown by object identity.
         */
        val shortForm: String get() = if (description.isEmpty()) this.objectIdentity else "\"$description\""

        internal fun onSubscriptionStateChanged(newState: SpaceSubscriptionState) {
            // Only SUBSCRIBED releases waiters. Completing an already completed deferred has no
            // effect.
            if (newState == SUBSCRIBED) activationWaiters.forEach { it.complete(Unit) }
        }
    }
}
