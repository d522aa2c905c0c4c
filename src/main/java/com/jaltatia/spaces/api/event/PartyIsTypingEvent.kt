/*
 * Pairs a typing party's user info with the topic id.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo

data class PartyIsTypingEvent(
    val party: LoganUserInfo,
    val topicId: String
)
