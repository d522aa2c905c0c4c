/*
 * Holds one transcription result, where the JSON key sessionID maps to sessionId and absent fields
 * take their defaults.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MpaasEventTranscriptionResult(
    @Json(name = "sessionID") val sessionId: String = "",
    val text: String? = "",
    val utcTimestamp: Instant? = null
)
