package com.jaltatia.spaces.webrtc

import org.robolectric.RuntimeEnvironment
import com.jaltatia.spaces.conference.model.createMediaConstraints
import com.jaltatia.spaces.conference.model.createRtcConfiguration
import com.jaltatia.android.spaces.mpaas.api.TurnAddressDetails
import com.jaltatia.android.spaces.mpaas.api.TurnData
import com.jaltatia.android.spaces.mpaas.api.TurnEndpoint
import com.jaltatia.android.spaces.mpaas.api.TurnTransportType
import com.jaltatia.android.spaces.mpaas.mediaOfferRequestFromTurnData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * The media offer's ICE gathering, as the media controller runs it: candidates of the peer
 * connection go to the gathering session, and the offer is sent once the session ends.
 */
@RunWith(RobolectricTestRunner::class)
class IceGatheringSessionTest {

    private val turnData = TurnData(
        "session", "token", 600,
        turnAddressDetails = TurnAddressDetails(
            "turn.test",
            listOf(
                TurnEndpoint("turn.test", TurnTransportType.UDP, 3478),
                TurnEndpoint("turn.test", TurnTransportType.TLS, 443)
            )
        )
    )

    private fun startOffer(session: IceGatheringSession): PeerConnection {
        RuntimeEnvironment.getApplication().initializePeerConnectionFactory()
        val factory = createPeerConnectionFactory(EglBase.create(), null, false)
        val observer = object : PeerConnection.Observer {
            override fun onIceCandidate(candidate: IceCandidate) = session.onIceCandidate(candidate)
            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) =
                session.onIceGatheringState(newState)
            override fun onSignalingChange(newState: PeerConnection.SignalingState) = Unit
            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) = Unit
            override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
            override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) = Unit
            override fun onAddStream(stream: MediaStream) = Unit
            override fun onRemoveStream(stream: MediaStream) = Unit
            override fun onDataChannel(dataChannel: DataChannel) = Unit
            override fun onRenegotiationNeeded() = Unit
        }
        val peerConnection = factory.createPeerConnection(
            mediaOfferRequestFromTurnData(turnData).createRtcConfiguration(), observer)
        peerConnection.addTrack(factory.createAudioTrack(factory.createAudioSource(MediaConstraints())))
        peerConnection.createOffer(object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription) =
                peerConnection.setLocalDescription(this, description)
            override fun onSetSuccess() = Unit
            override fun onCreateFailure(error: String) = fail(error)
            override fun onSetFailure(error: String) = fail(error)
        }, createMediaConstraints(allowVideo = false, iceRestart = false))
        return peerConnection
    }

    @Test
    fun offerCarriesRelayCandidateOfPreferredTurnServer() = runBlocking {
        val session = IceGatheringSession()
        val peerConnection = startOffer(session)

        withTimeout(5_000) {
            session.gatherCandidates(turnData.urls, listOf("audio"))
        }

        val offer = peerConnection.localDescription.description
        val relay = offer.lines().single { it.contains("typ relay") }.removePrefix("a=")
        assertTrue(parseIceCandidate(relay).isRtpRelay)
    }

    @Test
    fun closingDuringGatheringCancelsTheOffer() = runBlocking {
        val session = IceGatheringSession(maxIceGatheringDuration = org.threeten.bp.Duration.ofSeconds(30))
        val gathering = CoroutineScope(Dispatchers.Default).async {
            session.gatherCandidates(turnData.urls, listOf("audio", "video"))
        }
        session.cancel()
        try {
            withTimeout(5_000) { gathering.await() }
            fail("gathering went on after cancel")
        } catch (e: IceGatheringCanceledException) {
            assertEquals(session, e.session)
        }
    }
}
