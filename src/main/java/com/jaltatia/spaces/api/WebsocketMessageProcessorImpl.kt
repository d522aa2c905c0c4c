/*
 * Routes incoming websocket JSON events to handlers registered per category. The first
 * registration for a category looks up that category's parser in knownJsonParsers and wraps it in
 * a MultiplexedMessageHandler; later registrations for the same category add further owners to
 * that same multiplexer. Each incoming object is first screened for a lone error key, then given a
 * category by getMessageCategory, dropped if that category is ignored, and otherwise handed to the
 * matching multiplexer. Unknown categories and the three caught parse exception types are logged
 * and reported, not thrown. Register and unregister calls serialize on one Mutex, while dispatch
 * reads the concurrent map without taking it.
 */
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
import com.jaltatia.android.spaces.utilities.jsonStringField
import com.jaltatia.spaces.api.event.asChannelSubscriptionRequiredEvent
import com.jaltatia.spaces.api.event.asGuestPartyLeavesEvent
import com.jaltatia.spaces.api.event.asMessageData
import com.jaltatia.spaces.api.event.asMessageRemovedEvent
import com.jaltatia.spaces.api.event.asMessageUpdatedEvent
import com.jaltatia.spaces.api.event.asMessagesDeletedBatchEvent
import com.jaltatia.spaces.api.event.asPartyLeavesEvent
import com.jaltatia.spaces.api.event.asPartyOnlineEvent
import com.jaltatia.spaces.api.event.asPartyPropsUpdated
import com.jaltatia.spaces.api.json.asSpacePreferencesUpdatedEvent
import com.jaltatia.spaces.api.event.asAuraStatusUpdatedEvent
import com.jaltatia.spaces.api.event.asCalendarEvent
import com.jaltatia.spaces.api.event.asGlobalCallHistoryUpdatedEvent
import com.jaltatia.spaces.api.event.asMentionEvent
import com.jaltatia.spaces.api.event.asNewSpaceEvent
import com.jaltatia.spaces.api.event.asPartyIsTypingEvent
import com.jaltatia.spaces.api.event.asPartyRemovedEvent
import com.jaltatia.spaces.api.event.asPresenceRequestedEvent
import com.jaltatia.spaces.api.event.asSpaceCallingFeaturesUpdatedEvent
import com.jaltatia.spaces.api.event.asSpaceDeletedEvent
import com.jaltatia.spaces.api.event.asSpaceUpdatedEvent
import com.jaltatia.spaces.api.event.asTracksStatusEvent
import com.jaltatia.spaces.api.event.asUserSettingsUpdatedEvent
import com.jaltatia.spaces.api.event.asVideoStartScreenSharingEvent
import com.jaltatia.spaces.api.event.asVideoStopScreenSharingEvent
import com.jaltatia.spaces.api.event.asWaitingRoomAccessDeniedEvent
import com.jaltatia.spaces.api.event.asWaitingRoomAccessGrantedEvent
import com.jaltatia.spaces.api.event.asWaitingRoomPartiesLeaveEvent
import com.jaltatia.spaces.api.event.asWaitingRoomPartyOnlineEvent
import com.jaltatia.spaces.api.event.getAsAttendeeAddedEvent
import com.jaltatia.spaces.api.event.getAsAttendeeLeftEvent
import com.jaltatia.spaces.api.event.getAsCallAcceptedEvent
import com.jaltatia.spaces.api.event.getAsCallBusyEvent
import com.jaltatia.spaces.api.event.getAsCallCancelledEvent
import com.jaltatia.spaces.api.event.getAsCallConnectedEvent
import com.jaltatia.spaces.api.event.getAsCallEndedEvent
import com.jaltatia.spaces.api.event.getAsCallNoCapabilityEvent
import com.jaltatia.spaces.api.event.getAsCallNotAnsweredEvent
import com.jaltatia.spaces.api.event.getAsCallOfferEvent
import com.jaltatia.spaces.api.event.getAsCallOfferFailedEvent
import com.jaltatia.spaces.api.event.getAsCallOfferSentEvent
import com.jaltatia.spaces.api.event.getAsCallRejectedEvent
import com.jaltatia.spaces.api.event.getAsCallRoutedEvent
import com.jaltatia.spaces.api.event.getAsRequestAppToJoinMeetingAcceptedEvent
import com.jaltatia.spaces.api.event.getAsRequestAppToJoinMeetingFailedEvent
import com.jaltatia.spaces.api.event.getAsVideoEndEvent
import com.jaltatia.spaces.api.event.parseAllPartiesMeetingPermissionUpdatedEvent
import com.jaltatia.spaces.api.event.parseAllPartiesMutedEvent
import com.jaltatia.spaces.api.event.parseDashboardMarkReadEvent
import com.jaltatia.spaces.api.event.parseMarkReadEvent
import com.jaltatia.spaces.api.event.parseMediaChangeRequestedEvent
import com.jaltatia.spaces.api.event.parseMeetingEndedEvent
import com.jaltatia.spaces.api.event.parseMeetingOptionsEvent
import com.jaltatia.spaces.api.event.parseMeetingPermissionRequestedEvent
import com.jaltatia.spaces.api.event.parseMeetingPermissionUpdatedEvent
import com.jaltatia.spaces.api.event.parseMeetingStartedEvent
import com.jaltatia.spaces.api.event.parseMeetingUpdatedEvent
import com.jaltatia.spaces.api.event.parseRecordingEndedEvent
import com.jaltatia.spaces.api.event.parseRecordingReadyEvent
import com.jaltatia.spaces.api.event.parseRecordingStartedEvent
import com.jaltatia.spaces.api.json.asVideoClipSharingEvent

