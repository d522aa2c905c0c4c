/*
 * Holds an accepted space call's topic, call id, sender, creation instant and optional session
 * data.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import org.threeten.bp.Instant

data class SpaceCallAccepted(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant,
    val mpaasSessionStartData: MpaasSessionStartData? = null
)
