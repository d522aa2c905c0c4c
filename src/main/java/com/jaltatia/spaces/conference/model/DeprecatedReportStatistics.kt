/*
 * Holds five send-bandwidth and incoming frame-rate statistics, each defaulting to zero, and
 * renders them as one log line.
 */
package com.jaltatia.spaces.conference.model

data class DeprecatedReportStatistics(
    val targetSendBitrate: Int = 0,
    val availableSendBandwidth: Int = 0,
    val receiveFramesPerSecond: Int = 0,
    val decodeFramesPerSecond: Int = 0,
    val outputFramesPerSecond: Int = 0
) {
    /**
     * Bitrate fields go through formatBitrate, while frame rates print as raw numbers with an fps
     * suffix, so the defaults print "recv 0 fps".
     */
    override fun toString(): String = buildString {
        append("Send: target ").append(formatBitrate(targetSendBitrate))
        append(", avail ").append(formatBitrate(availableSendBandwidth))
        append("; IncomingFrameRates: recv ").append(receiveFramesPerSecond).append(" fps")
        append(", decode ").append(decodeFramesPerSecond).append(" fps")
        append(", output ").append(outputFramesPerSecond).append(" fps")
    }
}
