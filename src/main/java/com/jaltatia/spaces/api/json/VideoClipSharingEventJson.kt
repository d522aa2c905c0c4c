package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo

/**
 * The websocket message of a video clip sharing start or stop, as Moshi reads it.
 */
data class VideoClipSharingEventJson(
    val topicId: String,
    val sender: LoganUserInfo,
    val content: Content
) {
    data class Content(val mediaSession: MediaSessionData)
}
