/*
 * A sender stopped screen sharing in a space; same fields as the start event.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData

data class VideoStopScreenSharingEvent(
    val spaceId: String,
    val sender: LoganUserInfo,
    val mediaSessionData: MediaSessionData)
