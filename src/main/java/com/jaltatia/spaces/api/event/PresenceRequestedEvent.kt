/*
 * A presence request from a sender in a space; its media session data stays null unless supplied.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData

data class PresenceRequestedEvent(
    val spaceId: String,
    val sender: LoganUserInfo,
    val mediaSessionData: MediaSessionData? = null
)
