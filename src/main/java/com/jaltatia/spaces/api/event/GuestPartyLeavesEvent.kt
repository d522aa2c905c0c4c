/*
 * A value type whose equality, hashing and copy come from its three constructor properties.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo

data class GuestPartyLeavesEvent(
    val party: LoganUserInfo,
    val topicId: String,
    val sessionId: String,
)
