/*
 * Carries a media session id, an audio flag and an optional video flag.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaState(
    val mdsrvSessionId: String,
    val audio: Boolean,
    val video: Boolean? = null
)
