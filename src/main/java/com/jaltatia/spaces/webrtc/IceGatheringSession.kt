package com.jaltatia.spaces.webrtc

import com.jaltatia.spaces.util.looselyParseTurnUri
import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.spaces.util.TurnUri
import java.text.ParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import org.slf4j.LoggerFactory
import org.threeten.bp.Duration
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

val defaultMaxIceGatheringDuration: Duration = Duration.ofSeconds(12L)

val defaultWaitForPreferredRelayCandidatesDuration: Duration = Duration.ofSeconds(2L)

/**
 * URLs that don't parse are skipped; null when none parse.
 */
fun findFirstTurnUri(iceServerUrls: List<String>): TurnUri? = iceServerUrls.mapNotNull { looselyParseTurnUri(it) }.firstOrNull()

internal val IceCandidate.summary
    get() = buildString {
        append("[")
        append(sdpMid)
        if (serverUrl.isNotEmpty()) {
            append(", from ")
            append(serverUrl)
        }
        append("] ")
        append(sdp)
    }

/**
 * Follows one round of ICE candidate gathering of a peer connection. The peer connection's
 * callbacks are handed on to [onIceCandidate] and [onIceGatheringState]; [gatherCandidates]
 * suspends until the gathering is COMPLETE, or until every local media track has an RTP relay
 * candidate from the first TURN server (at most [waitForPreferredRelayCandidatesDuration] after
 * each track has some RTP relay candidate), and never longer than [maxIceGatheringDuration].
 * [cancel] ends a pending or later wait with [IceGatheringCanceledException].
 */
class IceGatheringSession(
    private val maxIceGatheringDuration: Duration = defaultMaxIceGatheringDuration,
    private val waitForPreferredRelayCandidatesDuration: Duration = defaultWaitForPreferredRelayCandidatesDuration
) {
    private val log = LoggerFactory.getLogger(objectIdentity)

    private val candidates = mutableListOf<IceCandidate>()

    private var complete = false

    private var canceled = false

    /** Counts the changes, so that a waiting [gatherCandidates] checks again. */
    private val changes = MutableStateFlow(0)

    /**
     * @param iceServerUrls The URLs of the ICE servers in use; the first TURN one is preferred.
     * @param mediaTrackTags The kinds of the local tracks, as the candidates' sdpMid names them.
     * @throws IceGatheringCanceledException When [cancel] was called.
     */
    suspend fun gatherCandidates(iceServerUrls: List<String>, mediaTrackTags: List<String>) {
        val preferredTurnUri = findFirstTurnUri(iceServerUrls)
        log.debug("Gathering candidates for {}, preferring {}", mediaTrackTags, preferredTurnUri)
        withTimeoutOrNull(maxIceGatheringDuration.toMillis()) {
            changes.first { isFinished(mediaTrackTags, preferredTurnUri, anyRelay = true) }
            if (!isFinished(mediaTrackTags, preferredTurnUri, anyRelay = false)) {
                withTimeoutOrNull(waitForPreferredRelayCandidatesDuration.toMillis()) {
                    changes.first { isFinished(mediaTrackTags, preferredTurnUri, anyRelay = false) }
                }
            }
        } ?: log.warn("ICE gathering timed out with {} candidates", synchronized(this) { candidates.size })
        synchronized(this) {
            if (canceled) throw IceGatheringCanceledException(this)
        }
    }

    fun onIceCandidate(candidate: IceCandidate) {
        log.debug("Candidate {}", candidate.summary)
        synchronized(this) { candidates.add(candidate) }
        changes.update { it + 1 }
    }

    fun onIceGatheringState(state: PeerConnection.IceGatheringState) {
        log.debug("Gathering state {}", state)
        if (state == PeerConnection.IceGatheringState.COMPLETE) {
            synchronized(this) { complete = true }
            changes.update { it + 1 }
        }
    }

    fun cancel() {
        synchronized(this) { canceled = true }
        changes.update { it + 1 }
    }

    /**
     * With [anyRelay], any RTP relay candidate of a track counts; otherwise only one from
     * [preferredTurnUri]. Without a TURN server only COMPLETE finishes the gathering.
     */
    private fun isFinished(mediaTrackTags: List<String>, preferredTurnUri: TurnUri?, anyRelay: Boolean): Boolean =
        synchronized(this) {
            if (complete || canceled) return@synchronized true
            if (preferredTurnUri == null || mediaTrackTags.isEmpty()) return@synchronized false
            val relayTags = candidates.filter { candidate ->
                val isRtpRelay = try {
                    parseIceCandidate(candidate).isRtpRelay
                } catch (e: ParseException) {
                    false
                }
                isRtpRelay && (anyRelay || looselyParseTurnUri(candidate.serverUrl) == preferredTurnUri)
            }.map { it.sdpMid }.toSet()
            relayTags.containsAll(mediaTrackTags)
        }

    override fun toString() = "$objectIdentity ICE gathering session"
}
