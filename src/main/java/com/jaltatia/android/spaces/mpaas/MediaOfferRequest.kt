/*
 * Holds the ICE servers and transport policy for a WebRTC media offer. A one-server constructor
 * wraps its argument in a list, and toString prints the policy with every server URL.
 */
package com.jaltatia.android.spaces.mpaas

import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceServer
import org.webrtc.PeerConnection.IceTransportsType

data class MediaOfferRequest(
    val iceServers: List<IceServer> = emptyList(),
    var iceTransportsType: IceTransportsType = PeerConnection.IceTransportsType.ALL
) {
    constructor(iceServer: IceServer, transportsType: IceTransportsType = PeerConnection.IceTransportsType.ALL) : this(listOf(iceServer), transportsType)

    /**
     * URLs are flattened in server order, with duplicates kept: servers with urls [a, b] and [c]
     * give [a, b, c].
     */
    fun getIceServerUrls(): List<String> = mutableListOf<String>().also { allUrls ->
        iceServers.forEach {
            allUrls.addAll(it.urls)
        }
    }

    override fun toString(): String {
        return "MediaOfferRequest(${iceTransportsType}, ${getIceServerUrls()})"
    }
}
