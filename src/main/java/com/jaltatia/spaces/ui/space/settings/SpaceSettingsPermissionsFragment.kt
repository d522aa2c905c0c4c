/*
 * Shows a preference screen of six permission switches for a space, for members and guests: send
 * messages, upload files and record meetings. onViewCreated binds the preferences, attaches change
 * listeners and then observes the space from the activity-scoped SpaceSettingsViewModel. Each
 * non-null Space goes to setupWithSpace, which caches company-policy flags, records the loaded
 * values as baselines and sets each switch's checked, enabled and visible state. Each change
 * handler works out the resulting switch state, clears dependent switches and refreshes summaries.
 * It also shows the apply button only while that state differs from the baselines, and the button
 * hands the current switch values to savePermissions.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.PolicyRole
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.CurrentUserManager
import javax.inject.Inject
import org.slf4j.LoggerFactory

class SpaceSettingsPermissionsFragment : DaggerPreferenceFragmentCompat() {

    private val log = LoggerFactory.getLogger(objectIdentity)

    /**
     * Assigned in onViewCreated, so anything reading recordMeetingsEnabledForUser must run after
     * that point.
     */
    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Builds the preference hierarchy from XML. Every key looked up in onViewCreated must
        // exist in this resource, or its !! throws a NullPointerException.
        setPreferencesFromResource(R.xml.space_settings_permissions, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(false)

        // The lookups happen here, after onCreatePreferences has built the hierarchy, and they
        // must all finish before the LiveData observer is registered below.
        memberCategory = findPreference<PreferenceCategory>("space_setting_permissions_member_category")!!
        switchMemberSendMessages = findPreference<SwitchPreferenceCompat>("space_setting_permissions_member_send_messages")!!
        // The preference library calls this listener before it updates isChecked. That is why the
        // new value is passed in explicitly while handlers read the other switches from isChecked.
        // Returning true accepts the toggle; returning false would reject it.
        switchMemberSendMessages.setOnPreferenceChangeListener { _, newValue ->
            onMemberSendMessagesChanged(newValue as Boolean)
            true
        }
        switchMemberUploadFiles = findPreference<SwitchPreferenceCompat>("space_setting_permissions_member_upload_files")!!
        switchMemberUploadFiles.setOnPreferenceChangeListener { _, newValue ->
            onMemberUploadFilesChanged(newValue as Boolean)
            true
        }
        switchMemberRecordMeetings = findPreference<SwitchPreferenceCompat>("space_setting_permissions_member_record_meetings")!!
        switchMemberRecordMeetings.setOnPreferenceChangeListener { _, newValue ->
            onMemberRecordMeetingsChanged(newValue as Boolean)
            true
        }
        guestCategory = findPreference<PreferenceCategory>("space_setting_permissions_guest_category")!!

        switchGuestSendMessages = findPreference<SwitchPreferenceCompat>("space_setting_permissions_guest_send_messages")!!
        switchGuestSendMessages.setOnPreferenceChangeListener { _, newValue ->
            onGuestSendMessagesChanged(newValue as Boolean)
            true
        }
        switchGuestUploadFiles = findPreference<SwitchPreferenceCompat>("space_setting_permissions_guest_upload_files")!!
        switchGuestUploadFiles.setOnPreferenceChangeListener { _, newValue ->
            onGuestUploadFilesChanged(newValue as Boolean)
            true
        }
        switchGuestRecordMeetings = findPreference<SwitchPreferenceCompat>("space_setting_permissions_guest_record_meetings")!!
        switchGuestRecordMeetings.setOnPreferenceChangeListener { _, newValue ->
            onGuestRecordMeetingsChanged(newValue as Boolean)
            true
        }

        // Starts out with whatever visibility the XML gives it. After the first space load,
        // checkApplyChanges keeps it visible only while there are unsaved edits.
        buttonApplyChanges = findPreference<Preference>("apply_permission_settings")!!
        buttonApplyChanges.setOnPreferenceClickListener {
            applyChanges()
            true
        }

        // Scoped to the activity, so this fragment shares the view model with other fragments of
        // the same activity. LiveData hands an already-set value to a new observer at once, so
        // setupWithSpace may run inside this call; it needs every lateinit preference above
        // already assigned. viewLifecycleOwner stops delivery once the view is destroyed.
        spaceSettingsViewModel = ViewModelProvider(requireActivity())[SpaceSettingsViewModel::class.java]
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner) {
            onSpaceUpdated(it)
        }
    }

    /**
     * Member messaging is blocked only by the company policy flag cached from the last Space.
     */
    private val canEnableMemberSendMessages: Boolean
        get() = !isSpaceCompanyPolicyContentCreationDeniedMember

    /**
     * Member uploads can be enabled only while member messaging is on and neither the
     * content-creation nor the attachment policy denies members. For example, messaging on but
     * attachments denied gives false.
     */
    private fun canEnableMemberUploadFiles(memberSendMessages: Boolean): Boolean =
        memberSendMessages
                && !isSpaceCompanyPolicyContentCreationDeniedMember
                && !isSpaceCompanyPolicyAttachmentDeniedMember

    /**
     * Guest messaging depends on member messaging, so turning member messaging off disables it.
     */
    private fun canEnableGuestSendMessages(memberSendMessages: Boolean): Boolean =
        memberSendMessages && !isSpaceCompanyPolicyContentCreationDeniedGuest

    /**
     * Guest uploads need the whole chain switched on, plus no guest content or attachment denial.
     * For example, member send on, member upload off and guest send on gives false, because member
     * uploads are off.
     */
    private fun canEnableGuestUploadFiles(
        memberSendMessages: Boolean,
        memberUploadFiles: Boolean,
        guestSendMessages: Boolean
    ): Boolean = memberSendMessages
            && memberUploadFiles
            && guestSendMessages
            && !isSpaceCompanyPolicyContentCreationDeniedGuest
            && !isSpaceCompanyPolicyAttachmentDeniedGuest

    /**
     * Member recording is blocked only by the member record-meetings company policy.
     */
    private val canEnableMemberRecordMeetings: Boolean
        get() = !isSpaceCompanyPolicyRecordMeetingsDeniedMember

    // Guests are never allowed to record meetings
    private val canEnableGuestRecordMeetings: Boolean
        get() = false

    /**
     * Read from the view model each time it is used, not cached in this fragment.
     */
    private val recordMeetingsEnabledForUser: Boolean
        get() = spaceSettingsViewModel.recordMeetingsEnabledForUser

    /**
     * The policy flags are cached first because the canEnable helpers and updateSummaries read
     * them. Every switch is then reset to the space's stored values, which also discards any
     * unsaved edits.
     */
    private fun setupWithSpace(space: Space) {
        isSpaceCompanyPolicyContentCreationDeniedMember = space.isCompanyPolicyContentCreationDeniedMember
        isSpaceCompanyPolicyContentCreationDeniedGuest = space.isCompanyPolicyContentCreationDeniedGuest
        isSpaceCompanyPolicyAttachmentDeniedMember = space.isCompanyPolicyAttachmentDeniedMember
        isSpaceCompanyPolicyAttachmentDeniedGuest = space.isCompanyPolicyAttachmentDeniedGuest
        isSpaceCompanyPolicyRecordMeetingsDeniedMember = space.isCompanyPolicyRecordMeetingDeniedMember

        val isPersonal = space.isPersonal
        // In Kotlin, && binds tighter than ||. The category is therefore shown for non-personal
        // spaces when member content creation is allowed, or when recording is enabled for the
        // user and not denied by policy. Example: content denied, recording enabled and allowed
        // gives visible; a personal space is always hidden.
        memberCategory.isVisible = !isPersonal && (
                !isSpaceCompanyPolicyContentCreationDeniedMember
                        || recordMeetingsEnabledForUser && !isSpaceCompanyPolicyRecordMeetingsDeniedMember)
        // Guests are hidden in member-only spaces and whenever guest content creation is denied by
        // policy.
        guestCategory.isVisible = !space.isMemberOnlySpace && !isSpaceCompanyPolicyContentCreationDeniedGuest

        // The space stores denials per role name, so each switch shows the negation: not denied
        // means checked.
        val isMemberSendMessagesDenied = space.settings
            .isSendChatPermissionDeniedForRole(PolicyRole.MEMBER.roleName)
        originalMemberSendMessages = !isMemberSendMessagesDenied
        switchMemberSendMessages.isChecked = originalMemberSendMessages
        switchMemberSendMessages.isEnabled = canEnableMemberSendMessages

        val isMemberUploadFilesDenied = space.settings
            .isAttachmentUploadPermissionDeniedForRole(PolicyRole.MEMBER.roleName)
        originalMemberUploadFiles = !isMemberUploadFilesDenied
        switchMemberUploadFiles.isChecked = originalMemberUploadFiles
        // Enablement here uses the stored member-send value, because the switch has just been set
        // to that same value.
        switchMemberUploadFiles.isEnabled = canEnableMemberUploadFiles(!isMemberSendMessagesDenied)

        val isMemberRecordMeetingsDenied = space.settings
            .isRecordMeetingPermissionDeniedForRole(PolicyRole.MEMBER.roleName)
        originalMemberRecordMeetings = !isMemberRecordMeetingsDenied
        switchMemberRecordMeetings.isChecked = originalMemberRecordMeetings
        switchMemberRecordMeetings.isEnabled = canEnableMemberRecordMeetings
        // When recording is not enabled for the user, the switch is hidden. It still takes part in
        // the baselines and in savePermissions.
        switchMemberRecordMeetings.isVisible = recordMeetingsEnabledForUser

        val isGuestSendMessagesDenied = space.settings
            .isSendChatPermissionDeniedForRole(PolicyRole.GUEST.roleName)
        originalGuestSendMessages = !isGuestSendMessagesDenied
        switchGuestSendMessages.isChecked = originalGuestSendMessages
        switchGuestSendMessages.isEnabled = canEnableGuestSendMessages(!isMemberSendMessagesDenied)

        val isGuestUploadFilesDenied = space.settings
            .isAttachmentUploadPermissionDeniedForRole(PolicyRole.GUEST.roleName)
        originalGuestUploadFiles = !isGuestUploadFilesDenied
        switchGuestUploadFiles.isChecked = originalGuestUploadFiles
        // The three arguments are the stored allowed states, in the order member send, member
        // upload, guest send.
        switchGuestUploadFiles.isEnabled = canEnableGuestUploadFiles(
            !isMemberSendMessagesDenied,
            !isMemberUploadFilesDenied,
            !isGuestSendMessagesDenied
        )

        val isGuestRecordMeetingsDenied = space.settings
            .isRecordMeetingPermissionDeniedForRole(PolicyRole.GUEST.roleName)
        originalGuestRecordMeetings = !isGuestRecordMeetingsDenied
        switchGuestRecordMeetings.isChecked = originalGuestRecordMeetings
        // canEnableGuestRecordMeetings is always false, so this switch shows the stored value but
        // is never editable.
        switchGuestRecordMeetings.isEnabled = canEnableGuestRecordMeetings
        switchGuestRecordMeetings.isVisible = recordMeetingsEnabledForUser

        updateSummaries(isMemberSendMessagesDenied, isGuestSendMessagesDenied, isMemberUploadFilesDenied)

        // The baselines are passed as the new values, so every comparison is equal and the apply
        // button is hidden after each space load. Note that guest upload comes before guest send
        // in this parameter order.
        checkApplyChanges(
            originalMemberSendMessages,
            originalMemberUploadFiles,
            originalMemberRecordMeetings,
            originalGuestUploadFiles,
            originalGuestSendMessages,
            originalGuestRecordMeetings
        )
    }

    /**
     * The parameters are "denied" flags, so callers pass negated allowed states. For each switch,
     * one summary is chosen by priority: company policy first, then dependency reasons, else an
     * empty string clears it.
     */
    private fun updateSummaries(
        isMemberSendMessagesDenied: Boolean,
        isGuestSendMessagesDenied: Boolean,
        isMemberUploadFilesDenied: Boolean

    ) {
        // Example: guest attachments denied by policy and member uploads off. The policy message
        // wins because it is tested first.
        if (isSpaceCompanyPolicyAttachmentDeniedGuest) {
            switchGuestUploadFiles.setSummary(R.string.company_policy_file_uploads_disabled)
        } else if (isMemberUploadFilesDenied) {
            switchGuestUploadFiles.setSummary(R.string.guest_restricted_due_to_member)
        } else if (isGuestSendMessagesDenied) {
            switchGuestUploadFiles.setSummary(R.string.upload_files_restricted_due_to_send_messages)
        } else {
            switchGuestUploadFiles.summary = ""
        }

        if (isMemberSendMessagesDenied) {
            switchGuestSendMessages.setSummary(R.string.guest_restricted_due_to_member)
        } else {
            switchGuestSendMessages.summary = ""
        }

        if (isSpaceCompanyPolicyAttachmentDeniedMember) {
            switchMemberUploadFiles.setSummary(R.string.company_policy_file_uploads_disabled)
        } else if (isMemberSendMessagesDenied) {
            switchMemberUploadFiles.setSummary(R.string.upload_files_restricted_due_to_send_messages)
        } else {
            switchMemberUploadFiles.summary = ""
        }

        if (isSpaceCompanyPolicyRecordMeetingsDeniedMember) {
            switchMemberRecordMeetings.setSummary(R.string.company_policy_record_meetings_disabled)
        } else {
            switchMemberRecordMeetings.summary = ""
        }

        // This summary is fixed because guest recording is never enabled.
        switchGuestRecordMeetings.setSummary(R.string.guests_are_not_allowed_to_record_meeting)
    }

    /**
     * Turning member messaging off clears member upload, guest send and guest upload together, and
     * disables them. Turning it on re-enables them within policy but leaves them unchecked.
     * Recording switches are untouched. Setting isChecked from code does not call change
     * listeners, so this cascade does not re-enter the other handlers.
     */
    private fun onMemberSendMessagesChanged(memberSendMessages: Boolean) {
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked && memberSendMessages
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked && memberSendMessages
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked && memberSendMessages
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        switchMemberUploadFiles.isChecked = newMemberUploadFilesChecked && memberSendMessages
        switchMemberUploadFiles.isEnabled = canEnableMemberUploadFiles(memberSendMessages)

        switchGuestSendMessages.isChecked = newGuestSendMessagesChecked
        switchGuestSendMessages.isEnabled = canEnableGuestSendMessages(memberSendMessages)

        switchGuestUploadFiles.isChecked = newGuestUploadFilesChecked
        switchGuestUploadFiles.isEnabled = canEnableGuestUploadFiles(
            memberSendMessages,
            newMemberUploadFilesChecked,
            newGuestSendMessagesChecked
        )

        // The computed states are negated here because updateSummaries expects "denied" flags.
        updateSummaries(
            !memberSendMessages,
            !newGuestSendMessagesChecked,
            !newMemberUploadFilesChecked
        )

        // memberSendMessages is passed rather than the switch, because the switch still holds the
        // old value at this point.
        checkApplyChanges(
            memberSendMessages,
            newMemberUploadFilesChecked,
            newMemberRecordMeetingsChecked,
            newGuestUploadFilesChecked,
            newGuestSendMessagesChecked,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * Turning member uploads off also clears guest uploads. Guest uploads become enableable again
     * only while member send, member upload and guest send are all on.
     */
    private fun onMemberUploadFilesChanged(memberUploadFiles: Boolean) {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked && memberUploadFiles
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        switchGuestUploadFiles.isChecked = newGuestUploadFilesChecked
        switchGuestUploadFiles.isEnabled = canEnableGuestUploadFiles(
            newMemberSendMessagesChecked,
            memberUploadFiles,
            newGuestSendMessagesChecked
        )

        // The incoming value is used, because switchMemberUploadFiles.isChecked is not updated
        // until this listener returns true.
        updateSummaries(
            !newMemberSendMessagesChecked,
            !newGuestSendMessagesChecked,
            !memberUploadFiles
        )

        checkApplyChanges(
            newMemberSendMessagesChecked,
            memberUploadFiles,
            newMemberRecordMeetingsChecked,
            newGuestUploadFilesChecked,
            newGuestSendMessagesChecked,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * No other switch changes here. The upload values are still combined with their prerequisites,
     * so summaries and the apply check use the dependent state. memberRecordMeetings is passed
     * because the switch is not yet updated.
     */
    private fun onMemberRecordMeetingsChanged(memberRecordMeetings: Boolean) {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked && newMemberSendMessagesChecked

        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked && newMemberUploadFilesChecked
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        updateSummaries(
            !newMemberSendMessagesChecked,
            !newGuestSendMessagesChecked,
            !newMemberUploadFilesChecked
        )

        checkApplyChanges(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            memberRecordMeetings,
            newGuestUploadFilesChecked,
            newGuestSendMessagesChecked,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * Turning guest messaging off clears guest uploads. Turning it on re-enables guest uploads
     * only if member send and member upload are also on and policy allows.
     */
    private fun onGuestSendMessagesChanged(guestSendMessages: Boolean) {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked && guestSendMessages
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        switchGuestUploadFiles.isChecked = newGuestUploadFilesChecked
        switchGuestUploadFiles.isEnabled = canEnableGuestUploadFiles(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            guestSendMessages
        )

        updateSummaries(
            !newMemberSendMessagesChecked,
            !guestSendMessages,
            !newMemberUploadFilesChecked
        )

        checkApplyChanges(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            newMemberRecordMeetingsChecked,
            newGuestUploadFilesChecked,
            guestSendMessages,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * Guest uploads are the end of the dependency chain, so toggling them changes no other switch.
     * Only summaries and the apply button's visibility are refreshed.
     */
    private fun onGuestUploadFilesChanged(guestUploadFiles: Boolean) {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        updateSummaries(
            !newMemberSendMessagesChecked,
            !newGuestSendMessagesChecked,
            !newMemberUploadFilesChecked
        )

        checkApplyChanges(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            newMemberRecordMeetingsChecked,
            guestUploadFiles,
            newGuestSendMessagesChecked,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * The switch is always disabled, but the handler still keeps the apply button in step if the
     * value changes.
     */
    private fun onGuestRecordMeetingsChanged(guestRecordMeetings: Boolean) {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked && newGuestSendMessagesChecked

        updateSummaries(
            !newMemberSendMessagesChecked,
            !newGuestSendMessagesChecked,
            !newMemberUploadFilesChecked
        )

        checkApplyChanges(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            newMemberRecordMeetingsChecked,
            newGuestUploadFilesChecked,
            newGuestSendMessagesChecked,
            guestRecordMeetings
        )
    }

    /**
     * Shows the apply button only while at least one switch differs from the value loaded by
     * setupWithSpace. Example: original member send true, new false shows the button; toggling
     * back to true hides it if nothing else changed.
     */
    private fun checkApplyChanges(
        newMemberSendMessagesChecked: Boolean,
        newMemberUploadFilesChecked: Boolean,
        newMemberRecordMeetingsChecked: Boolean,
        newGuestUploadFilesChecked: Boolean,
        newGuestSendMessagesChecked: Boolean,
        newGuestRecordMeetingsChecked: Boolean
    ) {
        buttonApplyChanges.isVisible =
            originalMemberSendMessages != newMemberSendMessagesChecked
                    || originalMemberUploadFiles != newMemberUploadFilesChecked
                    || originalMemberRecordMeetings != newMemberRecordMeetingsChecked
                    || originalGuestSendMessages != newGuestSendMessagesChecked
                    || originalGuestUploadFiles != newGuestUploadFilesChecked
                    || originalGuestRecordMeetings != newGuestRecordMeetingsChecked
    }

    /**
     * Reads the switches directly. Any handler has already returned true by the time the button is
     * clicked, so each isChecked holds its accepted value.
     */
    private fun applyChanges() {
        val newMemberSendMessagesChecked = switchMemberSendMessages.isChecked
        val newMemberUploadFilesChecked = switchMemberUploadFiles.isChecked
        val newMemberRecordMeetingsChecked = switchMemberRecordMeetings.isChecked
        val newGuestSendMessagesChecked = switchGuestSendMessages.isChecked
        val newGuestUploadFilesChecked = switchGuestUploadFiles.isChecked
        val newGuestRecordMeetingsChecked = switchGuestRecordMeetings.isChecked

        // The order here is guest send before guest upload, unlike checkApplyChanges. Only
        // setupWithSpace resets the baselines, so the apply button stays visible until a new Space
        // is observed.
        spaceSettingsViewModel.savePermissions(
            newMemberSendMessagesChecked,
            newMemberUploadFilesChecked,
            newMemberRecordMeetingsChecked,
            newGuestSendMessagesChecked,
            newGuestUploadFilesChecked,
            newGuestRecordMeetingsChecked
        )
    }

    /**
     * A null space is ignored, and the switches keep whatever state they last had.
     */
    fun onSpaceUpdated(space: Space?) {
        if (space != null) {
            setupWithSpace(space)
        }
    }

    /**
     * Assigned in onViewCreated. Reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var memberCategory: PreferenceCategory
    private lateinit var guestCategory: PreferenceCategory
    private lateinit var buttonApplyChanges: Preference

    private lateinit var switchMemberSendMessages: SwitchPreferenceCompat
    private lateinit var switchMemberUploadFiles: SwitchPreferenceCompat
    private lateinit var switchMemberRecordMeetings: SwitchPreferenceCompat
    private lateinit var switchGuestSendMessages: SwitchPreferenceCompat
    private lateinit var switchGuestUploadFiles: SwitchPreferenceCompat
    private lateinit var switchGuestRecordMeetings: SwitchPreferenceCompat

    /**
     * Baselines from the last loaded Space, stored as allowed (true) rather than denied.
     * checkApplyChanges compares switch states against them.
     */
    private var originalMemberSendMessages: Boolean = false
    private var originalMemberUploadFiles: Boolean = false
    private var originalMemberRecordMeetings: Boolean = false
    private var originalGuestSendMessages: Boolean = false
    private var originalGuestUploadFiles: Boolean = false
    private var originalGuestRecordMeetings: Boolean = false
    /**
     * Company-policy denials cached from the last Space by setupWithSpace. Before the first load
     * they default to false, meaning no denial.
     */
    private var isSpaceCompanyPolicyContentCreationDeniedMember = false
    private var isSpaceCompanyPolicyContentCreationDeniedGuest = false
    private var isSpaceCompanyPolicyAttachmentDeniedMember = false
    private var isSpaceCompanyPolicyAttachmentDeniedGuest = false
    private var isSpaceCompanyPolicyRecordMeetingsDeniedMember = false
}
