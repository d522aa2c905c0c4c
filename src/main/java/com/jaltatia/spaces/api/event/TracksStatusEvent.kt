/*
 * Internal record pairing a space, its sender and that sender's media session data.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData

internal data class TracksStatusEvent(
    val spaceId: String,
    val sender: LoganUserInfo,
    val mediaSessionData: MediaSessionData)
