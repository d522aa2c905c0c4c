/*
 * Maps the JSON strings "active" and "inactive" to the two meeting states.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json

enum class MeetingStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "inactive")
    INACTIVE
}
