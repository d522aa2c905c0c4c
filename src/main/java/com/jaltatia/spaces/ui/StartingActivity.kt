/*
 * Decides at creation whether to skip straight to MainActivity, when the view model reports an
 * existing login session, or to show the starting layout and connect it to the view model. After
 * that, the view model drives the screen through events on eventLiveData. onEvent turns each event
 * into a UI reaction: toggling the sign-in button, opening a dialog, starting JoinMeetingActivity
 * or showing an error toast. The activity is its own clipboard-URL and conference-password dialog
 * listener, so every dialog answer is forwarded back to the view model. The view model must be
 * obtained before any view setup or event handling.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.join.CannotOpenSpaceEvent
import com.jaltatia.spaces.ui.join.ClipboardUrlDetectedEvent
import com.jaltatia.spaces.ui.join.JoinMeetingActivity
import com.jaltatia.spaces.ui.join.MemberOnlySpaceEvent
import com.jaltatia.spaces.ui.join.PasswordRequiredEvent
import com.jaltatia.spaces.ui.join.SignInFailedEvent
import com.jaltatia.spaces.ui.join.SignInSucceededEvent
import com.jaltatia.spaces.ui.join.StartedSigningInEvent
import com.jaltatia.spaces.ui.join.StartingActivityEvent
import com.jaltatia.spaces.ui.join.StartingActivityViewModel
import com.jaltatia.spaces.ui.join.TopicFetchedEvent
import com.jaltatia.spaces.util.dismissFragment
import com.jaltatia.vantage.basic.vantagelibrary.broadcastMeetingFailedForVantage
import com.briveza.log.UcLog

import io.zang.spaces.UCToast

import javax.inject.Inject

/**
 * Starting screen. Its main responsibilities:
 * - offer the user to launch the sign in process
 * - hand the action extracted from the given intent to the view model
 * - offer to use a space link detected in the clipboard
 * - proceed to the main screen if existing login session was detected
 * or if the sign in was successful
 */
