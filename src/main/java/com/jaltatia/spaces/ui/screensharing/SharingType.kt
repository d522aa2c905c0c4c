/*
 * Kinds of sharing that the override dialog carries through its arguments and result.
 */
package com.jaltatia.spaces.ui.screensharing

enum class SharingType {
    SCREEN_SHARING, VIDEO_SHARING, WHITEBOARD_SHARING
}
