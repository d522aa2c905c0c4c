/*
 * Builds the JSON messages for subscribing, unsubscribing and sending call notifications, and
 * sends each one as text over the supplied MpaasApiWebSocket. The public notify methods either go
 * through sendCallActionNotify or build a NotificationContent themselves. Either way they reach
 * sendNotify(callServiceUrl, contents), which wraps the content in a Notification envelope and a
 * NotifyRequest carrying a fresh request id. The NotifyRequest overload of sendNotify then
 * serializes and sends it. All methods share one Moshi instance, the applicationId and the request
 * id generator, which is called once for each outgoing message.
 */
package com.jaltatia.spaces.mpaas

import com.briveza.log.UcLog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * requestIdGenerator is invoked once for every message sent. applicationId fills the subscribe
 * resource and the application field of every notification, so the Notification default is never
 * relied on here.
 */
class MpaasWebsocketApiImpl(private val webSocket: MpaasApiWebSocket, private val requestIdGenerator: () -> String, private val applicationId: String = "CSA") : MpaasWebsocketApi {

    private val logTag = "MpaasApi"
    /**
     * All serialization goes through this single Moshi instance. Adapters are looked up again on
     * each call rather than kept in fields.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    
    private fun getNextRequestId() = requestIdGenerator()
    
    override fun subscribeForTelephonyEvents(callServiceUrl: String) {
        UcLog.d(logTag, "Subscribing for telephony events on MPaaS")
        val resource = SubscribeResource(application = applicationId, service = "telephony", resource = callServiceUrl)
        val subscribeRequest = SubscribeRequest(requestId = getNextRequestId(), resource = resource, version = "1")
        // serializeNulls makes null-valued properties appear as JSON null instead of being left
        // out.
        val jsonString = moshi.adapter(SubscribeRequest::class.java)
                .serializeNulls().toJson(subscribeRequest)
        webSocket.send(jsonString)
    }
    
    override fun unsubscribe() {
        UcLog.d(logTag, "Unsubscribing from events on MPaaS")
        // This message is built by string template rather than Moshi, so its shape is fixed here:
        // one request id, version "1" and a resources list holding a single empty object.
        val json = """{"unsubscribe":{"requestId":"${getNextRequestId()}","version":"1","resources":[{}]}}"""
        webSocket.send(json)
    }
    
    override fun sendCreateMediaResponseNotify(callServiceUrl: String, callId: String, audioChannel: AudioChannel, videoChannels: List<VideoChannel>, sdpOffer: String) {
        // CallAction's first argument is null here, and because of serializeNulls it is written as
        // null rather than dropped.
        sendCallActionNotify(
                messageType = "createMediaResponse",
                callAction = CallAction(null, CallActionDetails(audioChannel, videoChannels, SdpType.OFFER, sdpOffer)),
                callId = callId,
                callServiceUrl = callServiceUrl
        )
    }
    
    override fun sendProcessMediaResponseAck(callServiceUrl: String, callId: String) {
        UcLog.d(logTag, "Sending processMediaResponse notify for call $callId to MPaaS")
        // This acknowledgement carries only callId and messageType. messageDataType and
        // messageData stay null and are serialized as null.
        val notification = buildNotificationContent(callId, "processMediaResponse")
        sendNotify(callServiceUrl, notification)
    }

    override fun sendProcessMediaResponseOffer(callServiceUrl: String, callId: String, audioChannel: AudioChannel, videoChannels: List<VideoChannel>, sdpOffer: String) {
        // Unlike sendProcessMediaResponseAnswer, this offer passes a trailing true to
        // CallActionDetails, and its SDP type is OFFER.
        sendCallActionNotify(
                messageType = "processMediaResponse",
                callAction = CallAction("UPDATE_VIDEO", CallActionDetails(audioChannel, videoChannels, SdpType.OFFER, sdpOffer, true)),
                callId = callId,
                callServiceUrl = callServiceUrl
        )
    }

    override fun sendProcessMediaResponseAnswer(callServiceUrl: String, callId: String, audioChannel: AudioChannel, videoChannels: List<VideoChannel>, sdpAnswer: String) {
        sendCallActionNotify(
                messageType = "processMediaResponse",
                callAction = CallAction("UPDATE_VIDEO", CallActionDetails(audioChannel, videoChannels, SdpType.ANSWER, sdpAnswer)),
                callId = callId,
                callServiceUrl = callServiceUrl
        )
    }

    override fun sendProcessMediaRequestNotify(callServiceUrl: String, callId: String, audioChannel: AudioChannel, videoChannels: List<VideoChannel>) {
        sendCallActionNotify(
                messageType = "processMediaRequest",
                callAction = CallAction("UPDATE_VIDEO", CallActionDetails(audioChannel, videoChannels, true)),
                callId = callId,
                callServiceUrl = callServiceUrl
        )
    }

    override fun sendUpdateCallProperties(callServiceUrl: String, callId: String, sessionId: String, videoChannels: List<VideoChannel>) {
        UcLog.d(logTag, "Updating properties for call $callId on MPaaS")
        val updateCallPropertiesPayload = UpdateCallPropertiesPayload(
                sessionId = sessionId,
                videoChannels = videoChannels
        )
        // This resolves to the UpdateCallPropertiesPayload overload, so the message type is always
        // "updatecallproperties".
        val notification = buildNotificationContent(callId, updateCallPropertiesPayload)
        sendNotify(callServiceUrl, notification)
    }

    override fun end() {
        // This is the only place the socket is closed. Nothing in this class stops later calls
        // from sending afterwards.
        webSocket.close()
    }
    
    private fun sendCallActionNotify(messageType: String, callAction: CallAction, callId: String, callServiceUrl: String) {
        UcLog.d(logTag, "Sending $messageType for call $callId to MPaaS")
        val notification = buildNotificationContent(callId, messageType, callAction)
        sendNotify(callServiceUrl, notification)
    }

    private fun buildNotificationContent(callId: String, messageType: String) = NotificationContent(callId, messageType)

    /**
     * messageData holds CallAction already turned into a JSON string. In the final notify it
     * therefore appears as an escaped string value, not as a nested object.
     */
    private fun buildNotificationContent(callId: String, messageType: String, callAction: CallAction) = NotificationContent(
            callId = callId,
            messageType = messageType,
            messageDataType = "application/vnd.jaltatia.csa.callaction.v1+json",
            messageData = moshi.adapter(CallAction::class.java)
                    .serializeNulls().toJson(callAction)
    )

