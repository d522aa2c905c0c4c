/*
 * Holds an organizer's display name and email, both required.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrganizerX(
    val displayName: String,
    val email: String
)
