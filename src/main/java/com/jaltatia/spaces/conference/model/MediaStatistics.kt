/*
 * Holds one snapshot of video send, receive and camera statistics. The date defaults to the moment
 * the object is built. The text form leaves out the date and adds the optional extra report only
 * when it is present.
 */
package com.jaltatia.spaces.conference.model

import org.threeten.bp.Instant

data class MediaStatistics(
    val date: Instant = Instant.now(),
    val videoSend: VideoSendStatistics = VideoSendStatistics(),
    val videoReceive: VideoReceiveStatistics = VideoReceiveStatistics(),
    val camera: CameraStatistics = CameraStatistics(),
    val other: DeprecatedReportStatistics? = null,
) {

    override fun toString(): String = buildString(capacity = 512) {
        append("MediaStatistics(videoSend: $videoSend; videoRecv: $videoReceive; ")
        append("camera: $camera")
        // When other is null, the text ends right after the camera part, with no trailing
        // separator.
        if (other != null) {
            append("; ")
            append(other)
        }
        append(')')
    }
}
