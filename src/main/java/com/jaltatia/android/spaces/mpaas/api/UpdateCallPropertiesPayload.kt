/*
 * Carries a session id and a list of video channels, with a generated Moshi adapter.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCallPropertiesPayload(
        val sessionId: String,
        val videoChannels: List<VideoChannel>
)
