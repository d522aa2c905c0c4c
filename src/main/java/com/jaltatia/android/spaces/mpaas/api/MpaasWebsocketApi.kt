package com.jaltatia.android.spaces.mpaas.api

/**
 * Outgoing side of the MPaaS websocket. In MpaasWebsocketApiImpl each method sends one JSON text
 * frame and waits for no reply, and each frame consumes one fresh request id. Only sendPing hands
 * its id back to the caller. callServiceUrl becomes the notification's resource field. The
 * processMediaResponse variants differ in content: Ack sends only callId and function, with no
 * call action. Offer sends sdpType OFFER plus iceNeeded. Answer sends sdpType ANSWER without
 * iceNeeded. processMediaRequest sends channels and iceNeeded but no SDP. createMediaResponse
 * always sends UPDATE_VIDEO with an OFFER.
 */
interface MpaasWebsocketApi {
    /**
     * Retry connecting to the MPaaS service websocket.
     */
    fun reconnect()

    /**
     * End the currently established connection with MPaaS.
     */
    fun end()

    /**
     * Sends a ping request to MPaaS.
     *
     * @return request id of the ping request that was sent
     */
    fun sendPing(): String

    /**
     * Subscribe to telephony events for the specified call service URL.
     *
     * @param callServiceUrl the telephony URL that the client wants to subscribe to for events
     * notifications.
     */
    fun subscribeForTelephonyEvents(callServiceUrl: String)

    /**
     * Unsubscribe from the telephony events.
     */
    fun unsubscribe()

    /**
     * Sends a createMediaResponse CallAction notification to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId Unique identifier for the current call.
     * @param audioChannel Contains send/receive audio channel (if media control is required).
     * @param videoChannels Contains send/receive video channels (if media control is required).
     * @param sdpOffer Offer string that should be sent to the MPaaS.
     */
    fun sendCreateMediaResponseNotify(
        callServiceUrl: String,
        callId: String,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpOffer: String
    )

    /**
     * Sends a processMediaResponse notify without call action content for the specified call to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId id of the corresponding call.
     */
    fun sendProcessMediaResponseAck(
        callServiceUrl: String,
        callId: String
    )

    /**
     * Sends a processMediaResponse notify for the specified call to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId id of the corresponding call.
     * @param action Call action for current call.
     * @param audioChannel Contains send/receive audio channel (if media control is required).
     * @param videoChannels Contains send/receive video channels (if media control is required).
     * @param sdpOffer Offer string that should be sent to the MPaaS.
     * @param iceNeeded Whether the interactive connectivity establishment (ICE) listing is
     * necessary for audio/video streaming.
     */
    fun sendProcessMediaResponseOffer(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpOffer: String,
        iceNeeded: Boolean
    )

    /**
     * Sends a processMediaResponse notify for the specified call to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId Unique identifier for the current call.
     * @param action Call action for current call.
     * @param audioChannel Contains send/receive audio channel (if media control is required).
     * @param videoChannels Contains send/receive video channels (if media control is required).
     * @param sdpAnswer answer string that should be sent to the MPaaS.
     */
    fun sendProcessMediaResponseAnswer(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpAnswer: String
    )

    /**
     * Sends a processMediaRequest notify for the specified call to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId Unique identifier for the current call.
     * @param action Call action for current call.
     * @param audioChannel Contains send/receive audio channel (if media control is required).
     * @param videoChannels Contains send/receive video channels (if media control is required).
     * @param iceNeeded Whether the interactive connectivity establishment (ICE) listing is
     * necessary for audio/video streaming.
     */
    fun sendProcessMediaRequestNotify(
        callServiceUrl: String,
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        iceNeeded: Boolean
    )

    /**
     * Sends an updatecallproperties notify for the specified call to MPaaS.
     *
     * @param callServiceUrl Telephony URL for the current session.
     * @param callId Unique identifier for the current call.
     * @param sessionId Session id.
     * @param videoChannels Contains send/receive video channels (if media control is required).
     */
    fun sendUpdateCallProperties(
        callServiceUrl: String,
        callId: String,
        sessionId: String,
        videoChannels: List<VideoChannel>
    )
}
