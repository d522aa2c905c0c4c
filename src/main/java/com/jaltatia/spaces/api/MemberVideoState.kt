package com.jaltatia.spaces.api

/**
 * From Member.videoState. NONE covers disconnected, collab-only and phone sessions; DISABLED a member whose video is blocked.
 */
enum class MemberVideoState {
    VIDEO_STATE_NONE,
    VIDEO_STATE_NORMAL,
    VIDEO_STATE_MUTE,
    VIDEO_STATE_DISABLED,
    VIDEO_STATE_CAN_NOT_SEND
}
