/*
 * Shows a join-meeting screen where someone without a session can join as a guest under a display
 * name, or sign in. onCreate binds the views first. If a login session already exists, it forwards
 * straight to MainActivity. Otherwise it stores the intent's external action in the view model and
 * its meeting password in a field, then observes the form state so the guest button tracks name
 * validity. Both buttons start a login on currentUserManager, which answers through
 * onLoginFinished. A successful login calls advanceToMainScreen. The switches write their state to
 * shared preferences, and two of them also start from those stored values.
 */
package com.jaltatia.spaces.ui.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.ExternalIntentAction
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.LoginCallback
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.getExternalIntentActionExtra
import com.jaltatia.spaces.ui.AbstractSignInActivity
import com.briveza.log.UcLog
import com.jaltatia.spaces.ui.MainActivity
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import android.content.SharedPreferences

class JoinMeetingActivity : AbstractSignInActivity(), LoginCallback {

    private lateinit var viewModel: JoinMeetingViewModel
    private lateinit var meetingName: TextView
    private lateinit var displayName: EditText
    private lateinit var joinAsGuestButton: View
    private lateinit var autoJoinMeeting: SwitchCompat
    private lateinit var blockVideo: SwitchCompat
    private lateinit var muteMicrophone: SwitchCompat
    private lateinit var signInCreateAccount: View
    private lateinit var termsConditions: TextView
    /**
     * Taken from the "MEETING_PASSWORD" extra and passed on to MainActivity only when non-null.
     */
    private var meetingPassword: String? = null

    /**
     * Set before the guest login starts, so meetingOptions can tell a guest join apart from a
     * registered sign-in.
     */
    private var joinAsGuestChosen = false

    @DefaultSharedPreferences
    @Inject
    protected lateinit var sharedPreferences: SharedPreferences

    @Inject
    protected lateinit var api: LoganAPI

    /**
     * Held in the view model, so it outlives configuration changes of this activity.
     */
    private val externalIntentAction: ExternalIntentAction?
        get() = viewModel.externalIntentAction.value

