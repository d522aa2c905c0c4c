/*
 * A JSON request body listing permissions, which defaults to a single unmute permission.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestUnmutePermission(
    val requestedPermissions: List<String> = listOf("PERMISSION_UNMUTE")
)