/**
 * The logNameSuffix is supplied by the caller through assisted injection, while the
 * malformed-message handler and the scope named "Application" come from the dependency graph.
 */
class WebsocketMessageProcessorImpl @AssistedInject constructor(
    private val malformedMessageHandler: MalformedMessageHandler,
    @Named("Application") private val coroutineScope: CoroutineScope,
    @Assisted logNameSuffix: String
) : WebsocketMessageProcessor {

    /**
     * The suffix is appended directly to the logger name, so each instance built with a different
     * suffix logs under its own name, such as "WebsocketMessageProcessor" plus the suffix.
     */
    private val log: Logger = LoggerFactory.getLogger("WebsocketMessageProcessor$logNameSuffix")

    /**
     * Checked before any handler lookup, so a category listed here is dropped silently even if
     * handlers are registered for it; "app.event.message.removed" has a parser and can be
     * registered, but its handlers are not reached while it stays here.
     * "INTEGRATION_SERVICES_EVENT" can only arrive through resourceType, because
     * getMessageCategory skips a category field with that value.
     */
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

    /**
     * Holds one multiplexer per category; an entry exists only while at least one owner is
     * registered, because unregisterEventHandler removes emptied entries. It is a concurrent map
     * so that onMessageReceived can read it without the lock while registrations change it.
     */
    internal val messageHandlers: MutableMap<String, MultiplexedMessageHandler<*>> = ConcurrentHashMap()

    /**
     * Each pair is registered under its own lock acquisition, so if a later pair throws, the
     * earlier pairs in the same call stay registered.
     */
    override suspend fun registerEventHandlers(owner: String, vararg handlers: Pair<String, Function1<*, Unit>>) {
        for ((category, handler) in handlers)
            // The cast is unchecked, so nothing here verifies that the handler's parameter type
            // matches the type that the category's parser returns.
            @Suppress("UNCHECKED_CAST")
            registerEventHandler(owner, category, handler as (Any?) -> Unit)
    }

    private suspend fun <T> registerEventHandler(owner: String, category: String, handler: (T) -> Unit) {
        // The check for an existing entry, the owner test and the insert all happen under the
        // lock, so two concurrent registrations cannot both create a multiplexer for the same
        // category.
        lock.withLock {
            if (category in messageHandlers) {
                @Suppress("UNCHECKED_CAST")
                val multiplexedMessageHandler = messageHandlers[category] as MultiplexedMessageHandler<T>
                // An owner may hold only one handler per category; to replace one, unregister it
                // first.
                if (multiplexedMessageHandler.hasHandlerForOwner(owner))
                    throw IllegalArgumentException("More than one entry for category $category and owner $owner")
                multiplexedMessageHandler.addHandler(owner, handler)
            } else {
                // The parser lookup happens only when a category has no multiplexer yet, so a
                // category missing from knownJsonParsers fails on its first registration.
                @Suppress("UNCHECKED_CAST")
                val jsonParser = knownJsonParsers[category] as ((JSONObject) -> T)?
                if (jsonParser == null) {
                    throw IllegalStateException("$owner trying to register a message handler with category $category, " +
                            "but no JSON parser exists for the websocket event")
                }
                // The multiplexer is given the parser once and keeps it for the category's
                // lifetime in the map.
                val newHandler = MultiplexedMessageHandler(jsonParser)
                newHandler.addHandler(owner, handler)
                // The map entry is stored only after the first handler has been added, so the
                // dispatcher never sees a multiplexer with no owners for a new category.
                messageHandlers[category] = newHandler
            }
        }
    }

    override suspend fun unregisterEventHandlers(owner: String, vararg categories: String) {
        // An empty vararg, as in unregisterEventHandlers(owner), means every category in which
        // this owner holds a handler.
        if (categories.isEmpty()) {
            unregisterAllEventHandlersForOwner(owner)
            return
        }
        for (category in categories) {
            unregisterEventHandler(owner, category)
        }
    }

    private suspend fun unregisterAllEventHandlersForOwner(owner: String) {
        // Iterates the concurrent map without the lock; its iterator tolerates the removals made
        // by unregisterEventHandler during the loop, and each removal takes the lock on its own.
        for (entry in messageHandlers.entries) {
            // This test runs outside the lock, so a handler that the same owner registers
            // concurrently may or may not be removed by this pass.
            if (entry.value.hasHandlerForOwner(owner)) {
                unregisterEventHandler(owner, entry.key)
            }
        }
    }

    override suspend fun unregisterEventHandler(owner: String, category: String) {
        lock.withLock {
            // The lookup, the removal and the empty check are done as one locked step, so a
            // registration cannot add an owner to an entry that is being removed.
            val messageHandler = messageHandlers[category]
            if(messageHandler == null) {
                this.log.warn("Attempt to remove non-existent handler for {}", category)
                // Returning inside withLock leaves the function and still releases the mutex.
                return
            }
            // Other owners' handlers for the category are kept.
            messageHandler.removeHandlerOwnedBy(owner)
            // Dropping the emptied entry means the next registration for this category goes back
            // through the parser lookup and builds a new multiplexer.
            if (messageHandler.isEmpty()) {
                messageHandlers.remove(category)
            }
        }
    }

    override fun onMessageReceived(messageName: String, data: List<JSONObject>) {
        // Objects are dispatched one at a time, in list order, on the caller's thread.
        for (message in data)
            onMessageReceived(messageName, message)
    }

    override fun onMessageReceived(messageName: String, data: JSONObject) {
        // Matches only an object whose sole key is "error"; for example, {"error":"x"} is skipped,
        // while {"error":"x","category":"chat"} is processed normally.
        if (data.isStandaloneErrorMessage()) {
            log.warn("Ignoring unexpected error message: {}", data)
            return
        }

        // The message name can override the payload, as getMessageCategory shows for
        // USER_SETTINGS_UPDATED.
        val category = getMessageCategory(messageName, data)

        when {
            // Reached when getMessageCategory finds neither a usable category nor a resourceType.
            // The event is passed on as a MalformedMessageException carrying the message name, not
            // thrown.
            category.isNullOrBlank() -> {
                log.error("Failed to find category in {}", messageName)
                malformedMessageHandler.onMalformedMessage(MalformedMessageException("No category", messageName))
            }

            // This branch is intentionally empty, so ignored categories produce no log output and
            // no report.
            category in ignoredCategories -> {
            }

            else -> {
                // Read without the lock, so a handler registered concurrently may miss a message
                // that arrives at the same moment.
                val messageHandler = messageHandlers[category]
                if (messageHandler == null) {
                    log.warn("Received unknown message {}", category)
                    // The non-fatal report runs on the IO dispatcher in the application scope, and
                    // the launch is not awaited, so dispatch returns without waiting for it.
                    coroutineScope.launch(Dispatchers.IO) {
                        crashlyticsRecordNonFatalException(Throwable("Unexpected message category \"$category\""))
                    }
                } else {
                    // invoke runs synchronously here; only the three exception types below are
                    // caught, so any other exception thrown by a parser or handler reaches the
                    // caller of onMessageReceived.
                    try {
                        messageHandler.invoke(data)
                    } catch (e: JsonDataException) {
                        // Moshi's JsonDataException and org.json's JSONException are both reported
                        // through reportJsonParsingError, labelled with the category.
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        reportJsonParsingError("websocket event $category", e)
                    } catch (e: JSONException) {
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        reportJsonParsingError("websocket event $category", e)
                    } catch (e: ParseException) {
                        // java.text.ParseException is recorded as a plain non-fatal exception, not
                        // through the JSON parsing error reporter.
                        log.error("Failed to parse {} event: {}", category, e.getExceptionSummary())
                        crashlyticsRecordNonFatalException(e)
                    }
                }
            }
        }
    }
}

