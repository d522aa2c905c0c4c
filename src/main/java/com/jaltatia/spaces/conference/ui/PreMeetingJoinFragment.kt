/*
 * Shows the pre-meeting join screen and reports the user's decision to the parent as a fragment
 * result under JOIN_MEETING_REQUEST. initializeViews wires the toolbar, join button,
 * other-join-options button, guest name field, terms text and sign-in button, and shows the
 * guest-only controls when isAnonymousUser() is true. Tapping join confirms at once for a
 * signed-in user, but for a guest it first renames the guest through the view model. Back
 * navigation, sign-in, a missing space and some choices from the other-join-options child dialog
 * instead post an unconfirmed result with a JoinMeetingCancelledReason. The view model flag
 * needToClearWebRTCSession is cleared only on confirmation, and onDestroy checks it to decide
 * whether the space's WebRTC session is removed.
 */
package com.jaltatia.spaces.conference.ui

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.getAsEditable
import com.jaltatia.android.spaces.utilities.isNullOrEmptyOrWhitespace
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.AbstractPreMeetingFragment
import com.jaltatia.spaces.util.htmlMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

class PreMeetingJoinFragment : AbstractPreMeetingFragment() {

  override val viewModel: PreMeetingJoinViewModel by viewModels { viewModelFactory }

  /**
   * These lazy lookups call requireView(), so each one must first be read only after the
   * fragment's view exists, as in initializeViews.
   */
  private val joinButton by lazy { requireView().findViewById<MaterialButton>(R.id.join_button) }
  private val otherJoinOptions by lazy { requireView().findViewById<MaterialButton>(R.id.other_join_options) }
  private val displayNameTextView by lazy { requireView().findViewById<TextView>(R.id.display_name_text_view) }
  private val nameTextInputLayout by lazy { requireView().findViewById<TextInputLayout>(R.id.name_text_input_layout) }
  private val termsAndConditions by lazy { requireView().findViewById<TextView>(R.id.terms_conditions_privacy) }
  private val signInButton by lazy { requireView().findViewById<MaterialButton>(R.id.sign_in_button) }

  override val layoutResId: Int = R.layout.pre_meeting_join_fragment

