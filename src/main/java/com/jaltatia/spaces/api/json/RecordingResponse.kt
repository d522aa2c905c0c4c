/*
 * Wraps an API reply in which the JSON "data" array becomes meetings, beside optional error and
 * warning entries.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.ResponseError
import com.squareup.moshi.Json

data class RecordingResponse(
    @Json(name = "data") val meetings: List<RecordingResponseMeeting>,
    val error: ResponseError? = null,
    val warning: ResponseError? = null
)
