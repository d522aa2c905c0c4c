/*
 * Moshi data model with two required fields, while attendeeType and grantedPermissions fall back
 * to defaults when absent.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllowUnmutePermission @JvmOverloads constructor(
        val attendeeId: String,
        val attendeeType: String = "user",
        val mdsrvSessionId: String,
        val grantedPermissions: List<String> = listOf("PERMISSION_UNMUTE")
)
