/*
 * Turns optional TURN data into a media offer request, with one ICE server whose username and
 * password are the TURN session id and access token.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.TurnData
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceTransportsType

fun mediaOfferRequestFromTurnData(turnData: TurnData?): MediaOfferRequest =
    if (turnData == null) {
        MediaOfferRequest()
    } else {
        // With forceTurn set, ICE uses only relayed candidates.
        MediaOfferRequest(
            PeerConnection.IceServer.builder(turnData.urls)
                .setUsername(turnData.sessionId)
                .setPassword(turnData.accessToken)
                .createIceServer(),
            if (turnData.forceTurn) IceTransportsType.RELAY else IceTransportsType.ALL
        )
    }
