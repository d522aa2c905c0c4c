/*
 * Turns one raw MPaaS websocket JSON string into a typed MpaasWebsocketEvent.
 * parseMpaasWebsocketMessageJson decodes the WebsocketMessage envelope, picks the first non-null
 * field in a fixed order and hands it to the matching parser. Telephony notifications carry a
 * second JSON document as a string in contents.messageData. The same Moshi instance is passed down
 * to decode that string into CallAction, CsaError or a list of MpaasEventMessageData. Bad or
 * unknown input ends in JsonDataException, UnknownMpaasWebsocketMessageException, AssertionError
 * or a runtime exception such as the one from a `!!`. No state is kept between calls.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Returns the element at size - 2, so [a, b, c] gives b, and a list with fewer than two elements
 * throws IndexOutOfBoundsException.
 */
internal val <T> List<T>.secondLast: T
    get() = get(size - 2)

fun Moshi.parseMpaasWebsocketMessageJson(json: String): MpaasWebsocketEvent {
    // fromJson returns null for the JSON literal null, which is turned into a JsonDataException
    // here.
    val message = adapter(WebsocketMessage::class.java).fromJson(json)
        ?: throw JsonDataException("Unable to parse MPaaS websocket message")

    // If several fields are present, the first one in this order wins, so a message with both
    // discovery and pong becomes a DiscoveryEvent.
    return when {
        message.discovery != null -> message.discovery.parseDiscovery()
        message.subscribed != null -> message.subscribed.parseSubscribed()
        message.notified != null -> message.notified.parseNotified()
        message.notification != null -> message.notification.parseNotification(this)
        // A pong keeps only its request ID, which the caller can match to the ping that caused it.
        message.pong != null -> Pong(message.pong.requestId)
        else -> throw UnknownMpaasWebsocketMessageException("Don't know what to do with $json")
    }
}

private fun Discovery.parseDiscovery() = asDiscoveryEvent()

private fun Discovery.asDiscoveryEvent() = DiscoveryEvent(version, pingDelay, pingTimeout)

/**
 * Successful is checked before failed, so a result with both is reported as success. Only the
 * first failure's error is used, and an empty failed list makes first() throw
 * NoSuchElementException.
 */
private fun Subscribed.parseSubscribed(): SubscriptionResult =
    when {
        results.successful != null -> SubscriptionRequestSuccessful(requestId)
        results.failed != null -> {
            val error = results.failed.first().error
            SubscriptionRequestFailed(requestId, error.errorCode, error.description)
        }
        else -> throw UnknownMpaasWebsocketMessageException("Unexpectedly empty: $this")
    }

/**
 * Uses the same success-first rule and first-error-only rule as parseSubscribed, applied to notify
 * results.
 */
private fun Notified.parseNotified(): NotificationResult =
    when {
        results.successful != null -> NotificationRequestSuccessful(requestId)
        results.failed != null -> {
            val error = results.failed.first().error
            NotificationRequestFailed(requestId, error.errorCode, error.description)
        }
        else -> throw UnknownMpaasWebsocketMessageException("Unexpectedly empty: $this")
    }

private fun Notification.parseNotification(moshi: Moshi): MpaasWebsocketEvent {
    return when {
        // The version is checked before the service. Any version other than "1" raises
        // AssertionError rather than UnknownMpaasWebsocketMessageException, so a caller catching
        // only the latter will not catch it.
        version != "1" -> throw AssertionError("Unknown MPaaS notification: $this")
        service == "telephony" -> parseMpaasTelephonyNotification(moshi)
        else -> throw UnknownMpaasWebsocketMessageException("Unknown MPaaS notification: $this")
    }
}

