/*
 * Extension helpers that find video-related entries in a WebRTC stats report and read typed values
 * from them. Each lookup scans the report's stats map and returns the first entry that passes a
 * test on its type and members. If several entries match, the one returned depends on the map's
 * iteration order. The numeric readers accept several boxed number types and give zero when the
 * key is absent or holds another type, so callers never receive null.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.utilities.instantOfEpochMicros
import org.threeten.bp.Instant
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport
import org.webrtc.StatsReport
import java.math.BigInteger

private const val LOG_ALL_WEBRTC_STATS = false

internal fun RTCStatsReport.getTimestampMicros(): Long = timestampUs.toLong()

fun RTCStatsReport.getTimestampInstant(): Instant = instantOfEpochMicros(getTimestampMicros())

/**
 * Matches the codec entry whose mimeType contains "video/H264" in any letter case. Entries with no
 * mimeType member read as empty and never match.
 */
fun RTCStatsReport.getVideoCodecStats(): RTCStats? = rtcStatsByTest { it.type == "codec" && it.mimeType.contains("video/H264", ignoreCase = true) }

fun RTCStatsReport.videoCandidatePairStats(transportId: String): RTCStats? = rtcStatsByTest { it.type == "candidate-pair" && it.transportId.contains(transportId, ignoreCase = true) }

fun RTCStatsReport.getReceiveVideoTrackStats(): RTCStats? = rtcStatsByTest { it.type == "track" && it.id.contains("receiver") && it.kind == "video" }

fun RTCStatsReport.getSendVideoTrackStats(): RTCStats? = rtcStatsByTest { it.type == "track" && it.id.contains("sender") && it.kind == "video" }

/**
 * Returns the members of the first matching outbound entry, or an empty map, so getInteger and
 * getLong on the result simply yield zero.
 */
fun RTCStatsReport.getOutboundRtpVideoStats(): Map<String, Any?> = statsMapByTest { it.type == "outbound-rtp" && it.members["mediaType"] == "video" }

fun RTCStatsReport.getInboundRtpVideoStats(): Map<String, Any?> = statsMapByTest { it.type == "inbound-rtp" && it.members["mediaType"] == "video" }

fun RTCStatsReport.getVideoMediaSourceStats(): RTCStats? = rtcStatsByTest { it.type == "media-source" && it.kind == "video" }

// First stats entry of the report that matches the predicate, or null.
private fun RTCStatsReport.rtcStatsByTest(predicate: (RTCStats) -> Boolean): RTCStats? = statsMap.values.firstOrNull {
    predicate(it)
}

/**
 * An empty map, rather than null, lets callers chain reads without null checks.
 */
private fun RTCStatsReport.statsMapByTest(predicate: (RTCStats) -> Boolean): Map<String, Any?> = rtcStatsByTest(predicate)?.members ?: emptyMap()

internal val RTCStats.mimeType: String
    get() = members["mimeType"] as? String ?: ""

internal val RTCStats.kind: String
    get() = members["kind"] as? String ?: ""

internal val RTCStats.transportId: String
    get() = members["transportId"] as? String ?: ""

internal fun RTCStats?.getInteger(key: String): Int = this?.members?.getInteger(key) ?: 0

/**
 * Long and BigInteger values are narrowed to 32 bits, and fractional values are truncated toward
 * zero. For example, 12.9 becomes 12.
 */
internal fun Map<String, Any?>.getInteger(key: String): Int = when (val value = this[key]) {
    is Int -> value
    is Float -> value.toInt()
    is Double -> value.toInt()
    is Long -> value.toInt()
    is BigInteger -> value.toInt()
    else -> 0
}

fun Map<String, Any?>.getLong(key: String): Long = when (val value = this[key]) {
    is Long -> value
    is Int -> value.toLong()
    is Float -> value.toLong()
    is Double -> value.toLong()
    is BigInteger -> value.toLong()
    else -> 0L
}

/**
 * Only a boxed Double is read. An Int, Long or Float under the key gives 0.0.
 */
fun Map<String, Any?>.getDouble(key: String): Double = when (val value = this[key]) {
    is Double -> value
    else -> 0.0
}

internal operator fun StatsReport.get(key: String): String? = values.firstOrNull { it.name == key }?.value

/**
 * Parses the legacy report's string value. A value that is not a plain integer, such as "12.5",
 * throws NumberFormatException instead of returning 0.
 */
internal fun StatsReport?.getInteger(key: String): Int = this?.get(key)?.toInt() ?: 0

/**
 * Picks the unit by size: 999 gives "999 bps", 1500 gives "1.500 Kbps" and 2500000 gives "2.500
 * Mbps". The decimal separator follows the default locale.
 */
fun formatBitrate(value: Int): String = when {
    value < 1_000 -> "$value bps"
    value < 1_000_000 -> "%.3f Kbps".format(value / 1e3)
    else -> "%.3f Mbps".format(value / 1e6)
}
