/*
 * Builds the platform audio device manager and offers hooks for flavour-specific setup. The
 * manager choice rests on two checks together: the running API level and the audio-manager
 * feature, which the user can override. The other two functions are hooks for conference key-code
 * mappings and library initialisation.
 */
@file:JvmName("InitializersKt")

package com.jaltatia.spaces

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import com.jaltatia.spaces.injection.ApplicationComponent
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.LegacyAudioDeviceManager
import com.jaltatia.spaces.platform.NougatAudioDeviceManager
import com.jaltatia.spaces.platform.UserOverrideableFeature
import kotlinx.coroutines.CoroutineScope

/**
 * Create the appropriate Audio Device Manager
 */
fun createAudioDeviceManager(
    applicationContext: Context,
    audioManager: AudioManager,
    powerManager: PowerManager,
    telecomManagerFeature: UserOverrideableFeature,
    audioManagerFeature: UserOverrideableFeature,
    bluetoothAdapter: BluetoothAdapter?,
    coroutineScope: CoroutineScope
): AudioDeviceManager {
    // Both checks must pass. On API 24 (N) with the feature enabled, the Nougat manager is built.
    // API 23, or a disabled feature at any level, falls back to the legacy manager.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioManagerFeature.enabled) {
        // The Nougat manager gets the power manager but no Bluetooth adapter.
        NougatAudioDeviceManager(applicationContext,
            audioManager,
            powerManager,
            telecomManagerFeature
        )
    } else {
        // The legacy manager gets the Bluetooth adapter, which may be null, and no power manager.
        LegacyAudioDeviceManager(applicationContext,
            audioManager,
            telecomManagerFeature,
            bluetoothAdapter
        )
    }
}

/**
 * Add additional KeyCode mappings for product flavor
 */
fun addFlavourSpecificConferenceKeycodeMappers() {
}

/**
 * Initializes flavor-specific libraries.
 */
fun Context.initializeFlavorSpecificLibraries(applicationComponent: ApplicationComponent) {
}
