package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.mpaas.MediaOfferRequest
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.jaltatia.spaces.api.json.MaxVideoResolution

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

/**
 * The camera resolution, frame rate and bit rates (baseline and high profile, kbit/s) sent for
 * this largest resolution. A space without video still has a small preview size for the
 * pre-meeting screen.
 */
fun MaxVideoResolution.getToSendVideoResolution(): SendVideoResolution = when (this) {
    MaxVideoResolution.RESOLUTION_720P -> SendVideoResolution(1280, 720, 30, 2000, 1500)
    MaxVideoResolution.RESOLUTION_480P -> SendVideoResolution(848, 480, 30, 1000, 768)
    MaxVideoResolution.RESOLUTION_360P -> SendVideoResolution(640, 360, 30, 600, 450)
    MaxVideoResolution.RESOLUTION_NONE -> SendVideoResolution(320, 180, 15, 250, 200)
}
