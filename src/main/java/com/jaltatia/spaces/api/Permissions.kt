/*
 * Maps permission strings to PermissionType case-insensitively, so "permission_unmute" gives
 * UNMUTE; unknown strings throw IllegalArgumentException.
 */
package com.jaltatia.spaces.api

const val PERMISSION_UNMUTE = "PERMISSION_UNMUTE"

fun parsePermissionTypeString(str: String): PermissionType =
  when {
    str.equals(PERMISSION_UNMUTE, ignoreCase = true) -> PermissionType.UNMUTE
    else -> throw IllegalArgumentException("\"$str\" is not a valid permission type")
  }
