package com.jaltatia.spaces.ui

import androidx.annotation.DrawableRes

/**
 * One row of the audio device list: the device's androidType, its name, its icon and whether it
 * is the device in use.
 */
data class AudioDeviceModel(
    val deviceType: Int,
    val name: String,
    @DrawableRes val icon: Int,
    val isActive: Boolean
)
