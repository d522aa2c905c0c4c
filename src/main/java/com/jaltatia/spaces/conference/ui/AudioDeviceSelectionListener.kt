/*
 * Callback that receives the audio device the user tapped, and can be written as a lambda.
 */
package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.AudioDeviceType

fun interface AudioDeviceSelectionListener {
    fun onAudioDeviceSelected(audioDeviceType: AudioDeviceType)
}
