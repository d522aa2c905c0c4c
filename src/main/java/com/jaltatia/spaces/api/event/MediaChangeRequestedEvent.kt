/*
 * Carries a requested media change: the topic, the receiver, the requested media state and the
 * sender.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.api.LoganUserInfo

data class MediaChangeRequestedEvent(
    val topicId: String,
    val receiverId: String,
    val requestedMediaStatus: MediaSessionData,
    val sender: LoganUserInfo
)
