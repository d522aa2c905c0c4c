/*
 * Audio outputs that AudioDeviceManager reports and switches between.
 */
package com.jaltatia.spaces.conference.model

enum class AudioDeviceType {
    SPEAKER,
    WIRED_HEADSET,
    BLUETOOTH_HEADSET,
}
