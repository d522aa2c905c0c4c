package com.jaltatia.spaces.webrtc

import com.jaltatia.android.spaces.mpaas.api.TurnAddressDetails
import com.jaltatia.android.spaces.mpaas.api.TurnData
import com.jaltatia.android.spaces.mpaas.api.TurnEndpoint
import com.jaltatia.android.spaces.mpaas.api.TurnTransportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Duration
import org.webrtc.IceCandidate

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

    /** A track without a relay candidate keeps the gathering going; once each has one, it waits only briefly for the preferred server's. */
    @Test
    fun endsOnceEveryTrackHasARelayCandidate() = runBlocking {
        val session = IceGatheringSession(Duration.ofSeconds(30), Duration.ofMillis(100))
        val gathering = CoroutineScope(Dispatchers.Default).async {
            session.gatherCandidates(turnData.urls, listOf("audio", "video"))
        }
        fun relay(mid: String) = session.onIceCandidate(IceCandidate(mid, 0, "candidate:2 1 udp 41885439 127.0.0.1 50000 typ relay raddr 127.0.0.1 rport 50001"))
        relay("audio")
        delay(500)
        assertTrue(gathering.isActive)
        relay("video")
        withTimeout(5_000) { gathering.await() }
    }

    @Test
    fun closingDuringGatheringCancelsTheOffer() = runBlocking {
        val session = IceGatheringSession(maxIceGatheringDuration = Duration.ofSeconds(30))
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
