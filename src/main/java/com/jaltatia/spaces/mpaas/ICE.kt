/*
 * Turns TURN data into WebRTC ICE settings. It builds a single IceServer from the session
 * credentials and URLs. It also formats a TurnEndpoint as a turn URL.
 */
package com.jaltatia.spaces.mpaas

import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceTransportsType

/**
 * With null TURN data, the request has no ICE servers and allows all transports. Otherwise
 * sessionId is used as the username and accessToken as the password, and forceTurn limits
 * candidates to RELAY.
 */
fun mediaOfferRequestFromTurnData(turnData: TurnData?): MediaOfferRequest {
    return when (turnData) {
        null -> MediaOfferRequest()
        else -> {
            turnData.run {
                MediaOfferRequest(
                        iceServer = createIceServer(username = sessionId, password = accessToken, urls = urls),
                        transportsType = if (forceTurn) {
                            IceTransportsType.RELAY
                        } else {
                            IceTransportsType.ALL
                        })
            }
        }
    }
}

/**
 * For example, TLS on host h, port 443 gives "turns:h:443?transport=tcp", while UDP gives
 * "turn:h:3478?transport=udp". Every type other than TLS uses "turn", and every type other than
 * UDP uses tcp.
 */
val TurnEndpoint.url: String
    get() {
        val tls = if (transportType == TurnTransportType.TLS) {
            "turns"
        } else {
            "turn"
        }
        val transport = if (transportType == TurnTransportType.UDP) {
            "udp"
        } else {
            "tcp"
        }
        return "$tls:$turnAddress:$port?transport=$transport"
    }

/**
 * The ALPN protocols and elliptic curves are both set to empty lists.
 */
fun createIceServer(username: String, password: String, urls: List<String>): PeerConnection.IceServer =
        PeerConnection.IceServer
                .builder(urls)
                .setUsername(username)
                .setPassword(password)
                .setTlsAlpnProtocols(emptyList<String>())
                .setTlsEllipticCurves(emptyList<String>())
                .createIceServer()
