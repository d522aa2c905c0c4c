/*
 * Kind of change passed to onMessageUpdated for legacy LoganMessage listeners.
 */
package com.jaltatia.spaces.api

enum class MessageOperationType {
    ADDED, MODIFIED, REMOVED
}
