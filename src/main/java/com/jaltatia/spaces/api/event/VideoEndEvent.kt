/*
 * A sender's video ended in the given space; no session data is attached.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.UserInfo

data class VideoEndEvent(
    val spaceId: String,
    val sender: UserInfo)