private fun Notification.parseMpaasTelephonyNotification(moshi: Moshi): TelephonyNotification {
    val messageType = contents.messageType
    val messageDataType = contents.messageDataType

    // Most branches need both messageType and messageDataType to match exactly. callEnded and
    // serviceStatusChanged match on type alone and never read messageData. callFailed and
    // callFailure share one parser.
    return when {
        messageType == "createMediaRequest" && messageDataType == "application/vnd.jaltatia.csa.callaction.v1+json" ->
            parseCreateMediaRequestNotification(moshi)
        messageType == "processMediaRequest" && messageDataType == "application/vnd.jaltatia.csa.callaction.v1+json" ->
            parseProcessMediaRequestNotification(moshi)
        messageType == "processMediaResponse" && messageDataType == "application/vnd.jaltatia.csa.callaction.v1+json" ->
            parseProcessMediaResponseNotification(moshi)
        messageType == "callEstablished" && messageDataType == "application/vnd.jaltatia.csa.callaction.v1+json" ->
            parseCallEstablishedNotification(moshi)
        messageType == "updateCallData" && messageDataType == "application/vnd.jaltatia.csa.callaction.v1+json" ->
            parseUpdateCallDataNotification(moshi)
        messageType == "callEnded" -> parseCallEndedNotification()
        messageType == "callFailed" && messageDataType == "application/vnd.jaltatia.csa.error.v1+json" ->
            parseCallFailedNotification(moshi)
        messageType == "callFailure" && messageDataType == "application/vnd.jaltatia.csa.error.v1+json" ->
            parseCallFailedNotification(moshi)
        messageType == "serviceStatusChanged" -> parseServiceStatusChangedNotification()
        messageType == "mpaasevents" && messageDataType == "application/vnd.jaltatia.mpaas.notification+json" ->
            parseMpaasEventsNotification(moshi)
        else -> throw UnknownMpaasWebsocketMessageException(
            "Don't know how to parse $messageType and $messageDataType")
    }
}

private fun Notification.parseCreateMediaRequestNotification(moshi: Moshi): CreateMediaRequestNotification {
    // The CallAction is decoded from messageData before the event is built. So a missing or
    // unparsable messageData throws before the resource URL is checked.
    val message = parseCallActionMessageData(moshi)

    // toHttpUrl throws IllegalArgumentException when resource is not a well-formed http or https
    // URL. action!! throws NullPointerException when the decoded CallAction has no action.
    return CreateMediaRequestNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        action = message.action!!,
        actionDetails = message.actionDetails)
}

private fun Notification.parseProcessMediaRequestNotification(moshi: Moshi): ProcessMediaRequestNotification {
    val message = parseCallActionMessageData(moshi)

    return ProcessMediaRequestNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        action = message.action!!,
        actionDetails = message.actionDetails)
}

private fun Notification.parseProcessMediaResponseNotification(moshi: Moshi): ProcessMediaResponseNotification {
    val message = parseCallActionMessageData(moshi)

    return ProcessMediaResponseNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        action = message.action!!,
        actionDetails = message.actionDetails)
}

/**
 * Unlike the media request and response parsers, this one reads only actionDetails, so a
 * CallAction without an action is accepted here.
 */
private fun Notification.parseCallEstablishedNotification(moshi: Moshi): CallEstablishedNotification {
    return CallEstablishedNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        actionDetails = parseCallActionMessageData(moshi).actionDetails)
}

private fun Notification.parseUpdateCallDataNotification(moshi: Moshi): UpdateCallDataNotification {
    return UpdateCallDataNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        actionDetails = parseCallActionMessageData(moshi).actionDetails)
}

private fun Notification.parseCallActionMessageData(moshi: Moshi) =
    parseMessageData<CallAction>(moshi)

/**
 * The end reason is passed through unwrapNullString, so a server value of the string "null"
 * becomes a real null.
 */
private fun Notification.parseCallEndedNotification() =
    CallEndedNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        endCallReason = contents.endCallReason.unwrapNullString())

/**
 * messageData is decoded as a CsaError, and a missing or unparsable body throws JsonDataException.
 */
private fun Notification.parseCallFailedNotification(moshi: Moshi) =
    CallFailedNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl(),
        error = parseMessageData<CsaError>(moshi))

private fun Notification.parseServiceStatusChangedNotification() =
    ServiceStatusChangedNotification(
        callId = contents.callId,
        resource = resource.toHttpUrl())

