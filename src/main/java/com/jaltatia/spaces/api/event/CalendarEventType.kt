/*
 * Calendar change kinds, read from the lowercase JSON strings created, updated and deleted.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.Json

enum class CalendarEventType {
    @Json(name = "created")
    CREATED,
    @Json(name = "updated")
    UPDATED,
    @Json(name = "deleted")
    DELETED
}
