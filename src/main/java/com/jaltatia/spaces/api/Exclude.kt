/*
 * Holds the excluded attendees, an empty list when the JSON omits them.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Exclude(val exclude: List<ExcludedAttendee> = emptyList())
