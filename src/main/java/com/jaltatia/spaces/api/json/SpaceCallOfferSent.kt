package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.UserInfo
import org.threeten.bp.Instant

/**
 * Space Call Offer sent event, converted from [SpaceCallOfferSentJson].
 */
data class SpaceCallOfferSent(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant,
    val receivers: List<UserInfo> = emptyList(),
    val mpaasSessionStartData: MpaasSessionStartData? = null
)
