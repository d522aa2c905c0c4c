/*
 * Wraps a nullable Attendee list that a generated Moshi adapter serialises.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attendees(val attendees: List<Attendee>?)
