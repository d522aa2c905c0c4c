package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

/**
 * Document for update all call properties request
 */
@JsonClass(generateAdapter = true)
public data class UpdateCallPropertiesPayload(
    val sessionId: String,
    val videoChannels: List<VideoChannel>
)
