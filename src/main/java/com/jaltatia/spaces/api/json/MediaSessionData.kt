/*
 * Holds one media session's state: nullable audio and video flags, booleans defaulting to false,
 * and optional session id and join time. Java callers see the connected getter as isConnected.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MediaSessionData(
    val audio: Boolean? = null,
    val video: Boolean? = null,
    @get:JvmName("isConnected")
    val connected: Boolean = false,
    val phone: Boolean = false,
    val screenshare: Boolean = false,
    val isCollabOnly: Boolean = false,
    val mdsrvSessionId: String? = null,
    val joinTime: Instant? = null
)
