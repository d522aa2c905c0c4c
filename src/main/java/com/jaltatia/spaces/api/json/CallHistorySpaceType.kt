/*
 * Space kinds in call history; UNKNOWN lacks @Json, so Moshi matches its constant name.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class CallHistorySpaceType {
    @Json(name = "group") GROUP,
    @Json(name = "direct") DIRECT,
    @Json(name = "personal") PERSONAL,
    @Json(name = "calling") CALLING,
    UNKNOWN,
}
