package com.jaltatia.spaces.webrtc

import kotlinx.coroutines.CompletableDeferred
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import org.webrtc.StatsReport

/**
 * Returns [RTCStatsReport] asynchronously from PeerConnection (WebRTC).
 * Keys are stats' IDs and values contain stats itself. See [RTCStats] for details.
 */
suspend fun PeerConnection.getStats(): RTCStatsReport {
    // Bridges the callback API to suspension; await() returns only after the callback completes
    // the deferred.
    val deferred = CompletableDeferred<RTCStatsReport>()
    // A local function so it can be passed as a function reference to getStats.
    fun complete(report: RTCStatsReport) {
        deferred.complete(report)
    }
    getStats(::complete)
    return deferred.await()
}

/**
 * Returns [StatsReport] array asynchronously from PeerConnection (WebRTC).
 * Keys are stats' IDs and values contain stats itself. See [StatsReport.Value] for details.
 */
@Suppress("DEPRECATION")
suspend fun PeerConnection.getDeprecatedStats(): List<StatsReport> {
    val deferred = CompletableDeferred<List<StatsReport>>()
    // A null track selector requests stats for the whole connection; the array is wrapped as a
    // List.
    getStats({ reportsArray -> deferred.complete(reportsArray.asList()) }, null)
    return deferred.await()
}
