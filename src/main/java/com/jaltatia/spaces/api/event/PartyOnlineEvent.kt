package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData
import org.threeten.bp.Instant

/**
 * @property subscribeTime the time of subscription
 */
data class PartyOnlineEvent(
    val party: LoganUserInfo,
    val topicId: String,
    val role: String,
    val sessionId: String?,
    val subscribeTime: Instant?,
    val mediaSessionData: MediaSessionData
)
