/*
 * Carries the ICE servers and transport policy for a media offer. The default is no servers with
 * ALL.
 */
package com.jaltatia.spaces.mpaas

import org.webrtc.PeerConnection.IceServer
import org.webrtc.PeerConnection.IceTransportsType

data class MediaOfferRequest(
    val iceServers: List<IceServer> = emptyList(),
    val iceTransportsType: IceTransportsType = IceTransportsType.ALL
) {
    /**
     * Wraps one server in a single-item list.
     */
    constructor(
        iceServer: IceServer,
        transportsType: IceTransportsType = IceTransportsType.ALL
    ) : this(listOf(iceServer), transportsType)
}
