/*
 * Turns a WebRTC peer connection's stats into a MediaStatistics snapshot on each getStatistics
 * call. It reads both the standard stats report and the legacy report, taking video send, receive,
 * camera and bandwidth figures from them. Send and receive bit rates come from byte counters on
 * the video candidate pair, measured against the previous call. The shared lastStatsMicros
 * timestamp is set only after both calculators have updated, so on the first call both bit rates
 * are zero.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.webrtc.getDeprecatedStats
import com.jaltatia.spaces.webrtc.getStats
import org.slf4j.LoggerFactory
import org.webrtc.PeerConnection
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

class StatsCalculator(private val peerConnection: PeerConnection) {

    private val log by lazy { LoggerFactory.getLogger("MediaStatistics") }

    /**
     * Timestamp of the previous standard report in microseconds; it stays zero until the first
     * snapshot, and while it is zero both bit rates are reported as 0.
     */
    private var lastStatsMicros: Long = 0
    private val sendBitRateCalc = BitRateCalculator("bytesSent")
    private val recvBitRateCalc = BitRateCalculator("bytesReceived")

    suspend fun getStatistics(): MediaStatistics {
        val stats = peerConnection.getStats()
        val deprecatedStats = getDeprecatedReportStatistics()

        return stats.getAsMediaStatistics(deprecatedStats)
    }

    /**
     * Reads values from the legacy StatsReport-based stats of the peer connection.
     */
    private suspend fun getDeprecatedReportStatistics(): DeprecatedReportStatistics = peerConnection
        .getDeprecatedStats()
        .let { reports ->
            val videoBweStats = reports.firstOrNull { it.type == "VideoBwe" }
            // Picks the receiving video ssrc report, i.e. the one whose id contains "recv".
            val decodingStats = reports.firstOrNull {
                it.type == "ssrc" && it.id.contains("recv") &&
                        it["mediaType"] == "video"
            }
            DeprecatedReportStatistics(
                videoBweStats.getInteger("googActualEncBitrate"),
                videoBweStats.getInteger("googAvailableSendBandwidth"),
                decodingStats.getInteger("googFrameRateReceived"),
                decodingStats.getInteger("googFrameRateDecoded"),
                decodingStats.getInteger("googFrameRateOutput")
            )
        }

    private fun RTCStatsReport.getAsMediaStatistics(deprecatedStats: DeprecatedReportStatistics): MediaStatistics {
        val codecStats = getVideoCodecStats()
        // Without codec stats, an empty transport id is passed on to the candidate pair lookup.
        val transportId = codecStats?.transportId ?: ""

        val candidatePairStat = this.videoCandidatePairStats(transportId)

        // Both calculators must run before lastStatsMicros is overwritten, because each measures
        // elapsed time from the previous report's timestamp.
        val sendBitRate = sendBitRateCalc.update(candidatePairStat)
        val recvBitRate = recvBitRateCalc.update(candidatePairStat)
        lastStatsMicros = getTimestampMicros()

        return MediaStatistics(
            date = getTimestampInstant(),
            videoSend = VideoSendStatistics(
                frameWidth = getSendVideoTrackStats().getInteger("frameWidth"),
                frameHeight = getSendVideoTrackStats().getInteger("frameHeight"),
                framesPerSecond = getOutboundRtpVideoStats().getInteger("framesPerSecond"),
                bitrate = sendBitRate,
                availableBitrate = candidatePairStat.getInteger("availableOutgoingBitrate"),
                qualityLimitationReason = getOutboundRtpVideoStats()["qualityLimitationReason"] as? String
            ),
            videoReceive = VideoReceiveStatistics(
                frameWidth = getReceiveVideoTrackStats().getInteger("frameWidth"),
                frameHeight = getReceiveVideoTrackStats().getInteger("frameHeight"),
                bitrate = recvBitRate,
                availableBitrate = candidatePairStat.getInteger("availableIncomingBitrate"),
                jitter = getInboundRtpVideoStats().getDouble("jitter")
            ),
            camera = CameraStatistics(
                frameWidth = getVideoMediaSourceStats().getInteger("width"),
                frameHeight = getVideoMediaSourceStats().getInteger("height"),
                framesPerSecond = getVideoMediaSourceStats().getInteger("framesPerSecond")
            ),
            other = deprecatedStats
        )
    }

    /**
     * Tracks one byte counter, bytesSent or bytesReceived, across reports. A null stats object
     * yields 0 and leaves the stored count unchanged.
     */
    private inner class BitRateCalculator(private val key: String) {
        private var lastByteCount: Long = 0

        fun update(stats: RTCStats?): Int = if (stats != null) calculate(stats) else 0

        private fun calculate(stats: RTCStats): Int {
            val bytes = stats.members.getLong(key)

            val diff = bytes - lastByteCount
            // The count is stored even when the rate comes out as 0, so the next call diffs
            // against this report.
            lastByteCount = bytes

            // Gives bits per second: 125,000 more bytes over 1,000,000 µs gives
            // 125000*8*1000000/1000000 = 1,000,000. A zero or negative byte diff, or an interval
            // that is not positive, yields 0.
            return if (lastStatsMicros > 0 && diff > 0) {
                val uSec = stats.timestampUs - lastStatsMicros
                if (uSec > 0) ((diff * 8 * 1_000_000) / uSec).toInt() else 0
            } else {
                0
            }
        }
    }
}
