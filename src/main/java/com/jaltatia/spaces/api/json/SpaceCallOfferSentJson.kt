/*
 * Shape of a call-offer-sent event as Moshi reads it: receivers defaults to empty when absent, and
 * SpaceCallOfferSentJsonAdapter turns it into SpaceCallOfferSent.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SpaceCallOfferSentJson(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant,
    val content: SpaceCallContent,
    val receivers: List<UserInfo> = emptyList()
)
