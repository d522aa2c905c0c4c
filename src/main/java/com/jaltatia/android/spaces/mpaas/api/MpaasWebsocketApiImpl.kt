/*
 * Implements MpaasWebsocketApi by turning each call into one JSON text frame for
 * MpaasApiWebSocket. Ping and unsubscribe frames come from string templates. Subscribe and notify
 * frames are built as objects and serialized by Moshi with serializeNulls, so unset fields appear
 * as null. A notify flows from the public method through sendCallActionNotify or
 * buildNotificationContent, then sendNotify(url, content), buildNotifyRequest and
 * buildNotification, and finally sendNotify(NotifyRequest). The call payload is serialized twice:
 * first to a JSON string in messageData, and then as a string value inside the outer frame.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.slf4j.LoggerFactory

/**
 * applicationId is sent as "application" in every notify and in the subscribe request. requestIdGenerator is invoked once per outgoing message.
 */
class MpaasWebsocketApiImpl(
    private val webSocket: MpaasApiWebSocket,
    private val requestIdGenerator: () -> String,
    private val applicationId: String = "CSA"
) : MpaasWebsocketApi {

    private val log = LoggerFactory.getLogger("MpaasApi")

    /**
     * The reflective Kotlin adapter factory handles the data classes without generated adapters.
     * Adapters are looked up on each send, and Moshi caches them after the first lookup.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Each outgoing frame draws a fresh id. None of the ids are kept here.
     */
    private fun getNextRequestId(): String = requestIdGenerator.invoke()

    private fun sendNotify(callServiceUrl: String, contents: NotificationContent) {
        this.sendNotify(buildNotifyRequest(contents, callServiceUrl))
    }

    override fun sendPing(): String {
        val requestId = getNextRequestId()
        // The JSON is hand-written and only the id is interpolated. The same id is returned so the
        // caller can match it against a later message.
        webSocket.send("""{"ping":{"requestId":"$requestId","version":"1"}}""")
        return requestId
    }

    override fun subscribeForTelephonyEvents(callServiceUrl: String) {
        log.debug("Subscribing for telephony events on MPaaS")
        val subscribeResources = SubscribeResource(
            application = applicationId,
            service = "telephony",
            resource = callServiceUrl
        )
        val subscribeRequest = SubscribeRequest(getNextRequestId(), subscribeResources, "1")
        // serializeNulls keeps null fields in the frame instead of omitting them.
        val message = moshi.adapter(SubscribeRequest::class.java).serializeNulls().toJson(subscribeRequest)
        webSocket.send(message)
    }

    override fun unsubscribe() {
        log.debug("Unsubscribing from events on MPaaS")
        // The resources array holds a single empty object, so the frame names no callServiceUrl.
        webSocket.send("""{"unsubscribe":{"requestId":"${getNextRequestId()}","version":"1","resources":[{}]}}""")
    }

    /**
     * The action is always UPDATE_VIDEO and the sdpType is always OFFER, whatever the caller's
     * state.
     */
    override fun sendCreateMediaResponseNotify(
        callServiceUrl: String,
        callId: String,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpOffer: String
    ) = sendCallActionNotify(
        function = "createMediaResponse",
        CallAction(
            action = CallActionType.UPDATE_VIDEO,
            actionDetails = CallActionDetails(
                audioChannel = audioChannel,
                videoChannels = videoChannels,
                sdpType = SdpType.OFFER,
                sdp = sdpOffer)
        ),
        callId,
        callServiceUrl
    )

    /**
     * Uses the two-argument builder, so messageDataType and messageData stay at their NotificationContent
     * defaults.
     */
    override fun sendProcessMediaResponseAck(callServiceUrl: String, callId: String) {
        // The content carries only callId and messageType, with no call-action data.
        log.debug("Sending {} notify for call {} to MPaaS", "processMediaResponse", callId)
        val content = buildNotificationContent(
            callId, "processMediaResponse"
        )
        sendNotify(callServiceUrl, content)
    }

    /**
     * This differs from the Answer variant by sdpType OFFER and by passing iceNeeded as
     * forceIceRestart.
     */
    override fun sendProcessMediaResponseOffer(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpOffer: String,
        iceNeeded: Boolean
    ) = sendCallActionNotify(
        function = "processMediaResponse",
        CallAction(
            action = action,
            actionDetails = CallActionDetails(
                audioChannel = audioChannel,
                videoChannels = videoChannels,
                sdpType = SdpType.OFFER,
                sdp = sdpOffer, forceIceRestart = iceNeeded
            )
        ), callId, callServiceUrl
    )

    override fun sendProcessMediaResponseAnswer(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpAnswer: String
    ) = sendCallActionNotify(
        function = "processMediaResponse",
        CallAction(
            action = action,
            actionDetails = CallActionDetails(
                audioChannel = audioChannel,
                videoChannels = videoChannels,
                sdpType = SdpType.ANSWER,
                sdp = sdpAnswer
            )
        ), callId, callServiceUrl
    )

    /**
     * No sdp or sdpType is set, so both are serialized as null.
     */
    override fun sendProcessMediaRequestNotify(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        iceNeeded: Boolean
    ) = sendCallActionNotify(
        function = "processMediaRequest",
        CallAction(
            action = action,
            actionDetails = CallActionDetails(
                audioChannel = audioChannel,
                videoChannels = videoChannels,
                forceIceRestart = iceNeeded
            )
        ), callId, callServiceUrl
    )

    override fun sendUpdateCallProperties(
        callServiceUrl: String,
        callId: String,
        sessionId: String,
        videoChannels: List<VideoChannel>
    ) {
        log.debug("Updating properties for call {} on MPaaS", callId)
        // The payload overload fixes messageType to "updatecallproperties" and sets its own media
        // type.
        sendNotify(callServiceUrl, buildNotificationContent(
            callId, UpdateCallPropertiesPayload(sessionId, videoChannels)))
    }

    override fun reconnect() {
        webSocket.reconnect()
    }

    override fun end() {
        webSocket.close()
    }

    /**
     * This is the shared path for the four call-action notifies: log the function name, wrap the
     * action as content, then send it to the call service URL.
     */
    private fun sendCallActionNotify(
        function: String,
        callAction: CallAction,
        callId: String,
        callServiceUrl: String
    ) {
        log.debug("Sending {} for call {} to MPaaS", function, callId)
        val content = buildNotificationContent(
            callId, function, callAction
        )
        sendNotify(callServiceUrl, content)
    }

    private fun buildNotificationContent(callId: String, function: String): NotificationContent =
        NotificationContent(
            callId = callId,
            messageType = function
        )

    /**
     * messageData is a JSON string, so in the outer frame an inner {"action":"END"} appears
     * escaped as "{\"action\":\"END\"}".
     */
    private fun buildNotificationContent(
        callId: String, function: String, callAction: CallAction
    ): NotificationContent = NotificationContent(
        callId = callId,
        messageType = function,
        messageDataType = "application/vnd.jaltatia.csa.callaction.v1+json",
        messageData = moshi.adapter(CallAction::class.java).serializeNulls().toJson(callAction)
    )

    private fun buildNotificationContent(
        callId: String, updateCallProperties: UpdateCallPropertiesPayload
    ): NotificationContent = NotificationContent(
        callId = callId,
        messageType = "updatecallproperties",
        messageDataType = "application/vnd.jaltatia.mpaas.callproperties.v1+json",
        messageData = moshi.adapter(UpdateCallPropertiesPayload::class.java).serializeNulls().toJson(updateCallProperties)
    )

    /**
     * The requestId is drawn here, at build time, so each notify consumes exactly one id from the
     * generator.
     */
    private fun buildNotifyRequest(contents: NotificationContent, callServiceUrl: String): NotifyRequest =
        NotifyRequest(
            notify = NotifyPayload(
                requestId = getNextRequestId(),
                notification = buildNotification(
                    contents, callServiceUrl
                )
            )
        )

    /**
     * applicationId overrides Notification's "CSA" default. The service and version are fixed to
     * "telephony" and "1".
     */
    private fun buildNotification(
        contents: NotificationContent,
        callServiceUrl: String
    ): Notification = Notification(
        application = applicationId,
        contents = contents,
        resource = callServiceUrl,
        service = "telephony",
        version = "1"
    )

    /**
     * Serializes with nulls, so content fields that were never set still appear as null keys.
     */
    private fun sendNotify(notify: NotifyRequest) {
        val jsonNotify = moshi.adapter(NotifyRequest::class.java).serializeNulls().toJson(notify)
        webSocket.send(jsonNotify)
    }
}
