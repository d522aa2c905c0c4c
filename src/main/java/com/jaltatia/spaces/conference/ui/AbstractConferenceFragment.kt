/*
 * Base fragment for conference screens that keeps the window awake, watches the activity-scoped
 * conference view model, and routes each conference state change to an overridable hook that
 * subclasses fill in. It also forwards audio device changes to hooks, and mutes outgoing audio
 * whenever the active device has audio off. For picture-in-picture it offers a 16:9 params builder
 * and remote actions built from the current mute state. It applies the params only when the device
 * supports picture-in-picture conferences. A child audio device dialog reports the user's choice
 * through a fragment result listener registered in onCreate, which switches the device and
 * dismisses the dialog.
 */
package com.jaltatia.spaces.conference.ui

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.applicationContext
import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.android.spaces.utilities.setKeepScreenOn
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceButtonHandler
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.isAudioOff
import com.jaltatia.spaces.ui.ConferenceViewModel
import com.jaltatia.spaces.ui.PictureInPictureModeParamsProvider
import com.jaltatia.spaces.ui.audioDevicesDialogFragment
import com.jaltatia.spaces.ui.showAudioDevicesDialogFragment
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractConferenceFragment : DaggerFragment(), PictureInPictureModeParamsProvider,
        ConferenceButtonHandler {

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    /**
     * Scoped to the activity, so fragments of the same activity share one conference; the injected
     * factory is read lazily on first access, which must come after injection.
     */
    protected val conferenceViewModel: ConferenceViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Observers are kept in fields so each startObserving call registers the same instances.
     */
    private val conferenceStateObserver = Observer(::handleConferenceState)
    private val activeAudioDeviceObserver = Observer(::onAudioDeviceChanged)
    private val availableAudioDevicesObserver = Observer(::onAvailableAudioDevicesListChanged)
    /**
     * Leaving the conference screen mode is handled as a back press on the hosting activity.
     */
    internal val conferenceScreenModeChangedHandler = ConferenceScreenModeChangedHandler {
        requireActivity().onBackPressed()
    }

    @Inject
    protected lateinit var audioDeviceManager: AudioDeviceManager

    @Inject
    protected lateinit var capabilities: DeviceCapabilities

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val conference: Conference
        get() = conferenceViewModel.conference

    /**
     * Each read creates a new builder, so callers can add actions without affecting other readers.
     */
    protected val basePiPParamsBuilder: PictureInPictureParams.Builder
        get() = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))

    /**
     * Rebuilt from the current mute state on every read; a transitional state gets its own action
     * string and the action is disabled, so no second toggle can be sent mid-change. It is null if
     * buildConferenceRemoteAction returns null.
     */
    protected val micMuteRemoteAction: RemoteAction?
        get() {
            val muteState = conference.muteState.value

            return applicationContext.buildConferenceRemoteAction(
                    muteState.iconDrawable, muteState.textStringRes,
                    if (muteState.transitional) "ACTION_TOGGLE_MUTE_STATE_TRANSITIONAL" else "ACTION_TOGGLE_MUTE_STATE")
                    ?.apply {
                        isEnabled = !muteState.transitional
                    }
        }

    /**
     * Transitional states show the icon of their target state, e.g. MUTING shows the audio-off
     * icon; all four hand states share the raise-hand icon.
     */
    private val ConferenceMuteState.iconDrawable: Int
        get() = when (this) {
            ConferenceMuteState.MUTED, ConferenceMuteState.MUTING -> R.drawable.ic_audio_off_white_32dp
            ConferenceMuteState.UNMUTED, ConferenceMuteState.UNMUTING -> R.drawable.ic_audio_on_white_32dp
            ConferenceMuteState.HAND_LOWERED, ConferenceMuteState.RAISING_HAND,
            ConferenceMuteState.HAND_RAISED, ConferenceMuteState.LOWERING_HAND -> R.drawable.ic_raise_hand_white_32dp
        }

    protected val hangUpRemoteAction: RemoteAction?
        get() {
            return applicationContext.buildConferenceRemoteAction(
                    R.drawable.ic_call_end_white_32dp, R.string.hang_up, "ACTION_HANGUP")
        }

    /**
     * The device type in the result must still be in availableAudioDevices, since the lookup is
     * force-unwrapped.
     */
    private val audioDeviceSelectionFragmentResultListener = FragmentResultListener { _, result ->
        audioDeviceManager.setAudioDevice(audioDeviceManager.availableAudioDevices
                .find { it.androidType == result.getInt("RESULT_AUDIO_DEVICE_TYPE_NUMBER") }!!)

        childFragmentManager.audioDevicesDialogFragment?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before any dialog can be shown, so results sent under this request key reach
        // the listener.
        setChildFragmentResultListener("SELECT_AUDIO_DEVICE_REQUEST", audioDeviceSelectionFragmentResultListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the display awake for as long as the conference UI is showing.
        requireActivity().window.setKeepScreenOn(true)

        log.info("Starting conference UI with {}", this)

        startObserving()
    }

    /**
     * Bound to viewLifecycleOwner, so observers are removed with the view and re-added on each
     * onViewCreated. Overrides must call super to keep the state and device updates.
     */
    protected open fun startObserving() = conference.run {
        conferenceState.observe(viewLifecycleOwner, conferenceStateObserver)
        conferenceViewModel.activeAudioDevice.observe(viewLifecycleOwner, activeAudioDeviceObserver)
        conferenceViewModel.availableAudioDevices.observe(viewLifecycleOwner, availableAudioDevicesObserver)
    }

    open fun onConferenceCallingState() = Unit

    open fun onConferenceConnectingState() = Unit

    open fun onConferenceMediaEstablishedState() = Unit

    open fun onConferenceEndingState() = Unit

    open fun onConferenceEndedState() = Unit

    protected fun showAudioDevicesDialogFragment() {
        childFragmentManager.showAudioDevicesDialogFragment()
    }

    /**
     * Any state besides the five listed is ignored.
     */
    private fun handleConferenceState(conferenceState: ConferenceState) {
        when (conferenceState) {
            ConferenceState.CALLING -> onConferenceCallingState()
            ConferenceState.CONNECTING -> onConferenceConnectingState()
            ConferenceState.MEDIA_ESTABLISHED -> onConferenceMediaEstablishedState()
            ConferenceState.ENDING -> onConferenceEndingState()
            ConferenceState.ENDED -> onConferenceEndedState()
            else -> Unit
        }
    }

    protected open fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) = Unit

    /**
     * An active device with audio off also mutes the outgoing audio.
     */
    protected open fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        if (activeAudioDevice.isAudioOff) {
            conference.muteOutgoingAudio()
        }
    }

    /**
     * Does nothing on devices without picture-in-picture conference support; an
     * IllegalStateException from the activity is logged and not rethrown.
     */
    protected open fun setPictureInPictureParams() {
        if (capabilities.pictureInPictureConferences) {
            try {
                requireActivity().setPictureInPictureParams(getPictureInPictureParams())
            } catch (e: IllegalStateException) {
                log.error("Unable to enter picture in picture mode, exception: {}", e.exceptionSummary)
            }
        }
    }

    /** @return false if the activity was closed because there is no active conference, true otherwise **/
    protected fun checkForConferenceExistence(): Boolean {
        val activity = requireActivity()

        // With no conference in the view model, a conference still held by the manager is rejoined
        // by space id and the screen stays; with neither, the task is closed.
        if (!conferenceViewModel.hasConference) {

            val conferenceToRejoin = conferenceManager.conference

            return if (conferenceToRejoin != null) {
                conferenceViewModel.rejoinConference(conferenceToRejoin.spaceId)
                true

            } else {
                activity.finishAndRemoveTask()
                false
            }
        } else if (!conference.active) {
            // The conference is no longer active, so close this activity.
            activity.finishAndRemoveTask()
            return false
        }
        return true
    }

    companion object {
        /**
         * Fixed tag string that subclasses and callers can use to identify the conference
         * fragment.
         */
        const val TAG = "ConferenceFragment"
    }
}
