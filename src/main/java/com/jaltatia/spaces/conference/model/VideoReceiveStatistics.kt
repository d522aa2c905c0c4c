/*
 * Holds received-video figures, all defaulting to zero, and renders them as one readable line.
 */
package com.jaltatia.spaces.conference.model

data class VideoReceiveStatistics(
    val frameWidth: Int = 0,
    val frameHeight: Int = 0,
    val bitrate: Int = 0,
    val availableBitrate: Int = 0,
    val jitter: Double = 0.0,
) {

    override fun toString(): String {
        // Width and height are joined by a multiplication sign; both bitrates go through
        // formatBitrate while jitter prints raw.
        return "(${frameWidth}\u00D7${frameHeight}), ${formatBitrate(bitrate)}" +
            ", avail ${formatBitrate(availableBitrate)}" +
            ", jitter $jitter"
    }
}
