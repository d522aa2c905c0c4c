/*
 * Moshi model with one String field, type, that is non-null and has no default.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationAttendee(
        val type: String
)
