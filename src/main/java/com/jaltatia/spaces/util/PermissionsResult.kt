/*
 * Lists three outcomes of a permissions check: sufficient, insufficient, cancelled.
 */
package com.jaltatia.spaces.util

enum class PermissionsResult {
    SUFFICIENT, INSUFFICIENT, CANCELLED
}
