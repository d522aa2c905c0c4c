/*
 * Holds the audio device state shown by the dialog and keeps it in step with AudioDeviceManager.
 * Both LiveData start from the manager's values and are then updated through the listener
 * registered at construction. That listener is removed in onCleared, so the manager stops calling
 * the cleared model. initializeWithArguments may replace the current device once with the one
 * named in the arguments.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.AudioDeviceManagerListener
import javax.inject.Inject

class AudioDevicesDialogViewModel @Inject internal constructor(private val audioDeviceManager: AudioDeviceManager) : ViewModel(), AudioDeviceManagerListener {
    private val _currentAudioDevice: MutableNonNullLiveData<AudioDevice> =
        MutableNonNullLiveData(audioDeviceManager.currentAudioDevice)

    val currentAudioDevice: NonNullLiveData<AudioDevice> = _currentAudioDevice

    private val _availableAudioDevices: MutableNonNullLiveData<List<AudioDevice>> =
        MutableNonNullLiveData(audioDeviceManager.availableAudioDevices)

    val availableAudioDevices: NonNullLiveData<List<AudioDevice>> = _availableAudioDevices

    init {
        audioDeviceManager.addAudioDeviceManagerListener(this)
    }

    fun initializeWithArguments(arguments: Bundle?) {
        arguments?.let {
            // The key is removed after reading, so a later call with the same arguments Bundle,
            // such as when the view is recreated, keeps the current device instead of applying the
            // initial one again.
            val audioDeviceType = it.getInt(AudioDevicesDialogFragment.INITIAL_AUDIO_DEVICE_EXTRA)
            it.remove(AudioDevicesDialogFragment.INITIAL_AUDIO_DEVICE_EXTRA)
            // If no available device has that androidType, the device the manager reported stays
            // current. Only this LiveData changes, and the manager is not told.
            audioDeviceManager.availableAudioDevices.firstOrNull { audioDevice -> audioDevice.androidType == audioDeviceType }?.let { firstDeviceIt ->
                _currentAudioDevice.value = firstDeviceIt
            }
        }
    }

    override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        // postValue lets the manager call from any thread. Observers get the value later on the
        // main thread, unlike the direct assignment in initializeWithArguments.
        _currentAudioDevice.postValue(activeAudioDevice)
    }

    override fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) {
        _availableAudioDevices.postValue(availableAudioDevices)
    }

    override fun onCleared() {
        audioDeviceManager.removeAudioDeviceManagerListener(this)
    }
}