class StartingActivity :
    AbstractSignInActivity(),
    ClipboardUrlDialogOwner,
    ClipboardUrlDialogListener,
    ConferencePasswordDialogOwner,
    ConferencePasswordDialogListener {
    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: StartingActivityViewModel
    private lateinit var signInButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory is lateinit, so it must already be injected when this runs; otherwise
        // an UninitializedPropertyAccessException is thrown.
        viewModel = ViewModelProvider(this, viewModelFactory).get(StartingActivityViewModel::class.java)
        when {
            viewModel.existingLoginSession -> {
                // Returning here skips setContentView and setUpView, so signInButton stays
                // uninitialized on this path and must not be touched.
                advanceToMainScreen()
                return
            }
            else -> {
                setContentView(R.layout.activity_starting)
                setUpView()
                // The observer is tied to this activity's lifecycle, so events are delivered only
                // while the activity is at least started.
                viewModel.eventLiveData.observe(this) { onEvent(it) }
                // When the extra is absent, or the intent is null, null is handed to the view
                // model.
                viewModel.setActionFromIntent(intent?.getParcelableExtra("INTENT_ACTION"))
            }
        }
    }

    private fun setUpView() {
        signInButton = findViewById(R.id.sign_in_button)
        when {
            viewModel.existingUser -> {
                // For an existing user, both entry buttons are hidden and the sign-in button never
                // gets a click listener.
                signInButton.visibility = View.GONE
                findViewById<View>(R.id.join_as_guest).visibility = View.GONE
                // A percent of 1f moves the center guideline to the far end of its parent.
                findViewById<Guideline>(R.id.center_guideline)?.setGuidelinePercent(1f)
            }
            else -> enableSignInButton()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(this)
    }

    private fun onEvent(event: StartingActivityEvent?) {
        // The event may be null; null and any unlisted subtype match no branch and are ignored.
        when (event) {
            is StartedSigningInEvent -> disableSignInButton()
            is SignInSucceededEvent -> advanceToMainScreen()
            is SignInFailedEvent -> enableSignInButton()
            is ClipboardUrlDetectedEvent -> showClipboardUrlDialogFragment()
            is TopicFetchedEvent -> handleTopicFetchedEvent(event)
            is PasswordRequiredEvent -> showSpacePasswordDialog(event.invalid)
            is CannotOpenSpaceEvent -> {
                showErrorToast(R.string.failed_to_open_space)
                broadcastMeetingFailedForVantage(this@StartingActivity)
            }
            is MemberOnlySpaceEvent -> {
                showErrorToast(R.string.access_denied)
                broadcastMeetingFailedForVantage(this@StartingActivity)
            }
        }
    }

    private fun disableSignInButton() {
        // The button stays visible, but with its listener removed, taps do nothing until
        // SignInFailedEvent restores it.
        signInButton.setOnClickListener(null)
    }

    private fun enableSignInButton() {
        signInButton.setOnClickListener { onSignInButtonClicked(it) }
    }

    private fun advanceToMainScreen() {
        UcLog.d(logTag, "Proceeding to main screen for URI <${viewModel.nextUri}>")
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = viewModel.nextUri
            // MainActivity is started in a new task that returns to the home screen when left;
            // finish then removes this screen from the back stack.
            addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
        finish()
    }

    private fun onSignInButtonClicked(view: View) {
        // Throws IllegalArgumentException if any view other than signInButton is passed; only
        // signInButton's listener calls this.
        require(view === signInButton)
        UcLog.i(logTag, "User tapped the sign-in button")
        viewModel.tryLoginWithExistingUser(this)
    }

    private fun handleTopicFetchedEvent(event: TopicFetchedEvent) {
        startActivity(
            Intent(
                this,
                JoinMeetingActivity::class.java
            ).putExtra("MEETING_ACTION", event.action)
                .putExtra("TOPIC_TITLE", event.topicTitle).apply {
                    // The password extra is added only when the event carries one, so otherwise
                    // JoinMeetingActivity finds no MEETING_PASSWORD key.
                    event.password?.let { putExtra("MEETING_PASSWORD", it) }
                })
    }

    private fun showSpacePasswordDialog(invalid: Boolean) {
        with(supportFragmentManager) {
            // Any current password dialog is dismissed first, so a repeated PasswordRequiredEvent
            // replaces the dialog instead of stacking a second one.
            dismissFragment(
                getSpacePasswordDialogFragment()
            )
            show(
                SpacePasswordDialogFragment.newInstance(invalid)
            )
        }
    }

    private fun showClipboardUrlDialogFragment() {
        with(supportFragmentManager) {
            // The same dismiss-then-show order keeps repeated clipboard detections from stacking
            // dialogs.
            dismissFragment(
                getClipboardUrlDialogFragment()
            )
            show(
                ClipboardUrlDialogFragment.newInstance()
            )
        }
    }

    private fun showErrorToast(@StringRes stringId: Int) {
        UCToast.show(this, UCToast.POPUP_KIND_ERROR, null, getString(stringId), UCToast.TOAST_DURATION_SHORT)
    }

    // implementation of ClipboardUrlDialogListener::onUseClipboardUri
    override fun onUseClipboardUri() {
        viewModel.onUseClipboardUri()
    }

    // implementation of ClipboardUrlDialogListener::onIgnoreClipboardUri
    override fun onIgnoreClipboardUri() {
        viewModel.onIgnoreClipboardUri()
    }

    // implementation of ConferencePasswordDialogListener::onConferencePasswordEntered
    override fun onConferencePasswordEntered(password: String) {
        viewModel.onConferencePasswordEntered(password)
    }

    // implementation of ConferencePasswordDialogListener::onConferencePasswordCanceled
    override fun onConferencePasswordCanceled() {
        viewModel.onConferencePasswordCanceled()
    }

    // implementation of ClipboardUrlDialogOwner::getClipboardUrlDialogListener
    override val clipboardUrlDialogListener
        get() = this

    /**
     * Returning this routes password dialog results to the overrides above.
     */
    override val conferencePasswordDialogListener
        get() = this
}
