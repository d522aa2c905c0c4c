/*
 * Holds an attendee id and an attendee type that defaults to user.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MuteRequestBody @JvmOverloads constructor(
    val attendeeId: String,
    val attendeeType: String = "user"
)
