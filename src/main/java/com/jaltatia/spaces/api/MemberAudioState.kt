/*
 * Member.audioState picks from these values; it never returns AUDIO_STATE_MUTE_LOCK.
 */
package com.jaltatia.spaces.api

enum class MemberAudioState {
    AUDIO_STATE_NONE,
    AUDIO_STATE_COLLAB_ONLY,
    AUDIO_STATE_NORMAL,
    AUDIO_STATE_RAISED_HAND,
    AUDIO_STATE_MUTE,
    AUDIO_STATE_MUTE_LOCK,
    AUDIO_STATE_ACTIVE_TALKER,
    AUDIO_STATE_NOISY
}
