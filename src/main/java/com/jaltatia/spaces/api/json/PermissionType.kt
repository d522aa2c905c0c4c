/*
 * Pairs each permission type with its wire string constant.
 */
package com.jaltatia.spaces.api.json

// Actual API field
enum class PermissionType(val json: String) {
    UNMUTE(PERMISSION_UNMUTE),
    MEETING_JOIN(PERMISSION_MEETING_JOIN)
}
