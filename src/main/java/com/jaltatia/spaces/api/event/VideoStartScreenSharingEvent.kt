/*
 * A sender started screen sharing in a space, with their media session data.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData

data class VideoStartScreenSharingEvent(
    val spaceId: String,
    val sender: LoganUserInfo,
    val mediaSessionData: MediaSessionData)