/**
 * Keys are message categories, as returned by getMessageCategory(). Plain functions are listed as
 * (JSONObject) -> Any? references, which Kotlin accepts for the JSONObject.() -> Any? type. When a
 * key repeats, mapOf keeps the last pair. So "app.event.meeting.ended" maps to
 * ::parseVideoMeetingConcluded, not ::parseConferenceMeetingConcluded.
 */
val knownJsonParsers = mapOf<String, JSONObject.() -> Any?>(
        "app.event.channel.subscription.required" to JSONObject::asChannelSubscriptionRequiredEvent,

        "app.event.topic.new" to JSONObject::asNewSpaceEvent,
        "app.event.user.topic.preference.updated" to JSONObject::asSpacePreferencesUpdatedEvent,
        "topic.updated" to JSONObject::asSpaceUpdatedEvent,
        "topic.markread" to JSONObject::parseMarkReadEvent,
        "topic.deleted" to JSONObject::asSpaceDeletedEvent,
        "topic.hidden" to JSONObject::asSpaceDeletedEvent,

        "chat" to JSONObject::asMessageData,
        "idea" to JSONObject::asMessageData,
        "task" to JSONObject::asMessageData,
        "app.event.message.updated" to JSONObject::asMessageUpdatedEvent,
        "app.event.idea.updated" to JSONObject::asMessageUpdatedEvent,
        "app.event.task.updated" to JSONObject::asMessageUpdatedEvent,
        "topic.messages.deleted.batch" to JSONObject::asMessagesDeletedBatchEvent,
        "app.event.message.removed" to JSONObject::asMessageRemovedEvent,

        //PRESENCE starts here
        "app.event.presence.party.online" to JSONObject::asPartyOnlineEvent,
        "app.event.presence.party.leaves" to JSONObject::asPartyLeavesEvent,
        "app.event.presence.guest.party.leaves" to JSONObject::asGuestPartyLeavesEvent,
        "party.props.updated" to JSONObject::asPartyPropsUpdated,

        //PRESENCE ends here
        "app.event.attendee.added" to JSONObject::getAsAttendeeAddedEvent,
        "app.event.attendee.left" to JSONObject::getAsAttendeeLeftEvent,
        "party.removed" to JSONObject::asPartyRemovedEvent,
        "video.end" to JSONObject::getAsVideoEndEvent,
        "app.event.meeting.permission.requested" to JSONObject::parseMeetingPermissionRequestedEvent,
        "app.event.meeting.permission.updated" to JSONObject::parseMeetingPermissionUpdatedEvent,
        "app.event.all.parties.muted" to JSONObject::parseAllPartiesMutedEvent,
        "app.event.all.parties.meeting.permission.updated" to JSONObject::parseAllPartiesMeetingPermissionUpdatedEvent,
        "app.event.meeting.options.updated" to JSONObject::parseMeetingOptionsEvent,

        // AURA_NOTIFICATION starts here
        "mention" to JSONObject::asMentionEvent,
        "app.event.update.global.call.history" to JSONObject::asGlobalCallHistoryUpdatedEvent,
        "user.aura.status.updated" to JSONObject::asAuraStatusUpdatedEvent,
        "user.aura.system.updated" to JSONObject::asAuraStatusUpdatedEvent,
        "app.event.uc3.features.updated" to JSONObject::asSpaceCallingFeaturesUpdatedEvent,
        // AURA_NOTIFICATION ends here

        "dashboard.markread" to JSONObject::parseDashboardMarkReadEvent,
        "calendar" to JSONObject::asCalendarEvent,
        "oauth" to { this },

        // Conference version 1 api parsers starts here
        "tracksstatus" to JSONObject::asTracksStatusEvent,
        "video.start.videoclipsharing" to JSONObject::asVideoClipSharingEvent,
        "video.stop.videoclipsharing" to JSONObject::asVideoClipSharingEvent,
        "app.event.meeting.started" to JSONObject::parseMeetingStartedEvent,
        "app.event.meeting.updated" to JSONObject::parseMeetingUpdatedEvent,
        "app.event.meeting.ended" to JSONObject::parseMeetingEndedEvent,
        "video.request.tracksstatus.change" to JSONObject::parseMediaChangeRequestedEvent,
        "party.typing" to JSONObject::asPartyIsTypingEvent,
        // Conference version 1 api parsers ends here

        // Conference version 2 api parsers starts here
        // Video meetings (VIDEO_MEETINGS)
        "app.event.meeting.ended" to JSONObject::parseMeetingEndedEvent,
        "app.event.recording.started" to JSONObject::parseRecordingStartedEvent,
        "app.event.recording.ended" to JSONObject::parseRecordingEndedEvent,
        "app.event.recording.ready" to JSONObject::parseRecordingReadyEvent,

        // Space call parsers start here
        "space.call.offer" to JSONObject::getAsCallOfferEvent,
        "space.call.cancelled" to JSONObject::getAsCallCancelledEvent,
        "space.call.offer.sent" to JSONObject::getAsCallOfferSentEvent,
        "space.call.offer.failed" to JSONObject::getAsCallOfferFailedEvent,
        "space.call.no.capability" to JSONObject::getAsCallNoCapabilityEvent,
        "space.call.accepted" to JSONObject::getAsCallAcceptedEvent,
        "space.call.rejected" to JSONObject::getAsCallRejectedEvent,
        "space.call.not.answered" to JSONObject::getAsCallNotAnsweredEvent,
        "space.call.busy" to JSONObject::getAsCallBusyEvent,
        "space.call.connected" to JSONObject::getAsCallConnectedEvent,
        "space.call.routed" to JSONObject::getAsCallRoutedEvent,
        "space.call.ended" to JSONObject::getAsCallEndedEvent,
        "event.user.settings.updated" to JSONObject::asUserSettingsUpdatedEvent,
        // Space call parsers ends here

        // Waiting room api parsers starts here
        "app.event.permission.waiting.room.granted" to JSONObject::asWaitingRoomAccessGrantedEvent,
        "app.event.permission.waiting.room.denied" to JSONObject::asWaitingRoomAccessDeniedEvent,
        "app.event.presence.waiting.room.party.online" to JSONObject::asWaitingRoomPartyOnlineEvent,
        "app.event.presence.waiting.room.party.leaves" to JSONObject::asWaitingRoomPartiesLeaveEvent,
        "app.event.presence.waiting.room.parties.leave" to JSONObject::asWaitingRoomPartiesLeaveEvent,
        // Waiting room api parsers ends here

        "request.app.to.join.meeting.accepted" to JSONObject::getAsRequestAppToJoinMeetingAcceptedEvent,
        "request.app.to.join.meeting.failed" to JSONObject::getAsRequestAppToJoinMeetingFailedEvent,

        // Meeting details (MEETING_DETAILS)
        "app.event.presence.request.parties" to JSONObject::asPresenceRequestedEvent,

        "video.startscreenshare" to JSONObject::asVideoStartScreenSharingEvent,
        "video.stopscreenshare" to JSONObject::asVideoStopScreenSharingEvent,
)

/**
 * For example, {"error":"x"} returns true, but {} and {"error":"x","id":1} return false.
 */
internal fun JSONObject.isStandaloneErrorMessage() = length() == 1 && has("error")

/**
 * Returns the category that is used as the key for both ignoredCategories and messageHandlers, or
 * null if neither field is usable.
 */
internal fun getMessageCategory(messageName: String?, messageData: JSONObject): String? {
    // This name takes precedence over any category in the payload and maps to a key that
    // knownJsonParsers contains.
    if ("USER_SETTINGS_UPDATED" == messageName) {
        return "event.user.settings.updated"
    }

    // We first look at the message `category`
    val category = messageData.jsonStringField("category")

    // The trim removes all characters up to and including the space character, so it only decides
    // whether the field is blank; the value is returned untrimmed, meaning " chat" would not match
    // the key "chat". INTEGRATION_SERVICES_EVENT is skipped here so that resourceType is consulted
    // instead. For example, {"category":"  ","resourceType":"chat"} yields "chat".
    if (category != null && category.trim { it <= ' ' }.isNotEmpty() && category != "INTEGRATION_SERVICES_EVENT") {
        return category
    }

    // if not present then check the `resourceType` attribute
    return messageData.jsonStringField("resourceType")?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
}
