package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo

/**
 * A member started or stopped sharing a video clip in the meeting of a space; the category of the
 * websocket message tells which.
 */
data class VideoClipSharingEvent(
    val topicId: String,
    val sender: LoganUserInfo,
    val mediaSession: MediaSessionData
)
