/*
 * Shows a one-to-one Aura call: the remote party's avatar and name, a pulse animation while
 * calling, a call timer once the call starts, a row of call controls, and a keypad fragment that
 * sends DTMF tones. onViewCreated binds the views and wires the controls. startObserving then
 * subscribes to the conference's mute state, remote party and call-started LiveData, and to the
 * keypad LiveData. The overridden conference state callbacks (connecting, calling, media
 * established, ending) switch the status text, animation and enabled controls. Key presses flow
 * from the activity-scoped KeypadViewModel into AuraCallViewModel and come back through observers
 * to keypadInputDigit. Picture-in-picture hides most of the screen and recreates the activity on
 * return.
 */
package com.jaltatia.spaces.conference.ui

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Shader
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.jaltatia.android.spaces.utilities.TileDrawable
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.removeFragmentByTag
import com.jaltatia.android.spaces.utilities.setDrawableEnd
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.getSummary
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.ui.keypad.KeypadFragment
import com.jaltatia.spaces.ui.keypad.KeypadViewModel
import com.jaltatia.spaces.ui.keypad.keypadFragment
import com.jaltatia.spaces.ui.keypad.showKeypadFragment
import com.bumptech.glide.Glide

/**
 * Equal to the literal tag put on nameAndTimeContainer when picture-in-picture starts and checked
 * when it ends.
 */
const val PIP_MODE_TAG: String = "PIP_MODE"
const val PIP_MODE_TEXT_SIZE: Float = 17f // Text size for PIP window

/**
 * UI responsible for displaying a 1:1 Aura call.
 */
class AuraCallFragment : AbstractConferenceFragment() {

    /**
     * Activity scoped, so key presses published on it can come from a keypad fragment elsewhere in
     * the same activity; the factory comes from the base fragment.
     */
    private val keypadViewModel: KeypadViewModel by activityViewModels { viewModelFactory }
    /**
     * Fragment scoped; holds the entered digits and their masked flag, which survive view
     * recreation because a ViewModel outlives configuration changes.
     */
    private val auraCallViewModel: AuraCallViewModel by viewModels { viewModelFactory }

    private lateinit var auraCallToolbar: Toolbar

    private lateinit var pulseAnimation: WavesView
    private lateinit var callTime: Chronometer

    private lateinit var remotePartyImage: ImageView
    private lateinit var remotePartyName: TextView
    private lateinit var callStatus: TextView
    private lateinit var keypadInputDigit: TextView
    private lateinit var nameAndTimeContainer: LinearLayout

    private lateinit var hideKeyboardButton: Button

    private lateinit var micMuteControl: AuraMicMuteControl
    private lateinit var keypadControl: ConferenceButton
    private lateinit var audioRouteControl: ConferenceButton
    private lateinit var addCallControl: ConferenceButton
    private lateinit var holdControl: ConferenceButton
    private lateinit var transferControl: ConferenceButton
    private lateinit var hangupControl: ConferenceButton

    internal lateinit var controlsView: ViewGroup

    /**
     * Observers are kept as fields wrapping method references and are registered against
     * viewLifecycleOwner in startObserving.
     */
    private val muteStateObserver = Observer(::onAudioMuteStatusChanged)
    private val callRemotePartyObserver = Observer(::updateRemotePartyInfo)
    private val onCallStartedObserver = Observer(::onCallStarted)

    /**
     * Built on each call, so the remote actions reflect the conference state at that moment.
     */
    override fun getPictureInPictureParams() = basePiPParamsBuilder
        .setActions(pictureInPictureRemoteActions)
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aura_call_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the conference check fails, the method returns before binding and every lateinit
        // view stays unset, which is why onPictureInPictureModeChanged checks controlsView before
        // touching views.
        if (!checkForConferenceExistence()) return

        super.onViewCreated(view, savedInstanceState)
        initializeView()

        actionBar?.hide()