private fun Notification.parseMpaasEventsNotification(moshi: Moshi): TelephonyNotification {

    // The resource is parsed first, so an invalid URL throws before the message data is even read.
    val resource = resource.toHttpUrl()

    // Only the first decoded event is used; any later elements in the list are ignored, and an
    // empty list throws.
    val eventMessageData = parseMpaasEventMessageData(moshi).firstOrNull()
        ?: throw JsonDataException("Unable to find notification's MpaasEventMessageData")

    // The event's resourceId becomes the conversation ID passed to every specific notification
    // below.
    val conversationId = eventMessageData.resourceId
        ?: throw JsonDataException("Unable to find notification's resource ID in message data")

    // Event names not listed here do not throw. They fall back to MpaasEventNotification, which
    // carries the raw event data and the resource.
    return when (eventMessageData.name) {
        "RESOURCE_CONNECTED" ->
            ResourceConnectedNotification(conversationId, resource)
        "ACTIVE_SPEAKER_NOTIFY" ->
            ActiveSpeakerNotification(conversationId, resource, eventMessageData.getNoisySessionIds())
        "TRANSCRIPTION_INTERIM" ->
            TranscriptionNotification(conversationId, resource, eventMessageData.details.transcriptionResults.asTranscriptionEvents(isFinal = false))
        "TRANSCRIPTION_FINAL" ->
            TranscriptionNotification(conversationId, resource, eventMessageData.details.transcriptionResults.asTranscriptionEvents(isFinal = true))
        "RESOURCE_NETWORK_STATUS" ->
            NetworkStatusNotification(conversationId, resource, eventMessageData.getNetworkStatus())
        else -> MpaasEventNotification(resource, eventMessageData)
    }
}

/**
 * Results without a timestamp are dropped, since every TranscriptionEvent is placed by its time.
 */
private fun List<MpaasEventTranscriptionResult>.asTranscriptionEvents(isFinal: Boolean): List<TranscriptionEvent> =
    mapNotNull { result -> result.utcTimestamp?.let { TranscriptionEvent(result.sessionId, result.text, it, isFinal) } }

/**
 * Collects the id of each session in details, keeping their order.
 */
private fun MpaasEventMessageData.getNoisySessionIds(): List<String> {
    return details.sessions.map { it.id }
}

private fun MpaasEventMessageData.getNetworkStatus(): MpaasNetworkStatus {
    return details.networkStatus.getAsMpaasNetworkStatus()
}

/**
 * Maps the raw integers 0 to 5 onto the matching enum constants. For example, 3 becomes
 * NETWORK_STATUS_3, while 6 or -1 throws JsonDataException.
 */
private fun Int.getAsMpaasNetworkStatus() =
    when (this) {
        0 -> MpaasNetworkStatus.NETWORK_STATUS_NO_VALUE
        1 -> MpaasNetworkStatus.NETWORK_STATUS_1
        2 -> MpaasNetworkStatus.NETWORK_STATUS_2
        3 -> MpaasNetworkStatus.NETWORK_STATUS_3
        4 -> MpaasNetworkStatus.NETWORK_STATUS_4
        5 -> MpaasNetworkStatus.NETWORK_STATUS_5
        else -> throw JsonDataException("Unknown network status value: $this")
    }

/**
 * reified lets T::class.java pick the Moshi adapter at the call site. messageData is itself a JSON
 * string, so it is decoded a second time. Both a missing field and a JSON null body throw
 * JsonDataException.
 */
private inline fun <reified T : Any> Notification.parseMessageData(moshi: Moshi): T {
    val messageData = contents.messageData
        ?: throw JsonDataException("Unable to find notification's messageData")

    return moshi.adapter(T::class.java).fromJson(messageData)
        ?: throw JsonDataException("Unable to parse ${T::class.simpleName} in notification from \"$messageData\"")
}

private fun Notification.parseMpaasEventMessageData(moshi: Moshi): List<MpaasEventMessageData> {
    val messageData = contents.messageData
        ?: throw JsonDataException("Unable to find notification's MpaasEventMessageData")

    // Because of type erasure, List<MpaasEventMessageData> must be described with
    // Types.newParameterizedType for Moshi to build an adapter for the list's element type.
    val listOfMessageDataType = Types.newParameterizedType(List::class.java, MpaasEventMessageData::class.java)

    return moshi.adapter<List<MpaasEventMessageData>>(listOfMessageDataType)
            .fromJson(messageData)
        ?: throw JsonDataException("Unable to parse MpaasEventMessageData in notification from \"$messageData\"")
}

/**
 * Treats the literal string "null" as a missing value.
 */
private fun String?.unwrapNullString(): String? =
    if (this == "null") null else this
