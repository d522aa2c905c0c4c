package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

/**
 * Denies the listed permissions (by default only the unmute permission) to an attendee
 * of the given media server session.
 * */
@JsonClass(generateAdapter = true)
data class DenyUnmutePermission @JvmOverloads constructor(
    val attendeeId: String,
    val attendeeType: String = "user",
    val mdsrvSessionId: String,
    val rejectedPermissions: List<String> = listOf("PERMISSION_UNMUTE")
)
