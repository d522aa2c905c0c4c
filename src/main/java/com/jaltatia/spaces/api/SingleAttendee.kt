/*
 * Wraps one optional Attendee, converted to and from JSON by SingleAttendeeJsonAdapter.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleAttendee(val attendee: Attendee?)
