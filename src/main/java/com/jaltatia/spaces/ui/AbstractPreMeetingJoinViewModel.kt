package com.jaltatia.spaces.ui

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.platform.AUDIO_OFF_DEVICE
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.AudioDeviceManagerListener
import dagger.Lazy

/**
 * Base class for ViewModel retaining information relevant to pre-meeting join screen
 */
abstract class AbstractPreMeetingJoinViewModel(
    protected val currentUserManager: CurrentUserManager,
    private val audioDeviceManagerLazy: Lazy<AudioDeviceManager>
) : ViewModel() {

    /**
     * Session used to load the Space: the auxiliary session or the regular one of the currently logged in user
     */
    lateinit var loginSession: LoginSession

    /**
     * The Space ID loaded by this view model
     */
    lateinit var spaceId: String

    /**
     * The Space loaded by this view model
     */
    lateinit var space: Space

    /**
     * User info of the login session
     */
    val userInfo: UserInfo by lazy {
        // Reading this before loginSession is set throws. The value is fixed at first access, so a
        // later loadSpace with another session does not change it.
        loginSession.userInfo
    }

    /**
     * Auxiliary is true when the currently logged in session is using CaaS auxiliary identity
     */
    val auxiliary: Boolean
        get() = ::loginSession.isInitialized && loginSession.loginType == LoginType.AUXILIARY

    /**
     * Selected camera name when opening pre meeting join layout
     */
    val selectedCameraName: MutableLiveData<String> = MutableLiveData()

    /**
     * Program state of devices (video block, audio mute) indicating what devices are enabled in the next call
     */
    private val _videoBlockedLiveData = MutableNonNullLiveData(false)
    private val _audioMutedLiveData = MutableNonNullLiveData(false)
    val videoBlockedLiveData: NonNullLiveData<Boolean> = _videoBlockedLiveData
    val audioMutedLiveData: NonNullLiveData<Boolean> = _audioMutedLiveData
    val videoBlocked get() = _videoBlockedLiveData.value
    val audioMuted get() = _audioMutedLiveData.value

    /**
     * Indicates whether user has been waiting in the waiting room
     */
    var waitingRoom: Boolean = false
        private set

    /**
     * Indicates whether the user is done with the camera
     */
    var doneWithCamera: Boolean = false

    private val audioDeviceManager: AudioDeviceManager by lazy { audioDeviceManagerLazy.get() }

    // last user selected audible (i.e. not AUDIO_OFF_DEVICE) device - used when user un-mutes audio
    private var lastAudibleAudioDevice: AudioDevice = run {
        // This runs during construction, so it is the first use of the lazy audio device manager.
        // If the device is off and no devices are available, first() throws.
        val currentAudioDevice = audioDeviceManager.currentAudioDevice
        if (currentAudioDevice == AUDIO_OFF_DEVICE) {
            // audio-off as default - fall back to the first available device
            audioDeviceManager.availableAudioDevices.first()
        } else {
            // default device - speaker or phone
            currentAudioDevice
        }
    }

    // Current selected audio device
    private val _currentAudioDevice = MutableNonNullLiveData(audioDeviceManager.currentAudioDevice)
    val currentAudioDevice: NonNullLiveData<AudioDevice> = _currentAudioDevice

    // Latest device set for this view model, including one whose postValue is still pending
    @Volatile
    private var latestAudioDevice: AudioDevice = _currentAudioDevice.value

    /**
     * AUDIO_OFF_DEVICE is never stored, so unmuting always restores an audible device.
     */
    private fun setLastAudibleAudioDevice(value: AudioDevice) {
        if (value == AUDIO_OFF_DEVICE) {
            return
        }
        lastAudibleAudioDevice = value
    }

    /**
     * This is registered in init and removed in onCleared, so the manager holds no listener for a
     * cleared view model.
     */
    private val audioDeviceManagerListener = object : AudioDeviceManagerListener {

        override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
            setAudioDevice(activeAudioDevice)
        }
    }

    init {
        audioDeviceManager.addAudioDeviceManagerListener(audioDeviceManagerListener)
    }

    override fun onCleared() {
        audioDeviceManager.removeAudioDeviceManagerListener(audioDeviceManagerListener)

        super.onCleared()
    }

    /**
     * Load the Space with given ID from the login session
     * @param spaceId the ID of the space to load
     * @param auxiliary true when Space needs to be loaded using the auxiliary identity, false for not auxiliary
     * @return the Space with given @param spaceId, or null if there is no session or no such Space
     */
    fun loadSpace(spaceId: String, auxiliary: Boolean): Space? {
        // Once a Space is loaded, later calls return it and ignore new arguments. A failed lookup
        // leaves space unset, so the next call tries again.
        if (::space.isInitialized) {
            return space
        }

        // spaceId is set even when no session exists and the call returns null.
        this.spaceId = spaceId
        loginSession = if (auxiliary) {
            currentUserManager.getLoginSession(auxiliary = true)
        } else {
            currentUserManager.loginSession
        } ?: return null

        // onSpaceLoaded below also runs when this returns null. It is skipped only when there is
        // no session.
        val loadedSpace = loginSession.spaceById(spaceId)
        if (loadedSpace != null) {
            space = loadedSpace
        }

        onSpaceLoaded()

        return loadedSpace
    }

    /**
     * Return full title of the loaded Space
     */
    fun getSpaceTitleString(resources: Resources): String = space.getTitleString(resources, loginSession.userIdentity)

    /**
     * Reverses the video block state
     */
    fun toggleVideoBlockState() {
        _videoBlockedLiveData.value = !_videoBlockedLiveData.value
    }

    /**
     * Set video block state
     */
    fun setVideoBlockState(newState: Boolean) {
        _videoBlockedLiveData.value = newState
    }

    /**
     * Reverses the audio mute state
     */
    fun toggleAudioMuteState() {
        _audioMutedLiveData.value = !_audioMutedLiveData.value
    }

    /**
     * Set audio mute state
     */
    fun setAudioMuteState(newState: Boolean) {
        _audioMutedLiveData.value = newState
    }

    fun setAudioDevice(newAudioDevice: AudioDevice) {
        // postValue is applied later on the main thread, so the latest device is tracked separately.
        val currentAudioDevice = latestAudioDevice
        if (newAudioDevice == currentAudioDevice) {
            return
        }

        // The outgoing device is cached before the new one is posted. Switching from A to off and
        // then to B leaves A cached during off, and B never gets cached.
        cacheCurrentAudioDevice()

        latestAudioDevice = newAudioDevice
        _currentAudioDevice.postValue(newAudioDevice)
    }

    /**
     * Restore last audible audio device - used when user unmutes audio
     */
    fun restoreLastAudibleAudioDevice() {
        // restoring device is not cached as current (see cacheCurrentAudioDevice())
        latestAudioDevice = lastAudibleAudioDevice
        _currentAudioDevice.postValue(lastAudibleAudioDevice)
    }

    /**
     * Cache current audio device as lastAudibleAudioDevice so that when user un-mutes audio restored device is previous one
     */
    private fun cacheCurrentAudioDevice() {
        // cache for restore
        val currentAudioDevice = latestAudioDevice
        setLastAudibleAudioDevice(currentAudioDevice)
    }

    /**
     * Hook called after every loadSpace that found a session, whether or not the Space was found.
     */
    protected open fun onSpaceLoaded() {}
}
