/*
 * Wraps the media session that an accepted space call carries in JSON.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallContent(
    val mediaSession: SpaceCallMediaSession
)