        // The child fragment manager restores a keypad fragment after recreation, so the controls
        // are put back in the keypad-open layout to match it, the same layout
        // onKeypadControlTapped sets.
        if (isKeypadFragmentVisible) {
            controlsView.visibility = View.INVISIBLE
            hideKeyboardButton.visibility = View.VISIBLE
            keypadInputDigit.visibility = View.VISIBLE
        }
    }

    private fun initializeView() {
        bindViews()
        // Tiles aura_calling_background across the whole view; the !! throws if the drawable
        // cannot be loaded.
        requireView().background =
            TileDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.aura_calling_background)!!,
                Shader.TileMode.REPEAT
            )
        auraCallToolbar.title = conference.title
        // The toolbar's navigation icon changes the conference screen mode rather than going back.
        auraCallToolbar.setNavigationOnClickListener { onFullScreenControlTapped() }
        initializeControls()
    }

    /**
     * Must run before anything touches the lateinit views; the control buttons are looked up
     * inside controlsView, and everything else in the fragment's root view.
     */
    private fun bindViews() {
        with(requireView()) {
            controlsView = findViewById(R.id.call_controls)
            pulseAnimation = findViewById(R.id.pulse_animation)
            callTime = findViewById(R.id.call_timer)
            auraCallToolbar = findViewById(R.id.aura_call_toolbar)
            remotePartyImage = findViewById(R.id.avatar_image)
            remotePartyName = findViewById(R.id.name_text_view)
            keypadInputDigit = findViewById(R.id.keypad_input_digit)
            callStatus = findViewById(R.id.call_status)
            hideKeyboardButton = findViewById(R.id.hide_keypad)
            nameAndTimeContainer = findViewById(R.id.name_and_time_container)

            with(controlsView) {
                micMuteControl = findViewById(R.id.mute_button)
                keypadControl = findViewById(R.id.keypad_button)
                audioRouteControl = findViewById(R.id.audio_device_selection_button)
                addCallControl = findViewById(R.id.add_call_button)
                holdControl = findViewById(R.id.hold_button)
                transferControl = findViewById(R.id.transfer_button)
                hangupControl = findViewById(R.id.hang_up_button)
            }
        }
    }

    private fun initializeControls() {
        micMuteControl.setOnClickListener { onMicrophoneControlTapped() }
        keypadControl.setOnClickListener { onKeypadControlTapped() }
        hideKeyboardButton.setOnClickListener { onHideKeyboardTapped() }
        audioRouteControl.setOnClickListener { onAudioRouteControlTapped() }
        addCallControl.setOnClickListener { onAddCallControlTapped() }
        holdControl.setOnClickListener { onHoldControlTapped() }
        transferControl.setOnClickListener { onTransferControlTapped() }
        hangupControl.setOnClickListener { onHangupControlTapped() }
        keypadInputDigit.setOnTouchListener(::handleKeypadInputDigitMotionEvent)

        // Sets the route and mute buttons from current values right away, before any observer
        // fires.
        updateAudioRouteControl(audioDeviceManager.currentAudioDevice)
        setAudioControlState()
    }

    // A touch on the end drawable toggles whether the entered digits are hidden
    private fun handleKeypadInputDigitMotionEvent(view: View, event: MotionEvent): Boolean {
        // Registered only on keypadInputDigit, so the view is a TextView; require throws
        // IllegalArgumentException otherwise.
        require(view is TextView)
        // The end drawable sits in the end padding, so a press whose x is at or past width minus
        // totalPaddingEnd hits it. With width 400 and totalPaddingEnd 48, any x from 352 up
        // counts. Returning true consumes only that press; other touches return false and get the
        // default handling.
        if (event.action == MotionEvent.ACTION_DOWN && event.x >= view.width - view.totalPaddingEnd) {
            auraCallViewModel.keypadStringObfuscated.postValue(view.inputType == InputType.TYPE_NULL)
            return true
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // Replays the current picture-in-picture state once the views exist, covering a mode
        // change that arrived before initialization and was skipped.
        onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun startObserving() {
        super.startObserving()
        // Conference observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        conference.muteState.observe(viewLifecycleOwner, muteStateObserver)
        conference.callRemoteParty.observe(viewLifecycleOwner, callRemotePartyObserver)
        conference.auraCallStarted.observe(viewLifecycleOwner, onCallStartedObserver)

        keypadViewModel.buttonPressedLiveData
            .observe(this) { keypadButton ->
                onKeypadButtonPressed(keypadButton)
            }

        // These two observers drive keypadInputDigit from AuraCallViewModel, so the shown text and
        // masking follow the ViewModel rather than being set directly.
        auraCallViewModel.keypadStringLiveData.observe(this) { newString ->
            handleKeypadStringChanged(newString)
        }

        auraCallViewModel.keypadStringObfuscated.observe(this) { obfuscated ->
            handleKeypadStringObfuscatedChanged(obfuscated)
        }
    }

    private fun onAudioMuteStatusChanged(newStatus: ConferenceMuteState?) {
        log.debug("Audio mute status changed to {}", newStatus)
        // Pushes fresh picture-in-picture params as well as updating the on-screen mute button.
        setPictureInPictureParams()
        setAudioControlState()
    }

    private fun setAudioControlState() {
        // muteState.value can be null before the conference has published a state.
        micMuteControl.setMuteState(conference.muteState.value)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        log.debug("onPictureInPictureModeChanged: {}", isInPictureInPictureMode)

        // This callback can arrive before onViewCreated has bound the views; in that case it is
        // skipped, and onResume calls it again.
        if (!::controlsView.isInitialized) {
            log.debug("Not processing onPictureInPictureModeChanged callback, controls not initialized. Waiting for onResume call")
            return
        }

        // Entering PiP hides the toolbar, the controls, the keypad input and the name and timer,
        // leaving the avatar and pulse area, and closes any open keypad fragment.
        if (isInPictureInPictureMode) {
            auraCallToolbar.visibility = View.GONE
            controlsView.visibility = View.GONE
            hideKeyboardButton.visibility = View.GONE
            keypadInputDigit.visibility = View.GONE
            nameAndTimeContainer.visibility = View.GONE
            // The tag is the only record that the PiP layout changes were made; it is read when
            // the mode ends.
            nameAndTimeContainer.tag = "PIP_MODE"
            // Moves the half_of_the_screen guideline to 100%; the lookup is nullable, so a layout
            // without that guideline is skipped.
            requireView().findViewById<Guideline?>(R.id.half_of_the_screen)?.setGuidelinePercent(1F)
            if (isKeypadFragmentVisible) {
                hideKeypadFragment()
            }

            // Sets the pulse animation's bottom margin to 0; layoutParams is reassigned so that
            // the change is applied.
            val params = pulseAnimation.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            pulseAnimation.layoutParams = params
        } else {
            // Leaving PiP does not undo the changes one by one; if the tag shows they were made,
            // recreating the activity rebuilds the normal layout.
            if (nameAndTimeContainer.tag == "PIP_MODE") {
                requireActivity().recreate()
            }
        }
    }

    override fun onConferenceConnectingState() {
        callStatus.visibility = View.VISIBLE
        callStatus.setText(R.string.connecting)
    }

    /**
     * Shows the waiting state; the keypad stays disabled until the call starts or the call turns
     * out to be voicemail.
     */
    override fun onConferenceCallingState() {
        callStatus.visibility = View.VISIBLE
        callStatus.setText(R.string.calling_ellipsis)
        pulseAnimation.visibility = View.VISIBLE
        keypadControl.isEnabled = false
    }

    override fun onConferenceMediaEstablishedState() {
        updateAudioRouteControl(audioDeviceManager.currentAudioDevice)
        // If the call-started flag is already true when media is established, the timer starts at
        // once. Otherwise the calling state is shown, and voicemail also gets the keypad enabled
        // so digits can be entered before the call counts as started.
        if (conference.auraCallStarted.value == true) {
            onCallStarted(true)
        } else {
            onConferenceCallingState()
            if (conferenceViewModel.isVoicemail) {
                keypadControl.isEnabled = true
            }
        }
    }

    override fun onConferenceEndingState() {
        // Tears down the live UI: refreshes the PiP params, hides and disables the controls,
        // restores the action bar, stops the pulse and timer, and shows "call ended".
        setPictureInPictureParams()
        hideControls()
        disableControls()
        actionBar?.show()
        stopPulseAnimation()
        callTime.stop()
        callTime.visibility = View.GONE
        callStatus.visibility = View.VISIBLE
        callStatus.setText(R.string.call_ended)
        disableControls()
    }

    private fun onCallStarted(started: Boolean) {
        // A false value changes nothing; the call-started state only moves the screen forward.
        if (started) {
            keypadControl.isEnabled = true
            stopPulseAnimation()
            callStatus.visibility = View.GONE
            callTime.update()
        }
    }

    private fun Chronometer.update() {
        visibility = View.VISIBLE
        // Sets the base so the Chronometer counts from the conference's start, not from now: with
        // 90 s elapsed, base lies 90000 ms before the current elapsedRealtime and the display
        // starts at 01:30. elapsedRealtime is the clock Chronometer measures against.
        base = SystemClock.elapsedRealtime() - conference.getElapsedTime().toMillis()
        start()
    }

    private fun hideControls() {
        micMuteControl.visibility = View.INVISIBLE
        keypadControl.visibility = View.INVISIBLE
        audioRouteControl.visibility = View.INVISIBLE
        hangupControl.visibility = View.INVISIBLE
    }

    private fun disableControls() {
        micMuteControl.setDisabledState()
        keypadControl.isEnabled = false
        audioRouteControl.isEnabled = false
        hangupControl.isEnabled = false
    }

    private fun updateRemotePartyInfo(userInfo: UserInfo?) {
        // When no remote user info is available, the space's title and summary stand in for the
        // display name and the logged summary.
        val displayName = userInfo?.displayName ?: conference.space.title
        val userInfoSummary = userInfo?.getSummary() ?: conference.space.summary
        log.debug("updateRemotePartyInfo based on {}", userInfoSummary)

        remotePartyImage.visibility = View.VISIBLE
        remotePartyName.visibility = View.VISIBLE
        // Voicemail always shows the voicemail avatar and label and ignores the user info.
        if (conferenceViewModel.isVoicemail) {
            remotePartyImage.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_voicemail_avatar)
            )
            remotePartyName.text = requireContext().getString(R.string.voicemail)
            auraCallToolbar.title = requireContext().getString(R.string.voicemail)
        } else {
            remotePartyName.text = displayName
            auraCallToolbar.title = displayName
            // Glide loads the picture URL cropped to a circle; a null URL or a failed load shows
            // the common avatar.
            Glide.with(remotePartyImage)
                .load(userInfo?.pictureUrl)
                .error(R.drawable.ic_common_avatar_192dp)
                .circleCrop()
                .into(remotePartyImage)
        }
    }

    private fun stopPulseAnimation() {
        // Guarded because the state callbacks that call it can run whether or not the views have
        // been bound.
        if (::pulseAnimation.isInitialized) {
            pulseAnimation.visibility = View.INVISIBLE
            pulseAnimation.stop()
        }
    }

    private fun updateAudioRouteControl(audioDevice: AudioDevice) {
        // Uses the Aura icon set and the shared label mapping from AudioDevices.
        audioRouteControl.setImageResource(audioDevice.getAuraIconDrawable())
        audioRouteControl.text = audioDevice.getLocalizedString(resources)
    }

    private val pictureInPictureRemoteActions: List<RemoteAction>
        get() {
            // An inactive conference offers no PiP actions; otherwise mute and hang-up are
            // offered, and filterNotNull drops either action if it is null.
            return if (!conference.active) {
                emptyList()
            } else
                listOf(
                    micMuteRemoteAction,
                    hangUpRemoteAction,
                ).filterNotNull()
        }

    private fun onMicrophoneControlTapped() {
        log.info("User tapped audio mute button in state {}", conference.muteState.value)
        conference.toggleAudioMute()
    }

    private fun onKeypadControlTapped() {
        log.info("User tapped keypad button")

        controlsView.visibility = View.INVISIBLE
        hideKeyboardButton.visibility = View.VISIBLE
        keypadInputDigit.visibility = View.VISIBLE
        showKeypadFragment()
    }

    private fun onHideKeyboardTapped() {
        log.info("User tapped hide keyboard button")
        controlsView.visibility = View.VISIBLE
        hideKeyboardButton.visibility = View.GONE
        keypadInputDigit.visibility = View.GONE
        hideKeypadFragment()
    }

    private fun onFullScreenControlTapped() {
        log.info("User tapped minimize button")
        conferenceScreenModeChangedHandler.onConferenceScreenModeChanged()
    }

    private fun onHangupControlTapped() {
        // A tap while the conference is already closing is ignored rather than hanging up a second
        // time.
        if (conference.closing) {
            log.info("Ignoring tap on hangup button since conference is already terminating")
        } else {
            log.info("User tapped hangup button")
            conference.hangupConference()
        }
    }

    private fun onAudioRouteControlTapped() {
        log.info("User tapped audio device selection button")

        val availableAudioDevices: List<AudioDevice> = audioDeviceManager.availableAudioDevices
        // The base class decides whether a tap should switch straight to another device. If it
        // should, the device it returns is applied and shown, and a null result leaves the route
        // unchanged. Otherwise the device picker dialog opens.
        if (shouldToggleDevice(availableAudioDevices)) {
            getSwitchableAudioDevice(availableAudioDevices, audioDeviceManager.currentAudioDevice)?.let {
                audioDeviceManager.setAudioDevice(it)
                updateAudioRouteControl(it)
            }
        } else {
            showAudioDevicesDialogFragment()
        }
    }

    internal fun handleKeypadStringChanged(newString: String) {
        keypadInputDigit.text = newString
    }

    internal fun handleKeypadStringObfuscatedChanged(obfuscate: Boolean) {
        // Masked digits use a numeric password input type, and shown digits use TYPE_NULL, which
        // handleKeypadInputDigitMotionEvent reads back to choose the next toggle; the end icon is
        // the eye that matches the state.
        keypadInputDigit.inputType =
            if (obfuscate) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else InputType.TYPE_NULL
        keypadInputDigit.setDrawableEnd(
            requireContext().getDrawableCompat(
                if (obfuscate) R.drawable.ic_eye_on_32dp
                else R.drawable.ic_eye_off_32dp
            )
        )
    }

    private fun onAddCallControlTapped() {
        log.info("User tapped Add Call button")
    }

    private fun onHoldControlTapped() {
        log.info("User tapped Hold button")
    }

    private fun onTransferControlTapped() {
        log.info("User tapped Transfer button")
    }

    internal fun onKeypadButtonPressed(button: KeypadFragment.KeypadButton) {
        auraCallViewModel.keypadStringLiveData.postValue(
            auraCallViewModel.keypadStringLiveData.value + button.asShortPressString
        )
        // asDtmfTone!! throws if the pressed button has no DTMF tone.
        conferenceViewModel.conference.sendDtmfTones(button.asDtmfTone!!.asString)
    }

    private val isInPictureInPictureMode: Boolean
        get() = capabilities.pictureInPictureConferences && requireActivity().isInPictureInPictureMode

    override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        super.onAudioDeviceChanged(activeAudioDevice)
        updateAudioRouteControl(activeAudioDevice)
    }

    override fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) {
        // Ignores the new list and refreshes the button from the view model's active device.
        updateAudioRouteControl(conferenceViewModel.activeAudioDevice.value)
    }

    override fun onHangupButton(): Boolean {
        // A physical hangup key acts only while the on-screen button is enabled, and it goes
        // through the same click listener, including that listener's closing check; returning
        // false leaves the key unhandled.
        return if (hangupControl.isEnabled) {
            log.debug("Handling physical hangup button press")
            hangupControl.performClick()
            true
        } else {
            log.debug("Received physical hangup button press, not handling it")
            false
        }
    }

    override fun onAudioMuteButton(): Boolean {
        // The mic mute key follows the same rule: it is handled through the on-screen control, and
        // only while that control is enabled.
        return if (micMuteControl.isEnabled) {
            log.debug("Handling physical mic mute button press")
            micMuteControl.performClick()
            true
        } else {
            log.debug("Received physical mic mute button press, not handling it")
            false
        }
    }

    private val isKeypadFragmentVisible: Boolean
        get() = childFragmentManager.keypadFragment != null

    private fun showKeypadFragment() {
        childFragmentManager.showKeypadFragment(R.id.keypadContainer, false, true)
    }

    private fun hideKeypadFragment() {
        // Removes the fragment tagged KEYPAD_FRAGMENT; the keypad must have been added under that
        // tag for this call to find it.
        removeFragmentByTag(childFragmentManager, "KEYPAD_FRAGMENT")
    }

    private val actionBar: ActionBar?
        get() {
            // The cast throws if the host context is not an AppCompatActivity, including when the
            // fragment is detached and context is null.
            val activity = context as AppCompatActivity
            return activity.supportActionBar
        }
}