  /**
   * Dismisses the dialog first and then maps the picked item; for any other item, including a
   * missing one, the dialog just closes and no result is posted.
   */
  private val otherJoinOptionsFragmentResultListener = FragmentResultListener { _, bundle ->
    childFragmentManager.otherJoinOptionsDialogFragment?.dismiss()

    when (bundle.otherJoinOptionsItem) {
      OtherJoinOptionsItem.JOIN_SPACES_ROOM -> setUnconfirmedFragmentResult(JoinMeetingCancelledReason.JOIN_USING_SPACES_ROOM)
      OtherJoinOptionsItem.JOIN_BY_PHONE -> setUnconfirmedFragmentResult(JoinMeetingCancelledReason.JOIN_BY_PHONE)
      else -> { /* do nothing */
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Results that the child dialog posts under this request key reach
    // otherJoinOptionsFragmentResultListener.
    setChildFragmentResultListener("OTHER_JOIN_OPTIONS_REQUEST", otherJoinOptionsFragmentResultListener)
  }

  override fun setResultForMissingSpace() {
    setUnconfirmedFragmentResult(JoinMeetingCancelledReason.JOIN_CANCELLED)
  }

  override fun initializeViews() {
    toolbar.title = viewModel.getSpaceTitleString(toolbar.resources)

    toolbar.setNavigationOnClickListener {
      setUnconfirmedFragmentResult(JoinMeetingCancelledReason.JOIN_CANCELLED)
    }

    joinButton.setOnClickListener(::onJoinButtonTapped)

    joinButton.text = getString(if (isAnonymousUser()) R.string.join_as_guest else R.string.join_meeting)

    otherJoinOptions.apply {
      val isSpacesRoomSupported = requireArguments().getBoolean(SPACES_ROOM_SUPPORTED_EXTRA)
      val isConferenceIdPresent = !space.conferenceId.isNullOrEmpty()

      // A guest never sees the button. For example, a signed-in user in a group space with no
      // conference id but with room support passed as true sees it; the same user with room
      // support false does not.
      val isOtherJoinOptionsVisible =
        !isAnonymousUser() && (space.isGroup || space.isPersonal) && (isSpacesRoomSupported || isConferenceIdPresent)
      visibility = if (isOtherJoinOptionsVisible) View.VISIBLE else View.GONE
      setOnClickListener { childFragmentManager.showOtherJoinOptionsDialogFragment(isSpacesRoomSupported, isConferenceIdPresent) }
    }

    nameTextInputLayout.isVisible = isAnonymousUser()
    // The watcher is attached before setText, so restoring the stored name runs afterTextChanged,
    // which sets the error and the join button's enabled state from that first value; an empty
    // stored name leaves join disabled.
    nameTextInputLayout.editText!!.apply {
      addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          val text = s?.toString()
          // A null Editable is stored as an empty string, so the view model always holds a
          // non-null name.
          viewModel.anonymousUserDisplayName = text ?: ""
          if (text.isNullOrEmptyOrWhitespace()) {
            nameTextInputLayout.error = getString(R.string.invalid_username)
            joinButton.isEnabled = false
          } else {
            nameTextInputLayout.error = null
            joinButton.isEnabled = true
          }
        }

        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
        ) {
        }
      })
      setText(viewModel.anonymousUserDisplayName.getAsEditable())
    }

    // isInvisible keeps the view's layout space while it is hidden, unlike the isVisible toggles
    // used for the other guest-only views.
    displayNameTextView.isInvisible = !isAnonymousUser()

    termsAndConditions.isVisible = isAnonymousUser()
    termsAndConditions.text = HtmlCompat.fromHtml(
      getString(R.string.join_meeting_terms_conditions_android),
      htmlMode
    )
    // Without LinkMovementMethod the links in the HTML text would be shown but would not respond
    // to taps.
    termsAndConditions.movementMethod = LinkMovementMethod.getInstance()

    signInButton.isVisible = isAnonymousUser()
    signInButton.setOnClickListener {
      setUnconfirmedFragmentResult(JoinMeetingCancelledReason.SIGN_IN_BEFORE_JOINING)
    }
    // OR-ing in UNDERLINE_TEXT_FLAG keeps the button's existing paint flags.
    signInButton.paintFlags = signInButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  }

  private fun onJoinButtonTapped(view: View) {
    // Runs in the view lifecycle scope, so the suspending rename is cancelled if the view is
    // destroyed before it finishes.
    viewLifecycleOwner.lifecycleScope.launch {
      log.info("User tapped join meeting button")
      if (!isAnonymousUser()) {
        setConfirmedFragmentResult()
        return@launch
      }
      // The name is trimmed before sending; a null user from changeGuestUserDisplayName counts as
      // rejection, so the error is shown and no result is posted.
      val newName = nameTextInputLayout.editText!!.text.toString().trim()
      val user = viewModel.changeGuestUserDisplayName(newName)
      if (user == null) {
        nameTextInputLayout.error = getString(R.string.invalid_username)
        return@launch
      }
      setConfirmedFragmentResult()
    }
  }

  override fun onDestroy() {
    // This flag stays as the view model holds it unless setConfirmedFragmentResult cleared it, so
    // a cancelled or abandoned join removes the session.
    if (viewModel.needToClearWebRTCSession) {
      conferenceManager.removeWebRTCSession(spaceId)
    }
    super.onDestroy()
  }

  private fun setConfirmedFragmentResult() {
    // Both flags are set before the result is posted, so onDestroy keeps the WebRTC session for
    // the meeting that follows.
    viewModel.doneWithCamera = true
    viewModel.needToClearWebRTCSession = false
    audioDeviceManager.setAudioDevice(viewModel.currentAudioDevice.value)
    // The camera name is null when video is blocked; otherwise it is the currently selected
    // camera.
    setFragmentResult(
      JOIN_MEETING_REQUEST,
      bundleOf(
        "SPACE_ID" to spaceId,
        "AUXILIARY_SESSION" to auxiliary,
        JOIN_MEETING_CONFIRMED to true,
        JOIN_MEETING_VIDEO_BLOCKED to viewModel.videoBlocked,
        JOIN_MEETING_AUDIO_MUTED to viewModel.audioMuted,
        JOIN_MEETING_CAMERA_NAME to if (viewModel.videoBlocked) null else viewModel.selectedCameraName.value
      )
    )
  }

  /**
   * Posts no media settings and leaves needToClearWebRTCSession unchanged, so the session is still
   * removed in onDestroy.
   */
  private fun setUnconfirmedFragmentResult(reason: JoinMeetingCancelledReason) {
    setFragmentResult(
      JOIN_MEETING_REQUEST,
      bundleOf(
        "SPACE_ID" to spaceId,
        "AUXILIARY_SESSION" to auxiliary,
        JOIN_MEETING_CONFIRMED to false,
        JOIN_MEETING_CANCELLED_REASON to reason
      )
    )
  }

  companion object {
    const val JOIN_MEETING_REQUEST = "JOIN_MEETING_REQUEST"
    const val JOIN_MEETING_CONFIRMED = "JOIN_MEETING_CONFIRMED"
    const val JOIN_MEETING_VIDEO_BLOCKED = "JOIN_MEETING_VIDEO_BLOCKED"
    const val JOIN_MEETING_AUDIO_MUTED = "JOIN_MEETING_AUDIO_MUTED"
    const val JOIN_MEETING_CAMERA_NAME = "JOIN_MEETING_CAMERA_NAME"
    const val JOIN_MEETING_CANCELLED_REASON = "JOIN_MEETING_CANCELLED_REASON"
    const val SPACES_ROOM_SUPPORTED_EXTRA = "SPACES_ROOM_SUPPORTED_EXTRA"

    /**
     * The "SPACE_ID" and "AUXILIARY_SESSION" keys match those in the result bundles;
     * spacesRoomSupported defaults to true and is read in initializeViews to decide whether the
     * other-join-options button is shown.
     */
    fun newInstance(
      spaceId: String,
      auxiliary: Boolean,
      videoMuted: Boolean,
      audioMuted: Boolean,
      spacesRoomSupported: Boolean = true
    ): PreMeetingJoinFragment {
      return PreMeetingJoinFragment().apply {
        arguments = bundleOf(
          "SPACE_ID" to spaceId,
          "AUXILIARY_SESSION" to auxiliary,
          "VIDEO_MUTE_EXTRA" to videoMuted,
          "AUDIO_MUTE_EXTRA" to audioMuted,
          SPACES_ROOM_SUPPORTED_EXTRA to spacesRoomSupported
        )
      }
    }

    const val TAG = "PreMeetingJoinFragment"
  }
}
