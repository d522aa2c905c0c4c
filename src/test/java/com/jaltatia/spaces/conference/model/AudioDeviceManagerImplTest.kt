/*
 * Each test builds AudioDeviceManagerImpl on Robolectric's AudioManager and Bluetooth adapter. It
 * sets headset state through the adapter's shadow or the deprecated wired-headset flag, starts a
 * call, and reads the manager's current and available devices. In the plug-in test the headset
 * broadcast reaches its receiver only once the main looper is idled.
 */
package com.jaltatia.spaces.conference.model

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Audio device choice for a call: a connected Bluetooth headset, then a wired headset, then the
 * speaker; plugging a headset in during the call moves the audio to it.
 */
@RunWith(RobolectricTestRunner::class)
class AudioDeviceManagerImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val audioManager = context.getSystemService(AudioManager::class.java)
    private val bluetoothAdapter = context.getSystemService(BluetoothManager::class.java).adapter
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh manager over the same
     * system services.
     */
    private val manager = AudioDeviceManagerImpl(audioManager, bluetoothAdapter, context)

    @Test
    fun callWithoutHeadsetsUsesTheSpeaker() {
        manager.onCallStart()

        // Starting a call puts the audio manager into communication mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        assertEquals(AudioDeviceType.SPEAKER, manager.currentAudioDevice)
        assertEquals(setOf(AudioDeviceType.SPEAKER), manager.availableAudioDevices)
    }

    @Test
    fun connectedBluetoothHeadsetWinsOverWiredHeadset() {
        // The adapter's shadow reports the HEADSET profile as connected, which is the Bluetooth
        // headset the manager detects.
        shadowOf(bluetoothAdapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED)
        @Suppress("DEPRECATION")
        audioManager.isWiredHeadsetOn = true

        manager.onCallStart()

        assertEquals(AudioDeviceType.BLUETOOTH_HEADSET, manager.currentAudioDevice)
        assertFalse(audioManager.isSpeakerphoneOn)
        // With both headsets present, every device type is available, and Bluetooth is chosen.
        assertEquals(AudioDeviceType.entries.toSet(), manager.availableAudioDevices)
    }

    @Test
    fun pluggingWiredHeadsetDuringCallLeavesTheSpeaker() {
        manager.onCallStart()
        @Suppress("DEPRECATION")
        audioManager.isWiredHeadsetOn = true

        context.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG))
        // The broadcast is queued on the main looper; idling it runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AudioDeviceType.WIRED_HEADSET, manager.currentAudioDevice)
        assertFalse(audioManager.isSpeakerphoneOn)
    }

    @Test
    fun missingHeadsetCantBeChosenAndCallEndRestoresNormalAudio() {
        manager.onCallStart()

        manager.setAudioDevice(AudioDeviceType.WIRED_HEADSET)
        manager.setAudioDevice(AudioDeviceType.BLUETOOTH_HEADSET)
        // Neither headset is present, so both requests leave the speaker in use.
        assertEquals(AudioDeviceType.SPEAKER, manager.currentAudioDevice)

        manager.onCallStop()
        // Ending the call puts the mode back to normal and turns the speakerphone off.
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
        assertFalse(audioManager.isSpeakerphoneOn)
    }
}
