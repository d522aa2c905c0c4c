/*
 * Direction of a call; NONE is the value Call falls back to.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class CallDirection {
    @Json(name = "") NONE,
    INCOMING,
    OUTGOING,
}
