/*
 * Names the meeting call types, serialized as lowercase "aura" and "spaces".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class MeetingCallType {
    @Json(name = "aura") AURA,
    @Json(name = "spaces") SPACES
}
