/*
 * Shows a space's name and owner as preferences and writes the user's changes back through the
 * view models. onViewCreated binds both preferences and then fetches two view models scoped to the
 * activity. Each non-null space that spaceLiveData emits refills the preferences in
 * setupWithSpace. A name edit goes into spaceName, and that LiveData's observer runs
 * saveSpaceName. An owner pick opens a confirmation dialog, and the dialog's child-fragment result
 * either saves the new owner or restores the list value.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat

class SpaceSettingsGeneralFragment : DaggerPreferenceFragmentCompat() {

    private lateinit var editSpaceName: EditTextPreference
    private lateinit var editSpaceOwner: ListPreference

    private var isAdmin = false
    private var isPersonal = false
    private var isDirect = false

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * space.
     */
    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel
    private lateinit var viewModel: SpaceSettingsGeneralViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.space_settings_general, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editSpaceName = findPreference("space_name")!!
        // The edited text is pushed into spaceName, and its observer set up below saves it;
        // returning true lets the preference store the new text as well.
        editSpaceName.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            viewModel.spaceName.value = newValue as String
            true
        }
        editSpaceName.setOnBindEditTextListener {
            it.setSingleLine()
            // Puts the cursor after the current name.
            it.setSelection(it.text.length)
            it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            it.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    // Positive button of the edit dialog is enabled only for a non-empty name
                    it.rootView.findViewById<View>(android.R.id.button1).isEnabled =
                        !TextUtils.isEmpty(s.toString())
                }
            })
        }

        editSpaceOwner = findPreference("space_owner")!!
        // A pick does not save anything directly; it only opens the confirmation dialog. Returning
        // true updates the shown value right away, which is why the result listener resets it on
        // undo.
        editSpaceOwner.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val cid = newValue as String?
            if (cid != null) {
                val member = spaceSettingsViewModel.space.memberByUserId(cid)
                if (member != null) {
                    parentFragmentManager.showChangeOwnerDialogFragment(member.identity, member.userInfo.displayName)
                }
            }
            return@OnPreferenceChangeListener true
        }

        spaceSettingsViewModel = ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel::class.java)
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner, ::onSpaceUpdated)

        viewModel = ViewModelProvider(requireActivity()).get(SpaceSettingsGeneralViewModel::class.java)
        viewModel.spaceName.observe(viewLifecycleOwner) {
            saveSpaceName()
        }

        // The dialog answers under this request key; a missing CHANGE_OWNER_KEY string means the
        // change was cancelled.
        setChildFragmentResultListener("CHANGE_OWNER_REQUEST") { _: String, bundle: Bundle ->
            val newOwnerCid = bundle.getString("CHANGE_OWNER_KEY")
            if (newOwnerCid == null) { // undo - so enforce recover preference value
                editSpaceOwner.value = spaceSettingsViewModel.space.cid
            } else {
                spaceSettingsViewModel.saveSpaceOwner(newOwnerCid)
            }
        }
    }

    private fun setupWithSpace(space: Space) {
        this.isAdmin = space.isAdmin
        this.isPersonal = space.isPersonal
        this.isDirect = space.isDirect
        val isArchived = space.isArchived
        val hasOrgId = !space.companyId.isNullOrEmpty()

        // Only an admin of a space that is neither personal nor direct may rename it.
        val editable = isAdmin && !isPersonal && !isDirect

        editSpaceName.text = getName(space)
        editSpaceName.isEnabled = editable

        val owner = space.owner
        if (owner == null) { // do not allow change owner when owner is not known
            editSpaceOwner.isVisible = false
        } else {
            val candidates = getOwnerCandidates(space)
            editSpaceOwner.isVisible = !isPersonal && !isDirect
            // Enabled only when all of these hold: the user is admin, the space is not archived,
            // it has a company id, and there is at least one candidate. For example, an admin of
            // an archived space sees the owner but cannot change it.
            editSpaceOwner.isEnabled = !(!isAdmin || isArchived || !hasOrgId || candidates.isEmpty())
            editSpaceOwner.value = owner.identity
            editSpaceOwner.summary = owner.userInfo.displayName
            // Entries and entryValues are parallel arrays in candidate order, so a picked name
            // maps back to that member's identity.
            val candidatesCids = candidates.map(Member::identity).toTypedArray()
            val candidatesNames = candidates.map {  it.userInfo.displayName }.toTypedArray()
            editSpaceOwner.entries = candidatesNames
            editSpaceOwner.entryValues = candidatesCids
        }
    }

    /**
     * A personal space the user administers shows a fixed localized label instead of its title.
     */
    private fun getName(space: Space): String? = if (space.isPersonal && space.isAdmin) {
        getString(R.string.my_meeting_room)
    } else {
        space.title
    }

    private fun getOwnerCandidates(space: Space): List<Member> {
        val owner = space.owner
        val ownerDomain = owner?.domain
        return if (ownerDomain != null) {
            space.filteredMembers {
                it.identity != space.cid &&
                        it.domain == ownerDomain &&
                        (it.isAdmin || it.isMember)
            }
        } else {
            emptyList()
        }
    }

    internal fun onSpaceUpdated(space: Space?) {
        if (space != null) {
            setupWithSpace(space)
        }
    }

    /**
     * Changes the title on the shared space object in place and saves only when the trimmed name
     * differs from the title and is non-blank. Personal spaces are never renamed here.
     */
    private fun saveSpaceName() {
        val space = spaceSettingsViewModel.space
        val newName = viewModel.spaceName.value
        if (!space.isPersonal) {
            var save = false
            if (newName != space.title) {
                // Strips spaces and control characters from both ends, so "  Team " becomes
                // "Team".
                val name = newName.trim { it <= ' ' }
                if (name.isNotEmpty()) {
                    space.title = name
                    save = true
                }
            }
            if (save) {
                spaceSettingsViewModel.saveSpace(space)
            }
        }
    }

    companion object {
        private const val TAG = "SpaceSettingsGeneralFragment"
    }
}

/** The part of the member's user name after '@'; null when it has none. */
private val Member.domain: String?
    get() = userInfo.username.split('@').getOrNull(1)
