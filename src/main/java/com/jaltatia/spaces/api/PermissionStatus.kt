/*
 * Lifecycle states that a permission entry's status can take.
 */
package com.jaltatia.spaces.api

enum class PermissionStatus {
  PENDING, WITHDRAWN, GRANTED, REJECTED, REVOKED
}
