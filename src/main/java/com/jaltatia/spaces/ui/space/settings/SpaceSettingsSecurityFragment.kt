/*
 * Drives a preference screen for a space's security options: privacy, public access, waiting room,
 * a numeric password, the password policy and password-in-URL. Once the view exists it binds each
 * preference by key, attaches change listeners and observes the view model's space, so each
 * non-null space emitted repopulates the widgets through setupWithSpace. Each listener recomputes
 * visibility and enabled state from the admin, member and personal flags, then calls
 * updateApplyChanges, which compares the widget values with the view model's space and shows the
 * apply button only when something differs. Pressing apply writes the differing values into that
 * space object and passes it to saveSpace.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat

import com.jaltatia.android.spaces.utilities.masked
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat

import javax.inject.Inject

class SpaceSettingsSecurityFragment : DaggerPreferenceFragmentCompat() {

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so any other fragment of that activity asking for
     * SpaceSettingsViewModel gets the same instance and space. The lazy delegate resolves on first
     * access, which requires viewModelFactory to have been injected already.
     */
    protected val spaceSettingsViewModel by activityViewModels<SpaceSettingsViewModel> { viewModelFactory }

    // Widgets on the Screen
    private lateinit var switchPrivate: SwitchPreferenceCompat
    /**
     * Shown only to admins of a non-personal space while the private switch is on.
     */
    private lateinit var privateSpaceNotice: Preference
    private lateinit var switchPublic: SwitchPreferenceCompat
    private lateinit var checkboxWaitingRoom: CheckBoxPreference
    private lateinit var passwordField: EditTextPreference
    /**
     * Clickable row whose layout resource doubles as the show/hide state for the password summary;
     * see its click listener.
     */
    private lateinit var passwordObfuscationToggle: Preference
    private lateinit var passwordPolicy: ListPreference
    private lateinit var switchAllowPassword: SwitchPreferenceCompat
    private lateinit var roomNotice: Preference
    /**
     * Visible only while at least one widget value differs from the view model's space.
     */
    private lateinit var applyChangesButton: Preference

    // Summary Providers
    private val unobfuscatedSummaryProvider = Preference.SummaryProvider<EditTextPreference> {
        // Null or empty text shows the not_set string instead of a blank summary.
        if (it.text.isNullOrEmpty())
            it.context.getString(com.jaltatia.spaces.R.string.not_set)
        else
            it.text
    }

    /**
     * Same rule as the clear provider, but a set password is shown through the masked extension;
     * this is the provider installed when the screen opens.
     */
    private val obfuscatedSummaryProvider = Preference.SummaryProvider<EditTextPreference> {
        if (it.text.isNullOrEmpty())
            it.context.getString(com.jaltatia.spaces.R.string.not_set)
        else
            it.text?.masked
    }

    // Helper Methods
    private val isAdmin
        get() = spaceSettingsViewModel.space.isAdmin

    /**
     * These getters read the view model's current space on every call, so each visibility rule
     * follows the latest emitted space rather than a cached copy of the flags.
     */
    private val isMember
        get() = spaceSettingsViewModel.space.isMember

    private val isPersonal
        get() = spaceSettingsViewModel.space.isPersonal

    /**
     * Only the exact string "allGuests" matches; any other value, including "phoneGuests", is
     * false.
     */
    private fun isPasswordPolicyAllGuests(value: String) = "allGuests" == value

    /**
     * Only inflates the hierarchy; lookups and listeners wait for onViewCreated, since
     * findPreference needs this hierarchy in place.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(com.jaltatia.spaces.R.xml.space_settings_security, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses !!, so a key missing from the XML throws here at view creation instead
        // of failing later.
        switchPrivate = findPreference("switch_private")!!
        // Change listeners run before the preference stores the new value, so the widget still
        // holds the old one; that is why each handler takes the new value as a parameter.
        // Returning true lets the change be kept.
        switchPrivate.setOnPreferenceChangeListener { _, newValue ->
            onPrivateSpaceChanged(newValue as Boolean)
            true
        }

        privateSpaceNotice = findPreference("private_space_notice")!!

        switchPublic = findPreference("switch_public")!!
        switchPublic.setOnPreferenceChangeListener { _, newValue ->
            onPublicSpaceChanged(newValue as Boolean)
            true
        }

        checkboxWaitingRoom = findPreference("checkbox_waiting_room")!!
        checkboxWaitingRoom.setOnPreferenceChangeListener { _, newValue ->
            onWaitingRoomChanged(newValue as Boolean)
            true
        }

        passwordField = findPreference("password")!!
        passwordField.summaryProvider = obfuscatedSummaryProvider
        // Runs each time the edit dialog binds its EditText, so input type, filter and watcher are
        // set on that dialog's field.
        passwordField.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // Caps input at maxConferencePinLength; with a limit of 8, a ninth digit is dropped
            // before afterTextChanged sees it.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(spaceSettingsViewModel.maxConferencePinLength))
            // Puts the cursor after the existing text.
            editText.setSelection(editText.text.length)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The whole text must match conferencePinPattern; on a mismatch the field
                    // shows the warning and the dialog's positive button (android.R.id.button1) is
                    // disabled, so the value cannot be confirmed.
                    val isValid = spaceSettingsViewModel.conferencePinPattern.matcher(s).matches()
                    editText.error = if (!isValid) getString(com.jaltatia.spaces.R.string.password_length_warning) else null
                    editText.rootView.findViewById<View>(android.R.id.button1).isEnabled = isValid
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // No specific action needed
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // No specific action needed
                }
            })
        }
        // A null value becomes "" so onPasswordChanged always receives a string.
        passwordField.setOnPreferenceChangeListener { _, newValue ->
            onPasswordChanged(newValue as String? ?: "")
            true
        }

        passwordObfuscationToggle = findPreference("show_password")!!
        passwordObfuscationToggle.setOnPreferenceClickListener {
            // The current layout is the toggle state: the show layout switches to the clear
            // summary and swaps in the hide layout; any other layout goes back to masked.
            // Assigning summaryProvider refreshes the summary.
            if (it.layoutResource == com.jaltatia.spaces.R.layout.space_password_show_password_edit_text) {
                passwordField.summaryProvider = unobfuscatedSummaryProvider
                it.layoutResource = com.jaltatia.spaces.R.layout.space_password_hide_password_edit_text
            } else {
                passwordField.summaryProvider = obfuscatedSummaryProvider
                it.layoutResource = com.jaltatia.spaces.R.layout.space_password_show_password_edit_text
            }
            true
        }

        passwordPolicy = findPreference("password_policy")!!
        passwordPolicy.setOnPreferenceChangeListener { _, newValue ->
            onPasswordPolicyChanged(newValue as String?)
            true
        }

        switchAllowPassword = findPreference("allow_password_in_url")!!
        switchAllowPassword.setOnPreferenceChangeListener { _, newValue ->
            onAllowPasswordChanged(newValue as Boolean)
            true
        }

        roomNotice = findPreference("room_notice")!!

        applyChangesButton = findPreference("apply_security_settings")!!
        // Saves, then recomputes whether the apply button should remain.
        applyChangesButton.setOnPreferenceClickListener {
            saveSecuritySettings()
            true
        }

        // Bound to the view lifecycle, so observation stops when the view is destroyed; each
        // emitted space runs setupWithSpace, which overwrites any unsaved edits on the screen.
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner) { topic ->
            topic?.let { onSpaceUpdated(it) }
        }
    }

    /**
     * hasPwd holds the password text itself, "" when none, not a boolean. Checked states are set
     * programmatically, which does not call the change listeners, so the final updateApplyChanges
     * call is what sets the apply button here.
     */
    private fun setupWithSpace(space: Space) {
        val isUpdatingSpacePrivate = space.isMemberOnlySpace
        val hasPwd = getPasswordString(space)

        switchPrivate.isChecked = isUpdatingSpacePrivate
        switchPrivate.isVisible = canShowSwitchPrivate()
        privateSpaceNotice.isVisible = canShowPrivateSpaceNotice(isUpdatingSpacePrivate)

        switchPublic.isChecked = space.isPublic
        switchPublic.isVisible = canShowSwitchPublic(isUpdatingSpacePrivate)

        val isWaitingRoomEnabled = getWaitingRoomEnabledValue(space)
        checkboxWaitingRoom.isChecked = isWaitingRoomEnabled
        checkboxWaitingRoom.isVisible = canShowWaitingRoom(isUpdatingSpacePrivate)

        passwordField.text = hasPwd
        passwordField.isVisible = canShowPasswordField(isUpdatingSpacePrivate)
        passwordField.isEnabled = canEnablePasswordField(isWaitingRoomEnabled)

        passwordObfuscationToggle.isVisible = canShowPasswordObfuscation(isUpdatingSpacePrivate, hasPwd)

        val isPhoneGuests = space.settings.isPasswordRequiredPhoneGuestsSet
        // Only the phone-guests flag selects "phoneGuests"; every other case, including neither
        // flag set, selects "allGuests". Selecting "phoneGuests" also hides the allow-in-URL
        // switch.
        val selectedPolicy = if (isPhoneGuests) "phoneGuests" else "allGuests"
        passwordPolicy.value = selectedPolicy
        passwordPolicy.isEnabled = canEnablePasswordPolicy(hasPwd, isWaitingRoomEnabled)
        passwordPolicy.isVisible = canShowPasswordPolicy(isUpdatingSpacePrivate)

        switchAllowPassword.isChecked = space.canAllowPasswordInURL
        switchAllowPassword.isEnabled = canEnableAllowPasswordInURL(hasPwd, isWaitingRoomEnabled)
        switchAllowPassword.isVisible = canShowAllowPasswordInURL(isUpdatingSpacePrivate, selectedPolicy)


        // Reads back the policy value assigned above.
        val isAllGuests = isPasswordPolicyAllGuests(passwordPolicy.value)
        updateRoomNoticeVisibility(isUpdatingSpacePrivate, isAllGuests, hasPwd)

        updateApplyChanges(
            isUpdatingSpacePrivate,
            space.isPublic,
            isWaitingRoomEnabled,
            hasPwd,
            selectedPolicy,
            switchAllowPassword.isChecked
        )
    }

    // The room notice is currently always hidden
    private fun updateRoomNoticeVisibility(isUpdatingSpacePrivate: Boolean, isAllGuests: Boolean, hasPwd: String?) {
        roomNotice.isVisible = false
    }

    private fun onSpaceUpdated(topic: Space) {
        setupWithSpace(topic)
    }

    /**
     * isPrivate is passed everywhere because switchPrivate still holds the old value while this
     * listener runs.
     */
    private fun onPrivateSpaceChanged(isPrivate: Boolean){
        privateSpaceNotice.isVisible = canShowPrivateSpaceNotice(isPrivate)
        switchPublic.isVisible = canShowSwitchPublic(isPrivate)
        if (isPrivate) {
            // Unchecking in code does not fire the public switch's listener; the
            // updateApplyChanges call below accounts for it instead.
            switchPublic.isChecked = false
        }
        // Going private hides the waiting room, password and policy rows but keeps their values,
        // and those values still count in change detection.
        checkboxWaitingRoom.isVisible = canShowWaitingRoom(isPrivate)
        passwordField.isVisible = canShowPasswordField(isPrivate)
        passwordPolicy.isVisible = canShowPasswordPolicy(isPrivate)
        passwordObfuscationToggle.isVisible = canShowPasswordObfuscation(isPrivate, passwordField.text)

        val isAllGuests = isPasswordPolicyAllGuests(passwordPolicy.value)
        updateRoomNoticeVisibility(isPrivate, isAllGuests, passwordField.text)
        switchAllowPassword.isVisible = canShowAllowPasswordInURL(isPrivate, passwordPolicy.value)

        updateApplyChanges(
            isPrivate,
            switchPublic.isChecked,
            checkboxWaitingRoom.isChecked,
            passwordField.text,
            passwordPolicy.value,
            switchAllowPassword.isChecked
        )
    }


    /**
     * Example: for an admin of a non-personal, non-private space, the public switch, password,
     * policy and URL switch are shown, and the waiting room too when the feature flag is on; a
     * member who is not an admin sees the password field but canEnablePasswordField keeps it
     * disabled.
     */
    private fun canShowSwitchPrivate() = isAdmin && !isPersonal
    private fun canShowPrivateSpaceNotice(isPrivate: Boolean) = isAdmin && !isPersonal && isPrivate
    private fun canShowSwitchPublic(isPrivate: Boolean) = isAdmin && !isPersonal && !isPrivate
    private fun canShowWaitingRoom(isPrivate: Boolean) = spaceSettingsViewModel.isWaitingRoomFeatureEnabled
            && isAdmin && !isPrivate
    private fun canShowPasswordField(isPrivate: Boolean) = (isAdmin || isMember) && !isPrivate
    /**
     * An enabled waiting room locks the password even for admins.
     */
    private fun canEnablePasswordField(isWaitingRoomEnabled: Boolean) = isAdmin && !isWaitingRoomEnabled
    private fun canShowPasswordPolicy(isPrivate: Boolean) = isAdmin && !isPrivate
    /**
     * Takes a non-null password, so callers pass "" for a missing one.
     */
    private fun canEnablePasswordPolicy(
        hasPwd: String,
        isWaitingRoomEnabled: Boolean
    ) = isAdmin && !isWaitingRoomEnabled && hasPwd.isNotEmpty()
    private fun canShowPasswordObfuscation(
        isPrivate: Boolean,
        hasPwd: String?
    ) = canShowPasswordField(isPrivate) && !hasPwd.isNullOrEmpty()
    /**
     * Hidden only when the policy is exactly "phoneGuests"; a null policy still shows it.
     */
    private fun canShowAllowPasswordInURL(
        isPrivate: Boolean,
        selectedPolicy: String?
    ) = isAdmin && !isPrivate && selectedPolicy != "phoneGuests"
    private fun canEnableAllowPasswordInURL(
        hasPwd: String?,
        isWaitingRoomEnabled: Boolean
    ) = isAdmin && !isWaitingRoomEnabled && !hasPwd.isNullOrEmpty()


    /**
     * The public switch changes nothing else on screen, only the apply button.
     */
    private fun onPublicSpaceChanged(isPublic: Boolean){
        updateApplyChanges(
            switchPrivate.isChecked,
            isPublic,
            checkboxWaitingRoom.isChecked,
            passwordField.text,
            passwordPolicy.value,
            switchAllowPassword.isChecked
        )
    }


    /**
     * Example: an admin with password "1234" who enables the waiting room gets the password,
     * policy and URL switch disabled; their values remain and still feed change detection.
     */
    private fun onWaitingRoomChanged(isWaitingRoomEnabled: Boolean) {
        passwordField.isEnabled = canEnablePasswordField(isWaitingRoomEnabled)
        passwordPolicy.isEnabled = canEnablePasswordPolicy(passwordField.text ?: "", isWaitingRoomEnabled)
        switchAllowPassword.isEnabled = canEnableAllowPasswordInURL(passwordField.text, isWaitingRoomEnabled)

        updateApplyChanges(
            switchPrivate.isChecked,
            switchPublic.isChecked,
            isWaitingRoomEnabled,
            passwordField.text,
            passwordPolicy.value,
            switchAllowPassword.isChecked
        )
    }

    /**
     * pwd is the new value while passwordField.text is still the old one. An empty pwd disables
     * the policy and URL switch and hides the show/hide row.
     */
    private fun onPasswordChanged(pwd: String) {
        passwordPolicy.isEnabled = canEnablePasswordPolicy(pwd, checkboxWaitingRoom.isChecked)

        passwordObfuscationToggle.isVisible = canShowPasswordObfuscation(switchPrivate.isChecked, pwd)

        val isAllGuests = isPasswordPolicyAllGuests(passwordPolicy.value)
        updateRoomNoticeVisibility(switchPrivate.isChecked, isAllGuests, pwd)
        switchAllowPassword.isEnabled = canEnableAllowPasswordInURL(pwd, checkboxWaitingRoom.isChecked)

        updateApplyChanges(
            switchPrivate.isChecked,
            switchPublic.isChecked,
            checkboxWaitingRoom.isChecked,
            pwd,
            passwordPolicy.value,
            switchAllowPassword.isChecked
        )
    }

    /**
     * A null selection updates nothing.
     */
    private fun onPasswordPolicyChanged(selectedPolicy: String?) {
        selectedPolicy?.let {
            updateRoomNoticeVisibility(
                switchPrivate.isChecked,
                isPasswordPolicyAllGuests(it),
                passwordField.text
            )
            switchAllowPassword.isVisible = canShowAllowPasswordInURL(
                switchPrivate.isChecked,
                it
            )

            updateApplyChanges(
                switchPrivate.isChecked,
                switchPublic.isChecked,
                checkboxWaitingRoom.isChecked,
                passwordField.text,
                it,
                switchAllowPassword.isChecked
            )
        }
    }

    private fun onAllowPasswordChanged(isAllowPasswordInURL: Boolean) {
        updateApplyChanges(
            switchPrivate.isChecked,
            switchPublic.isChecked,
            checkboxWaitingRoom.isChecked,
            passwordField.text,
            passwordPolicy.value,
            isAllowPasswordInURL
        )
    }

    /**
     * Called after every change, so the button tracks the difference from the saved space; when
     * shown it is scrolled into view.
     */
    private fun updateApplyChanges(
        isUpdatingSpacePrivate: Boolean,
        isSpacePublic: Boolean,
        isWaitingRoomEnabled: Boolean,
        hasPwd: String?,
        selectedPolicy: String?,
        allowPasswordInURL: Boolean
    ) {
        val hasAnythingChanged = hasAnythingChanged(
                spaceSettingsViewModel.space,
                isUpdatingSpacePrivate,
                isSpacePublic,
                isWaitingRoomEnabled,
                hasPwd,
                selectedPolicy,
                allowPasswordInURL,
        )
        applyChangesButton.isVisible = hasAnythingChanged
        if (hasAnythingChanged) {
            scrollToPreference("apply_security_settings")
        }
    }

    /**
     * The object returned by spaceSettingsViewModel.space is passed in and changed through toggles
     * and setters; saveSpace runs only when at least one field differed.
     */
    private fun saveSecuritySettings() {
        val spaceClone = spaceSettingsViewModel.space

        if( saveSecuritySettingsInternal(
                spaceClone,
                switchPrivate.isChecked,
                switchPublic.isChecked,
                checkboxWaitingRoom.isChecked,
                passwordField.text,
                passwordPolicy.value,
                switchAllowPassword.isChecked)) {
            spaceSettingsViewModel.saveSpace(spaceClone)
        }

        // Recomputes the button against whatever the view model's space now holds.
        updateApplyChanges(
            switchPrivate.isChecked,
            switchPublic.isChecked,
            checkboxWaitingRoom.isChecked,
            passwordField.text,
            passwordPolicy.value,
            switchAllowPassword.isChecked
        )
    }

    private fun hasAnythingChanged(
        space: Space,
        isUpdatingSpacePrivate: Boolean,
        isSpacePublic: Boolean,
        isWaitingRoomEnabled: Boolean,
        hasPwd: String?,
        selectedPolicy: String?,
        allowPasswordInURL: Boolean,
    ): Boolean {
        // Short-circuits at the first differing field; the order only decides which checks run.
        return hasPrivateSpaceValueChanged(space, isUpdatingSpacePrivate)
                || hasPublicSpaceValueChanged(space, isSpacePublic)
                || hasWaitingRoomChanged(space, isWaitingRoomEnabled)
                || hasPasswordChanged(space, hasPwd)
                || hasPasswordPolicyChanged(space, selectedPolicy)
                || hasAllowPasswordValueChanged(space, allowPasswordInURL)
    }


    private fun saveSecuritySettingsInternal(
        space: Space,
        isUpdatingSpacePrivate: Boolean,
        isSpacePublic: Boolean,
        isWaitingRoomEnabled: Boolean,
        hasPwd: String?,
        selectedPolicy: String?,
        allowPasswordInURL: Boolean
    ): Boolean{
        // Each toggle below flips the current value, so it is called only when the widget differs,
        // leaving the field equal to the widget; a second toggle would revert it.
        var anyValueChanged = false // Track if any value has changed

        if (hasPrivateSpaceValueChanged(space, isUpdatingSpacePrivate)) {
            space.toggleMemberOnlySpace()
            anyValueChanged = true
        }

        if (hasPublicSpaceValueChanged(space, isSpacePublic)) {
            space.toggleRestrictionGuestHistoryAccess()
            anyValueChanged = true
        }

        if (hasWaitingRoomChanged(space, isWaitingRoomEnabled)) {
            space.toggleWaitingRoomEnabled()
            anyValueChanged = true;
        }

        val hasPwdChanged = hasPasswordChanged(space, hasPwd)
        if(hasPwdChanged){
            // Reads the widget rather than hasPwd; in the save path both carry the same text, and
            // null is stored as "".
            space.password = passwordField.text ?: ""
            anyValueChanged = true
        }

        if (hasPasswordPolicyChanged(space, selectedPolicy)) {
            // Branches on the widget's value, which saveSecuritySettings also passed as
            // selectedPolicy; any other string sets no flag and leaves anyValueChanged untouched.
            when (passwordPolicy.value) {
                "phoneGuests" -> {
                    space.settings.isPasswordRequiredPhoneGuest = true
                    anyValueChanged = true
                }

                "allGuests" -> {
                    space.settings.setPasswordRequiredAllGuests(true)
                    anyValueChanged = true
                }
            }
        }

        if (hasAllowPasswordValueChanged(space, allowPasswordInURL)) {
            space.toggleAllowPasswordInURL()
            anyValueChanged = true;
        }
        return anyValueChanged;
    }

    private fun hasPrivateSpaceValueChanged(
        space: Space,
        isUpdatingSpacePrivate: Boolean
    ): Boolean {
        return space.isMemberOnlySpace != isUpdatingSpacePrivate
    }

    private fun hasPublicSpaceValueChanged(
        space: Space,
        isSpacePublic: Boolean
    ): Boolean {
        return space.isPublic != isSpacePublic
    }

    private fun hasWaitingRoomChanged(
        space: Space,
        isWaitingRoomEnabled: Boolean
    ): Boolean {
        // A missing waiting-room object or a null enabled both count as disabled.
        return getWaitingRoomEnabledValue(space) != isWaitingRoomEnabled
    }
    private fun hasPasswordChanged(
        space: Space,
        hasPwd: String?
    ):Boolean {
        val currentPassword = getPasswordString(space);
        // Both sides are normalised to "", so a null password and an empty one are not a change.
        return currentPassword != (hasPwd?:"")
    }
    private fun hasPasswordPolicyChanged(
        space: Space,
        selectedPolicy: String?
    ): Boolean {
        // If the space has neither policy flag set, only selecting "phoneGuests" counts as a change.
        if(selectedPolicy == null)
            return false
        // Examples: all-guests flag set and "phoneGuests" selected gives true; phone-guests flag
        // set and "phoneGuests" selected gives false; neither flag set and "allGuests" selected
        // gives false, matching the default setupWithSpace shows.
        return (space.settings.isPasswordRequiredPhoneGuestsSet && "allGuests" == selectedPolicy)
                || (space.settings.isPasswordRequiredAllGuestsSet() && "phoneGuests" == selectedPolicy)
                || (!space.settings.isPasswordRequiredPhoneGuestsSet && !space.settings.isPasswordRequiredAllGuestsSet()
                        && "phoneGuests" == selectedPolicy)
    }

    private fun hasAllowPasswordValueChanged(
        space: Space,
        allowPasswordInURL: Boolean
    ): Boolean {
        // Compares against settings.allowPasswordInURL, while setupWithSpace fills the switch from
        // space.canAllowPasswordInURL.
        return space.settings.allowPasswordInURL != allowPasswordInURL
    }

    private fun getPasswordString(space: Space): String {
        // A null password is treated as "".
        return space.password ?: ""
    }

    private fun getWaitingRoomEnabledValue(space: Space): Boolean {
        // waitingRoom may be null; the == true check maps null to false.
        val originalWaitingRoom = space.settings.meetingOptions.waitingRoom
        return originalWaitingRoom?.enabled == true
    }
}
