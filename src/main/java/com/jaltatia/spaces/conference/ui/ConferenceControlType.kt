/*
 * Lists the conference controls, such as muting, camera switching, hang-up, recording and
 * notifying.
 */
package com.jaltatia.spaces.conference.ui

enum class ConferenceControlType {
    VIDEO_MUTE,
    SWITCH_CAMERA,
    MICROPHONE_MUTE,
    AUDIO_ROUTE,
    HANGUP,
    FULLSCREEN,
    SHARE_SCREEN,
    MUTE_ALL,
    RECORD,
    NOTIFY
}
