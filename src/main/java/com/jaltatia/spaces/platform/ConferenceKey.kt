/*
 * Lists the conference actions that hardware keys can be mapped to.
 */
package com.jaltatia.spaces.platform

enum class ConferenceKey {
    CALL, HANGUP, AUDIO_MUTE, VIDEO_BLOCK, RECORDING,
    HEADSET, SPEAKER,
    PICTURE_IN_PICTURE, SWITCH_CAMERA, MORE_OPTIONS, SHARING, CHAT
}
