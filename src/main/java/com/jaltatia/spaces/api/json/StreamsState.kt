/*
 * Per-user stream state: a session id, audio and video mute flags, and the user's id and type.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamsState(
    val mdsrvSessionId: String,
    val audioMute: Boolean,
    val videoMute: Boolean,
    val userId: String,
    val userType: String
)
