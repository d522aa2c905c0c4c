/*
 * Provides shared plumbing for audio device managers built on WebRTC's JavaAudioDeviceModule.
 * Subclasses supply the module builder and the current and available devices. This base creates
 * each module and keeps it in deviceModules, so that mute changes reach every live module, and it
 * drops the module on release. Listeners sit in a copy-on-write set and are notified through
 * protected helpers that subclasses call. The audio manager mode is switched to in-communication
 * and later restored from a saved value, but only while the telecom feature is disabled, so the
 * set call must come before the reset call.
 */
package com.jaltatia.spaces.platform

import android.media.AudioManager
import com.jaltatia.android.spaces.utilities.audioModeString
import java.util.concurrent.CopyOnWriteArraySet
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

abstract class AbstractAudioDeviceManager<T : AudioDeviceModule>(protected val audioManager: AudioManager,
                                                                 protected val telecomManagerFeature: UserOverrideableFeature) : AudioDeviceManager {
    /**
     * Mode saved by setAudioManagerModeInCommunication and restored by resetAudioManagerMode; it
     * starts as MODE_NORMAL, so a reset with no earlier set returns to normal mode.
     */
    private var previousAudioMode = AudioManager.MODE_NORMAL
    protected val log: Logger = LoggerFactory.getLogger(javaClass.simpleName)
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating;
     * adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<AudioDeviceManagerListener>()
    protected val deviceModules = mutableListOf<T>()

    override fun setHeadsetIfAvailable() {
        with(currentAudioDevice) {
            if (!isHeadset) {
                availableAudioDevices.firstOrNull { it.isHeadset }?.let { setAudioDevice(it) }
                        ?: log.debug("setHeadsetIfAvailable called, but there are no headsets to set: {}",
                                availableAudioDevices.map { it.nativeName })
            }
        }
    }

    override fun setMicrophoneMuteState(newMuted: Boolean) {
        // Unmuting while the audio-off device is current first asks the subclass to turn audio on,
        // and only then clears the mute.
        if (currentAudioDevice == AUDIO_OFF_DEVICE && !newMuted) {
            turnAudioOn()
        }
        audioManager.isMicrophoneMute = newMuted
        deviceModules.forEach { it.setMicrophoneMute(newMuted) }
    }

    protected fun setIncomingAudioMuteState(newMuted: Boolean) = deviceModules.forEach { it.setSpeakerMute(newMuted) }

    override fun addAudioDeviceManagerListener(listener: AudioDeviceManagerListener) {
        listeners.add(listener)
    }

    override fun removeAudioDeviceManagerListener(listener: AudioDeviceManagerListener) {
        listeners.remove(listener)
    }

    protected fun notifyListenersAudioDeviceChanged(audioDevice: AudioDevice) {
        listeners.forEach { it.onAudioDeviceChanged(audioDevice) }
    }

    protected fun notifyListenersAudioDevicesListChanged() {
        listeners.forEach { it.onAvailableAudioDevicesListChanged(availableAudioDevices) }
    }

    override fun createAudioDeviceModule(audioRecordErrorCallback: JavaAudioDeviceModule.AudioRecordErrorCallback?,
                                         audioTrackErrorCallback: JavaAudioDeviceModule.AudioTrackErrorCallback?): AudioDeviceModule {
        return getAudioDeviceModuleBuilder()
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule()
                .also {
                    // The built module is cast unchecked to T and recorded before
                    // configureAudioDeviceModule runs, so later mute calls reach it.
                    @Suppress("UNCHECKED_CAST")
                    deviceModules.add(it as T)
                    configureAudioDeviceModule(it as T)
                }
    }

    protected abstract fun getAudioDeviceModuleBuilder(): JavaAudioDeviceModule.Builder
    protected open fun configureAudioDeviceModule(module: T) = Unit

    override fun releaseAudioDeviceModule(module: AudioDeviceModule) {
        deviceModules.remove(module)
        module.release()
    }

    protected fun setAudioManagerModeInCommunication() {
        if (canUseTelecomManager) return
        // The current mode is saved before switching so resetAudioManagerMode can restore it.
        previousAudioMode = audioManager.mode
        setAudioManagerMode(AudioManager.MODE_IN_COMMUNICATION, "Set")
    }

    protected fun resetAudioManagerMode() {
        if (canUseTelecomManager) return
        setAudioManagerMode(previousAudioMode, "Reset")
    }

    private fun setAudioManagerMode(mode: Int, logPrefix: String) {
        log.debug("{} audio mode: {} -> {}", logPrefix, audioModeString(audioManager.mode), audioModeString(mode))
        audioManager.mode = mode
    }

    abstract fun turnAudioOn()

    protected val canUseTelecomManager get() = telecomManagerFeature.enabled

    /**
     * Defaults to false; subclasses may override it.
     */
    override val isEarpieceActive: Boolean get() = false
}
