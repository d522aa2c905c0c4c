package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

/** Information about an individual call participant. */
@JsonClass(generateAdapter = true)
data class Participant(
    val participantId: String? = null,
    val remoteDisplayName: String? = null,
    val remoteAddress: String = ""
)
