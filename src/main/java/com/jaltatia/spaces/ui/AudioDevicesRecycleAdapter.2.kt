package com.jaltatia.spaces.ui

import android.content.res.Resources
import com.jaltatia.spaces.conference.ui.getIconDrawableForSelectorList
import com.jaltatia.spaces.conference.ui.getLocalizedString
import com.jaltatia.spaces.platform.AudioDevice

/**
 * A device counts as active when its androidType matches the active one, so every entry sharing
 * that type is flagged.
 */
fun buildAudioDeviceModel(availableDevices: List<AudioDevice>, activeAudioDevice: AudioDevice, resources: Resources): List<AudioDeviceModel> {
    return availableDevices.map {
        AudioDeviceModel(it.androidType, it.getLocalizedString(resources), it.getIconDrawableForSelectorList(),
                it.androidType == activeAudioDevice.androidType)
    }
}
