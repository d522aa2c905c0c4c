/*
 * Records which party left which topic, and from which session.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo

data class PartyLeavesEvent(
    val party: LoganUserInfo,
    val topicId: String,
    val sessionId: String
)
