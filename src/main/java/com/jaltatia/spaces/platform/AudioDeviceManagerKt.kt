/*
 * Holds a private debug flag for audio mode, compiled into the AudioDeviceManagerKt class.
 */
@file:JvmName("AudioDeviceManagerKt")

package com.jaltatia.spaces.platform

private const val DEBUG_AUDIO_MODE = true
