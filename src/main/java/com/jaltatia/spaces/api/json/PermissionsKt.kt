/*
 * Defines the permission wire strings; parsePermissionTypeString matches them ignoring case, so
 * "permission_unmute" gives UNMUTE, and throws IllegalArgumentException for anything else.
 */
@file:JvmName("PermissionsKt")

package com.jaltatia.spaces.api.json

const val PERMISSION_UNMUTE = "PERMISSION_UNMUTE"
const val PERMISSION_MEETING_JOIN = "PERMISSION_MEETING_JOIN"

fun parsePermissionTypeString(str: String) = when {
    str.equals(PERMISSION_UNMUTE, true) -> PermissionType.UNMUTE
    str.equals(PERMISSION_MEETING_JOIN, true) -> PermissionType.MEETING_JOIN
    else -> throw IllegalArgumentException("\"$str\" is not a valid permission type")
}