    private val deviceName: String?
        get() = Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME)

    /**
     * TextUtils.isEmpty is true for null as well as "", so either case falls back to the device
     * name.
     */
    private val guestDisplayName: String?
        get() = currentUserManager.guestDisplayName.let {
            if (!TextUtils.isEmpty(it)) it else deviceName
        }

    /**
     * Built fresh on each read from the current switch states. autoStartMeeting is true after a
     * guest join and null otherwise, never false. For example, a guest with mute on and block off
     * gets (true, false, true).
     */
    private val meetingOptions: EnterMeetingOptions
        get() {
            val isGuest = if (joinAsGuestChosen) true else null
            return EnterMeetingOptions(
                    autoStartMeeting = isGuest,
                    blockCamera = blockVideo.isChecked,
                    muteMicrophone = muteMicrophone.isChecked)
        }

    /**
     * Defaults to true when the key was never written, so a first guest join starts with the
     * camera blocked and the microphone muted.
     */
    private val blockVideoPreference: Boolean
        get() = sharedPreferences.getBoolean("guest_block_video", true)

    private val muteMicrophonePreference: Boolean
        get() = sharedPreferences.getBoolean("guest_mute_microphone", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(JoinMeetingViewModel::class.java)

        setContentView(R.layout.activity_join_meeting)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Views are bound before the session check because advanceToMainScreen reads the
        // block-video and mute switches through meetingOptions.
        setupViews()

        // if already logged in -> go to main activity immediately
        if (currentUserManager.loginSession != null) {
            // The action and password are copied before forwarding because advanceToMainScreen
            // reads both. finish then removes this screen from the back stack.
            viewModel.externalIntentAction.value = intent?.getExternalIntentActionExtra()
            meetingPassword = intent?.getStringExtra("MEETING_PASSWORD")
            advanceToMainScreen()
            finish()
            return
        }

        if (intent != null) {

            // get external intent action if exists
            val externalAction = intent.getExternalIntentActionExtra()
            viewModel.externalIntentAction.value = externalAction

            autoJoinMeeting.visibility = View.GONE

            meetingName.text = intent.getStringExtra("TOPIC_TITLE")

            // Validates the prefilled name once. The observer registered below still receives this
            // latest state when it attaches.
            viewModel.loginDataChanged(displayName.text.toString(), meetingName.text.toString())

            meetingPassword = intent.getStringExtra("MEETING_PASSWORD")
        }
        viewModel.loginFormState.observe(this) { state ->
            handleLoginFormStateChange(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // A session present when the screen returns to the foreground forwards and closes it, the
        // same as in onCreate.
        if (currentUserManager.loginSession != null) {
            advanceToMainScreen()
            finish()
        }
    }

    private fun setupViews() {
        this.findViewById<TextView>(R.id.meeting_name).also {
            meetingName = it
        }
        this.findViewById<EditText>(R.id.display_name).also {
            displayName = it
            // Revalidates on every edit, so the guest button follows the current name.
            it.afterTextChanged {
                viewModel.loginDataChanged(displayName.text.toString(), meetingName.text.toString())
            }
        }

        this.findViewById<View>(R.id.join_as_guest).also {
            joinAsGuestButton = it
            it.setOnClickListener(this::onJoinAsGuestButtonClicked)
        }

        this.findViewById<SwitchCompat>(R.id.auto_join_meeting).let {
            autoJoinMeeting = it
            // This switch writes "guest_start_video", but its starting state is not read back from
            // preferences.
            it.setOnCheckedChangeListener { _, isChecked -> saveStartVideoPreference(isChecked) }
        }

        this.findViewById<SwitchCompat>(R.id.block_video).let {
            blockVideo = it
            // The stored value is applied before the listener is attached, so setup does not write
            // it straight back.
            it.isChecked = blockVideoPreference
            it.setOnCheckedChangeListener { _, isChecked -> saveBlockVideoPreference(isChecked) }
        }

        this.findViewById<SwitchCompat>(R.id.mute_microphone).let {
            muteMicrophone = it
            it.isChecked = muteMicrophonePreference
            it.setOnCheckedChangeListener { _, isChecked -> saveMuteMicrophonePreference(isChecked) }
        }

        this.findViewById<View>(R.id.sign_in_button).also {
            signInCreateAccount = it
            it.setOnClickListener(this::onSignInButtonClicked)
        }

        this.findViewById<TextView>(R.id.terms_conditions_privacy).also {
            termsConditions = it
            // Links in the HTML only respond to taps once LinkMovementMethod is set.
            it.text = Html.fromHtml(getString(R.string.join_meeting_terms_conditions_android))
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Setting the text fires the watcher added above, which sends the prefilled name to the
        // view model for validation.
        displayName.setText(guestDisplayName)
    }

    private fun handleLoginFormStateChange(newState: JoinMeetingFormState?) {
        // Enables/disables the join button and shows the display name error
        newState?.let {
            // A null state is ignored, and any other state type changes nothing.
            when (it) {
                is DisplayNameError -> {
                    joinAsGuestButton.isEnabled = false
                    displayName.error = getString(it.stringId)
                    meetingName.error = null
                }
                is JoinMeetingValidData -> {
                    joinAsGuestButton.isEnabled = true
                    displayName.error = null
                    meetingName.error = null
                }
            }
        }
    }

    override fun onLoginFinished(loginSession: LoginSession?) {
        // The callback may arrive on another thread, so view changes are posted to the UI thread.
        runOnUiThread {
            if (loginSession == null) {
                UcLog.d(logTag, "Login failed")
                // Restores the listener cleared in onJoinAsGuestButtonClicked and re-enables
                // sign-in, so the user can try again.
                joinAsGuestButton.setOnClickListener(this::onJoinAsGuestButtonClicked)
                signInCreateAccount.isEnabled = true
            } else {
                UcLog.d(logTag, "Login succeeded")
                advanceToMainScreen()
            }
        }
    }

    private fun advanceToMainScreen() {
        // With no external action the uri is null and the intent carries no data.
        val uri = externalIntentAction?.uri
        val mainContext: Context = this@JoinMeetingActivity
        val nextActivity = Intent(mainContext, MainActivity::class.java)
        nextActivity.action = Intent.ACTION_VIEW
        nextActivity.data = uri
        nextActivity.putExtra("MEETING_OPTIONS", meetingOptions)
        meetingPassword?.let {
            nextActivity.putExtra("MEETING_PASSWORD", it)
        }
        // The parent stack of MainActivity is rebuilt, so Back from it lands on its declared parent
        // instead of this screen.
        TaskStackBuilder
                .create(mainContext)
                .addNextIntentWithParentStack(nextActivity)
                .startActivities()
    }

    private fun onJoinAsGuestButtonClicked(view: View) {
        // Clearing the listener stops repeated taps from starting a second guest login while one
        // is running. The button itself stays enabled.
        joinAsGuestButton.setOnClickListener(null)
        joinAsGuestChosen = true
        currentUserManager.loginAsGuestUser(displayName.text.toString(), this)
    }

    private fun onSignInButtonClicked(view: View) {
        // Disabled until onLoginFinished reports a failure.
        signInCreateAccount.isEnabled = false
        currentUserManager.loginAsRegisteredUser(this, this)
    }

    /**
     * apply writes asynchronously and does not report errors.
     */
    private fun saveStartVideoPreference(isChecked: Boolean) =
            sharedPreferences.edit().putBoolean("guest_start_video", isChecked).apply()

    private fun saveBlockVideoPreference(isChecked: Boolean) =
            sharedPreferences.edit().putBoolean("guest_block_video", isChecked).apply()

    private fun saveMuteMicrophonePreference(isChecked: Boolean) =
            sharedPreferences.edit().putBoolean("guest_mute_microphone", isChecked).apply()
}

/**
 * Calls [afterTextChanged] with the new text after each change of this field.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable becomes the string "null", because Kotlin's toString on a nullable
            // receiver returns that.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}
