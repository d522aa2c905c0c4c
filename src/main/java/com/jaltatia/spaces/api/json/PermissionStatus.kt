/*
 * Lists the review states that a permission entry's status can hold.
 */
package com.jaltatia.spaces.api.json

enum class PermissionStatus {
    PENDING,
    WITHDRAWN,
    GRANTED,
    REJECTED,
    REVOKED
}
