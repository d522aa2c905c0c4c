package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.reportJsonParsingError
import com.squareup.moshi.JsonDataException
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.ParseException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class WebsocketMessageProcessorImpl @AssistedInject constructor(
    private val malformedMessageHandler: MalformedMessageHandler,
    @Named("Application") private val coroutineScope: CoroutineScope,
    @Assisted logNameSuffix: String
) : WebsocketMessageProcessor {

    private val log: Logger = LoggerFactory.getLogger("WebsocketMessageProcessor$logNameSuffix")

    private val ignoredCategories = setOf(
        "app.event.all.parties.muting",
        "app.event.all.parties.meeting.permission.deleted",
        "app.event.message.removed",
        "aura.system.connection.status.updated",
        "request.app.to.join.meeting",
        "INTEGRATION_SERVICES_EVENT"
    )

    /*
     * Only for internal thread safety (no synchronization between onMessageReceived and register/unregister)
     */
    private val lock = Mutex()

    internal val messageHandlers: MutableMap<String, MultiplexedMessageHandler<*>> = ConcurrentHashMap()

    override suspend fun registerEventHandlers(owner: String, vararg handlers: Pair<String, Function1<*, Unit>>) {
        for ((category, handler) in handlers)
            // The cast is unchecked. A handler whose parameter type differs from its parser's
            // result fails only when an event is delivered.
            @Suppress("UNCHECKED_CAST")
            registerEventHandler(owner, category, handler as (Any?) -> Unit)
    }

    private suspend fun <T> registerEventHandler(owner: String, category: String, handler: (T) -> Unit) {
        lock.withLock {
            // Each owner may hold only one handler per category. Registering the same owner twice
            // throws instead of replacing the earlier handler.
            if (category in messageHandlers) {
                @Suppress("UNCHECKED_CAST")
                val multiplexedMessageHandler = messageHandlers[category] as MultiplexedMessageHandler<T>
                if (multiplexedMessageHandler.hasHandlerForOwner(owner))
                    throw IllegalArgumentException("More than one entry for category $category and owner $owner")
                multiplexedMessageHandler.addHandler(owner, handler)
            } else {
                // The first handler for a category needs a parser in knownJsonParsers. Without
                // one, registration fails rather than storing a handler that could never receive
                // an event.
                @Suppress("UNCHECKED_CAST")
                val jsonParser = knownJsonParsers[category] as ((JSONObject) -> T)?
                if (jsonParser == null) {
                    throw IllegalStateException("$owner trying to register a message handler with category $category, " +
                            "but no JSON parser exists for the websocket event")
                }
                val newHandler = MultiplexedMessageHandler(jsonParser)
                newHandler.addHandler(owner, handler)
                messageHandlers[category] = newHandler
            }
        }
    }

    override suspend fun unregisterEventHandlers(owner: String, vararg categories: String) {
        // An empty category list removes every handler this owner holds.
        if (categories.isEmpty()) {
            unregisterAllEventHandlersForOwner(owner)
            return
        }
        for (category in categories) {
            unregisterEventHandler(owner, category)
        }
    }

    private suspend fun unregisterAllEventHandlersForOwner(owner: String) {
        // The loop runs without the lock and removes entries while iterating. ConcurrentHashMap
        // iterators tolerate this and do not throw ConcurrentModificationException.
        for (entry in messageHandlers.entries) {
            if (entry.value.hasHandlerForOwner(owner)) {
                unregisterEventHandler(owner, entry.key)
            }
        }
    }

    override suspend fun unregisterEventHandler(owner: String, category: String) {
        lock.withLock {
            val messageHandler = messageHandlers[category]
            if(messageHandler == null) {
                this.log.warn("Attempt to remove non-existent handler for {}", category)
                return
            }
            messageHandler.removeHandlerOwnedBy(owner)
            // Dropping empty entries means an event for this category is then treated as unknown
            // and reported.
            if (messageHandler.isEmpty()) {
                messageHandlers.remove(category)
            }
        }
    }

    override fun onMessageReceived(messageName: String, data: List<JSONObject>) {
        for (message in data)
            onMessageReceived(messageName, message)
    }

    override fun onMessageReceived(messageName: String, data: JSONObject) {
        if (isStandaloneErrorMessage(data)) {
            log.warn("Ignoring unexpected error message: {}", data)
            return
        }

        val category = getMessageCategory(messageName, data)

        when {
            category.isNullOrBlank() -> {
                log.error("Failed to find category in {}", messageName)
                malformedMessageHandler.onMalformedMessage(MalformedMessageException("No category", messageName))
            }

            // Ignored categories are checked before handler lookup, so any handler registered for
            // one of these never runs.
            category in ignoredCategories -> {
            }

            else -> {
                // This lookup does not take the lock. The concurrent map still allows reads while
                // registration changes it.
                val messageHandler = messageHandlers[category]
                if (messageHandler == null) {
                    log.warn("Received unknown message {}", category)
                    // Reporting is launched on the IO dispatcher, so the thread delivering
                    // messages is not blocked.
                    coroutineScope.launch(Dispatchers.IO) {
                        crashlyticsRecordNonFatalException(Throwable("Unexpected message category \"$category\""))
                    }
                } else {
                    // Only parse failures are caught here. Any other exception from a handler
                    // propagates to the caller and stops the rest of a batch.
                    try {
                        messageHandler.invoke(data)
                    } catch (e: JsonDataException) {
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        reportJsonParsingError("websocket event $category", e)
                    } catch (e: JSONException) {
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        reportJsonParsingError("websocket event $category", e)
                    } catch (e: ParseException) {
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        crashlyticsRecordNonFatalException(e)
                    }
                }
            }
        }
    }
}
