package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.event.CalendarEventType
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so the generated adapter rejects a payload that omits any of the
 * five keys or sends null for one.
 */
@JsonClass(generateAdapter = true)
internal data class CalendarSocketEventJson(
        val changeType: CalendarEventType,
        val data: CalendarEventData,
        /**
         * The name of the domain namespace.
         */
        val namespace: String,
        /**
         * The name of the resource being sent in the event.
         */
        val resourceType: String,
        /**
         * The ID of the user who is the owner of the resource.
         */
        val userId: String
)
