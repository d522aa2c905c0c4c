package com.jaltatia.spaces.webrtc

import com.jaltatia.spaces.util.looselyParseTurnUri
import com.jaltatia.spaces.util.TurnUri
import org.threeten.bp.Duration
import org.webrtc.IceCandidate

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
