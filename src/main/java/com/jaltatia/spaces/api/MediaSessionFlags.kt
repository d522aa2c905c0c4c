/*
 * Declares eight flag constants for media sessions, and they carry no data or behavior.
 */
package com.jaltatia.spaces.api

enum class MediaSessionFlags {
    AUDIO, VIDEO, CONNECTED, PHONE, SCREEN_SHARE, COLLAB_ONLY, CAN_SEND_VIDEO, VIDEO_DISABLED
}
