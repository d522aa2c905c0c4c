package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.mpaas.MediaOfferRequest

import org.webrtc.PeerConnection

internal fun MediaOfferRequest.createRtcConfiguration(): PeerConnection.RTCConfiguration {
    val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
    // TCP candidates are gathered alongside UDP ones.
    rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED
    rtcConfig.iceTransportsType = iceTransportsType
    // MAXCOMPAT gathers candidates per media type, so a peer that rejects bundling can still
    // connect.
    rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
    // Gathering stops after the first pass; network changes later are not picked up without
    // renegotiation.
    rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
    return rtcConfig
}

/**
 * The ICE candidates exchange was finished for CONNECTED or COMPLETED state.
 */
internal val PeerConnection.IceConnectionState.isMediaConnected: Boolean
    get() = this == PeerConnection.IceConnectionState.CONNECTED ||
            this == PeerConnection.IceConnectionState.COMPLETED
