/*
 * Shows and edits a space's third-party room link and conference PIN as a preference screen,
 * backed by a SpaceSettingsViewModel shared with the host activity. onViewCreated finds each
 * preference by key and wires its listeners. Each non-null space from spaceLiveData then runs
 * setupWithSpace, which sets visibility, enabled state and values from the space and the view
 * model. It also refreshes the options menu, so the share item follows whether a host URL exists.
 * Edits go back through the view model's save and regenerate calls, and the regenerate
 * confirmation arrives as a fragment result.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.jaltatia.android.spaces.utilities.getMasked
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.ui.getCanViewPassword

class SpaceSettingsThirdPartyRoomFragment : PreferenceFragmentCompat() {

    lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    private lateinit var thirdPartyCategory: PreferenceCategory
    private lateinit var switchThirdParty: SwitchPreferenceCompat
    private lateinit var thirdPartyUri: Preference
    private lateinit var thirdPartyUriRegenerate: Preference
    private lateinit var password: EditTextPreference
    private lateinit var passwordObfuscationToggle: Preference


    /**
     * Shows the PIN in plain text, or the not_set string when it is null or empty.
     */
    private val unobfuscatedSummaryProvider = Preference.SummaryProvider<EditTextPreference> { preference ->
        val text = preference.text
        if (text.isNullOrEmpty()) {
            preference.getContext().getString(R.string.not_set)
        } else {
            text
        }
    }

    /**
     * Same fallback as the plain provider, but a non-empty PIN is shown in its masked form from
     * getMasked.
     */
    private val obfuscatedSummaryProvider = Preference.SummaryProvider<EditTextPreference> { preference ->
        val text = preference.text
        when {
            text.isNullOrEmpty() -> {
                preference.getContext().getString(R.string.not_set)
            }
            else -> text.getMasked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.space_settings_third_party_room, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spaceSettingsViewModel = ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel::class.java)

        // LiveData delivers to this observer only once the view lifecycle is started, after this
        // method returns, so the lateinit preferences below are assigned before setupWithSpace
        // reads them.
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner, { space ->
            onSpaceUpdated(space)
        })

        // find reference to preferences
        thirdPartyCategory = findPreference("third_party_category")!!
        switchThirdParty = findPreference("space_setting_meeting_third_party")!!
        // Returning true lets the switch keep its new state until the next space update resets
        // isChecked from the host URL.
        switchThirdParty.setOnPreferenceChangeListener { _, newValue ->
            spaceSettingsViewModel.saveThirdPartyRoomEnabled(newValue as Boolean)
            true
        }
        thirdPartyUri = findPreference("space_setting_meeting_third_party_uri")!!
        thirdPartyUriRegenerate = findPreference("space_setting_meeting_third_party_uri_regenerate")!!
        // The dialog's answer comes back through the fragment result listener registered at the
        // end of this method.
        thirdPartyUriRegenerate.setOnPreferenceClickListener {
            parentFragmentManager.showThirdPartyRoomRegenerateDialogFragment()
            true
        }
        password = findPreference("password")!!
        password.setSummaryProvider(obfuscatedSummaryProvider)
        // Runs when the PIN dialog binds its EditText: numeric password input, length capped at
        // maxConferencePinLength, cursor placed at the end.
        password.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_NUMBER_VARIATION_PASSWORD
            val maxLength = spaceSettingsViewModel.maxConferencePinLength
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            editText.setSelection(editText.text.length)

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Checks the whole text against conferencePinPattern, treating null as empty. The
                // dialog's positive button (android.R.id.button1) is disabled while the text does
                // not match, so a non-matching PIN cannot be submitted.
                override fun afterTextChanged(s: Editable?) {
                    val inputtedPin: CharSequence = s ?: ""
                    val isPinValid = spaceSettingsViewModel.conferencePinPattern.matcher(inputtedPin).matches()
                    editText.error = when {
                        isPinValid -> null
                        else -> getString(R.string.password_length_warning)
                    }
                    editText.rootView.findViewById<View>(android.R.id.button1).isEnabled = isPinValid
                }
            })
        }
        password.setOnPreferenceChangeListener { _, newValue ->
            val newPassword = (newValue as String)
            spaceSettingsViewModel.saveConferencePin(newPassword)
            passwordObfuscationToggle.isVisible = newPassword.isNotEmpty()
            true
        }
        passwordObfuscationToggle = findPreference("show_password")!!
        // The toggle's layout resource holds its state. The show layout means the PIN is masked,
        // so a click reveals it and swaps in the hide layout; the hide layout reverses this.
        passwordObfuscationToggle.setOnPreferenceClickListener { preference ->
            if (preference.layoutResource == R.layout.space_password_show_password_edit_text) {
                password.setSummaryProvider(unobfuscatedSummaryProvider)
                preference.layoutResource = R.layout.space_password_hide_password_edit_text
            } else {
                password.setSummaryProvider(obfuscatedSummaryProvider)
                preference.layoutResource = R.layout.space_password_show_password_edit_text
            }
            true
        }

        // The result bundle uses the request key as its boolean key; only true triggers
        // regeneration, and a missing value reads as false.
        setFragmentResultListener("THIRD_PARTY_ROOM_REGENERATE_REQUEST") { _: String, bundle: Bundle ->
            val result: Boolean = bundle.getBoolean("THIRD_PARTY_ROOM_REGENERATE_REQUEST")
            if (result) {
                handleThirdPartyUriRegenerate()
            }
        }
    }

    /**
     * The switch's checked state comes from whether the view model has a host URL, not from a
     * stored value. Regeneration is offered only to admins when a URL exists. The PIN is shown
     * only for spaces that are not member-only and whose password the user may view.
     */
    private fun setupWithSpace(space: Space) {
        val isAnAdmin = space.isAdmin
        thirdPartyCategory.isVisible = spaceSettingsViewModel.isThirdPartyRoomFeatureEnabled
        val hostURL = spaceSettingsViewModel.thirdPartyRoomHostURL()
        val isURLSet = hostURL.isNotEmpty()
        switchThirdParty.isEnabled = isAnAdmin
        switchThirdParty.isChecked = isURLSet
        thirdPartyUri.isVisible = isURLSet
        thirdPartyUri.title = hostURL
        thirdPartyUri.summary = getString(
            if (isAnAdmin)
                R.string.third_party_room_link_description_admin
            else
                R.string.third_party_room_link_description
        )
        thirdPartyUriRegenerate.isVisible = isAnAdmin && isURLSet
        password.text = space.password
        password.isEnabled = isAnAdmin
        password.isVisible = !space.isMemberOnlySpace && space.getCanViewPassword()
        passwordObfuscationToggle.isVisible = !space.password.isNullOrEmpty()
        // Re-runs onCreateOptionsMenu so the share item matches the current host URL.
        activity?.invalidateOptionsMenu()
    }

    fun onSpaceUpdated(space: Space?) {
        // A null space is ignored and the screen keeps its last state.
        space?.let { setupWithSpace(it) }
    }

    private fun handleThirdPartyUriRegenerate() {
        spaceSettingsViewModel.regenerateThirdPartyRoom(true)
    }

    private fun onShareThirdPartyUri() {
        val shareText = spaceSettingsViewModel.thirdPartyRoomClipboardText(requireContext())
        spaceSettingsViewModel.shareText(shareText, requireActivity())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
        // Sharing is offered only when a host URL is set, matching the switch's checked state.
        val isShareMenuItemAvailable = spaceSettingsViewModel.thirdPartyRoomHostURL().isNotEmpty()
        menu.findItem(R.id.share).isVisible = isShareMenuItemAvailable
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            onShareThirdPartyUri()
            return true
        }
        // Items other than share fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
