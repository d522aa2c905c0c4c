/*
 * Declares the websocket operations MpaasSession relies on: subscribing to telephony events for a
 * call service URL, sending media negotiation messages (offers, answers, acknowledgments and
 * renegotiation requests) for a call id with its channels, updating call properties, and ending
 * the connection.
 */
package com.jaltatia.spaces.mpaas

interface MpaasWebsocketApi {
    fun subscribeForTelephonyEvents(callServiceUrl: String)
    fun unsubscribe()
    fun sendCreateMediaResponseNotify(
        callServiceUrl: String, callId: String, audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>, sdpOffer: String
    )
    fun sendProcessMediaResponseOffer(
        callServiceUrl: String, callId: String, audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>, sdpOffer: String
    )
    fun sendProcessMediaResponseAnswer(
        callServiceUrl: String, callId: String, audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>, sdpAnswer: String
    )
    fun sendProcessMediaResponseAck(callServiceUrl: String, callId: String)
    fun sendProcessMediaRequestNotify(
        callServiceUrl: String, callId: String, audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>
    )

    fun sendUpdateCallProperties(
        callServiceUrl: String, callId: String, sessionId: String,
        videoChannels: List<VideoChannel>
    )

    fun end()
}
