/*
 * Wraps the attendee list, which is nullable and has no default.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attendees(
        val attendees: List<Attendee>?
)
