/*
 * Permission kinds, each carrying the string used in JSON.
 */
package com.jaltatia.spaces.api

enum class PermissionType(val json: String) {
  UNMUTE(PERMISSION_UNMUTE);
}
