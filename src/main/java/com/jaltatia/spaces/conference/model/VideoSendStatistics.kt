/*
 * Holds sent-video figures and builds a one-line summary; the quality limitation reason is
 * appended only when set to something other than "none".
 */
package com.jaltatia.spaces.conference.model

data class VideoSendStatistics(
    val frameWidth: Int = 0,
    val frameHeight: Int = 0,
    val framesPerSecond: Int = 0, // frame rate sent out
    val bitrate: Int = 0, // outgoing bitrate
    val availableBitrate: Int = 0,
    val qualityLimitationReason: String? = null,
) {

    override fun toString(): String {
        // Capacity 128 only presizes the builder; longer text still grows it.
        val builder = StringBuilder(128).apply {
            append("(${frameWidth}\u00D7${frameHeight})")
            append(", $framesPerSecond fps")
            append(", ${formatBitrate(bitrate)}")
            append(", avail ${formatBitrate(availableBitrate)}")
            // Null or "none" adds nothing, so an unlimited stream prints like "(1280×720), 30 fps,
            // …" with no "limited by" suffix.
            if (qualityLimitationReason != null && qualityLimitationReason != "none") {
                append(", limited by $qualityLimitationReason")
            }
        }
        return builder.toString()
    }
}