    private fun buildNotificationContent(callId: String, updateCallProperties: UpdateCallPropertiesPayload) = NotificationContent(
            callId = callId,
            messageType = "updatecallproperties",
            messageDataType = "application/vnd.jaltatia.mpaas.callproperties.v1+json",
            messageData = moshi.adapter(UpdateCallPropertiesPayload::class.java)
                    .serializeNulls().toJson(updateCallProperties)
    )

    /**
     * There are two sendNotify overloads. This one builds the request, and the NotifyRequest
     * overload serializes and sends it.
     */
    private fun sendNotify(callServiceUrl: String, contents: NotificationContent) {
        val notify = buildNotifyRequest(contents, callServiceUrl)
        sendNotify(notify)
    }

    /**
     * The request id is drawn here, so each notify consumes exactly one generated id.
     */
    private fun buildNotifyRequest(contents: NotificationContent, callServiceUrl: String) = NotifyRequest(
            notify = NotifyPayload(requestId = getNextRequestId(), notification = buildNotification(contents, callServiceUrl))
    )

    /**
     * service and version are fixed for every notification, and resource is the call service URL
     * given by the caller.
     */
    private fun buildNotification(contents: NotificationContent, callServiceUrl: String) = Notification(
            application = applicationId,
            contents = contents,
            resource = callServiceUrl,
            service = "telephony",
            version = "1"
    )

    private fun sendNotify(notify: NotifyRequest) {
        // serializeNulls on this outer adapter also applies to nested objects, so a missing
        // messageDataType or messageData is written as null.
        val notifyString = moshi.adapter(NotifyRequest::class.java)
                .serializeNulls().toJson(notify)
        webSocket.send(notifyString)
    }
}
