/*
 * Shows a bottom sheet of actions for one group space and hands each tapped action to a
 * GroupSpaceActionsListener found when the fragment attaches. onCreate looks up the space by the
 * SPACE_ID argument. On a fresh start it also fetches the space in the background, then redraws or
 * dismisses depending on the result. After the view exists, connectivity changes, the shared view
 * model's participant flag and space-change callbacks all either redraw the rows through
 * updateViews or dismiss the sheet. The space listener is registered in onViewCreated and removed
 * in onDestroyView, so callbacks reach it only while a view exists.
 */
package com.jaltatia.spaces.ui.group

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.getThirdPartyRoomHostURL
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class GroupSpaceActionsDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    /**
     * Cached copy of the space, replaced by matching listener callbacks. It is null when the
     * session has no space with this id, and updateViews then dismisses the sheet.
     */
    private var space: Space? = null

    /**
     * Set in onCreate from the SPACE_ID argument; the non-null assertion there throws if the
     * argument is missing.
     */
    private lateinit var spaceId: String

    @Inject
    protected lateinit var spaceNotifier: SpaceChangesNotifier

    @DefaultSharedPreferences
    @Inject
    protected lateinit var preferences: SharedPreferences

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Read through on every access, so it reflects whatever session the user manager holds at that
     * moment and may be null.
     */
    protected val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    /**
     * Every callback returns early when there is no view, because viewLifecycleOwner throws when
     * no view exists.
     */
    private val spaceListener: SpaceListener =
        object : SpaceListener {
            override fun onGroupSpacesUpdated() {
                if (view == null) return
                // The group list changed, so the space is looked up again by id; if it is gone,
                // the sheet dismisses instead of redrawing.
                val newSpace = loginSession?.spaceById(spaceId)
                if (newSpace != null) {
                    this@GroupSpaceActionsDialogFragment.space = newSpace
                    viewLifecycleOwner.lifecycleScope.launch { updateViews(); }
                } else {
                    // Uses the fragment's own scope with launchWhenStarted, so the dismissal waits
                    // until the fragment is at least started.
                    lifecycleScope.launchWhenStarted { this@GroupSpaceActionsDialogFragment.dismiss() }
                }
            }

            override fun onSpaceUpdated(updatedSpace: Space) {
                if (view == null) return
                // Only updates for the space this sheet shows replace the cached copy; updates for
                // other spaces are ignored.
                if (updatedSpace.isEqualTo(this@GroupSpaceActionsDialogFragment.space)) {
                    this@GroupSpaceActionsDialogFragment.space = updatedSpace
                    viewLifecycleOwner.lifecycleScope.launch { updateViews(); }
                }
            }

            override fun onSpaceRoleChanged(updatedSpace: Space) {
                if (view == null) return
                if (updatedSpace.isEqualTo(this@GroupSpaceActionsDialogFragment.space)) {
                    this@GroupSpaceActionsDialogFragment.space = updatedSpace
                    viewLifecycleOwner.lifecycleScope.launch { updateViews(); }
                }
            }

            override fun onSpaceDeleted(deletedSpace: Space) {
                if (view == null) return
                if (deletedSpace.isEqualTo(this@GroupSpaceActionsDialogFragment.space)) {
                    // Deleting or archiving the shown space closes the sheet rather than leaving
                    // stale actions on screen.
                    viewLifecycleOwner.lifecycleScope.launch { this@GroupSpaceActionsDialogFragment.dismiss(); }
                }
            }

            override fun onSpaceArchived(archivedSpace: Space) {
                if (view == null) return
                if (archivedSpace.isEqualTo(this@GroupSpaceActionsDialogFragment.space)) {
                    viewLifecycleOwner.lifecycleScope.launch { this@GroupSpaceActionsDialogFragment.dismiss(); }
                }
            }
        }

    // Views
    private lateinit var inviteItem: MaterialTextView
    private lateinit var editSpaceItem: MaterialTextView
    private lateinit var favoriteItem: SwitchMaterial
    private lateinit var notificationItem: SwitchMaterial
    private lateinit var joinByPhoneItem: MaterialTextView
    private lateinit var thirdPartyRoomItem: MaterialTextView
    private lateinit var startVideoItem: MaterialTextView
    private lateinit var joinSpacesRoomItem: MaterialTextView
    private lateinit var pinItem: MaterialTextView
    private lateinit var leaveItem: MaterialTextView
    private lateinit var shareItem: MaterialTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by newInstance.
        spaceId = requireArguments().getString("SPACE_ID")!!
        val loginSession = loginSession
        if (loginSession != null) {
            space = loginSession.spaceById(spaceId)
            if (space != null) {
                // Only group spaces are accepted; a direct space makes creation fail at once.
                if (space!!.isDirect) {
                    throw IllegalArgumentException("${space!!.summary} should not be direct ")
                }
                // The refetch runs only on first creation, not when the fragment is recreated from
                // saved state.
                if (savedInstanceState == null) {
                    // The fetch runs on Dispatchers.Default, and UI work is sent back through
                    // launchWhenStarted. updateViews then redraws from the cached space field,
                    // which this block does not reassign.
                    lifecycleScope.launch(Dispatchers.Default) {
                        val result = this@GroupSpaceActionsDialogFragment.loginSession?.fetchSpace(spaceId)
                        if (result is GetSpaceSuccess) {
                            lifecycleScope.launchWhenStarted { updateViews() }
                        } else {
                            lifecycleScope.launchWhenStarted { dismiss() }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet opens fully expanded instead of in its peek height.
        dialog.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_group_space_actions, container, false)
    }

    /**
     * Assigned in onAttach; every click handler calls it.
     */
    private lateinit var listener: GroupSpaceActionsListener

    interface GroupSpaceActionsListener {
        fun onActionInvite(spaceId: String)
        fun onActionEditSpace(spaceId: String)
        fun onActionFavoriteSpace(spaceId: String)
        fun onActionToggleNotifications(spaceId: String)
        fun onActionJoinByPhone(spaceId: String)
        fun onActionThirdPartyRoom(spaceId: String)
        fun onActionStartVideo(spaceId: String)
        fun onActionJoinSpacesRoom(space: Space)
        fun onActionPinToHome(spaceId: String)
        fun onActionLeaveSpace(spaceId: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first match wins, in this order: target fragment, parent fragment, then the host
        // context. If none implements the interface, attaching fails with an AssertionError.
        listener = when {
            getTargetFragment() is GroupSpaceActionsListener -> getTargetFragment() as GroupSpaceActionsListener
            getParentFragment() is GroupSpaceActionsListener -> getParentFragment() as GroupSpaceActionsListener
            context is GroupSpaceActionsListener -> context
            else -> throw AssertionError("Unable to find SpaceActionsListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's label and divider are hidden in this sheet.
        view.findViewById<View>(R.id.label).visibility = View.GONE
        view.findViewById<View>(R.id.divider).visibility = View.GONE
        inviteItem = view.findViewById(R.id.item_invite)
        // Most rows forward the action and then dismiss. The favorite and notification switches do
        // not dismiss, so the sheet stays open after a toggle.
        inviteItem.setOnClickListener {
            listener.onActionInvite(spaceId)
            dismiss()
        }
        editSpaceItem = view.findViewById(R.id.item_edit_space_settings)
        editSpaceItem.setOnClickListener {
            listener.onActionEditSpace(spaceId)
            dismiss()
        }
        favoriteItem = view.findViewById(R.id.item_favorite)
        favoriteItem.setOnClickListener { listener.onActionFavoriteSpace(spaceId) }
        notificationItem = view.findViewById(R.id.item_notifications)
        notificationItem.setOnClickListener { listener.onActionToggleNotifications(spaceId) }
        joinByPhoneItem = view.findViewById(R.id.item_join_by_phone)
        joinByPhoneItem.setOnClickListener {
            listener.onActionJoinByPhone(spaceId)
            dismiss()
        }
        thirdPartyRoomItem = view.findViewById(R.id.item_third_party_room)
        thirdPartyRoomItem.setOnClickListener {
            listener.onActionThirdPartyRoom(spaceId)
            dismiss()
        }
        startVideoItem = view.findViewById(R.id.item_start_video)
        startVideoItem.setOnClickListener {
            listener.onActionStartVideo(spaceId)
            dismiss()
        }
        joinSpacesRoomItem = view.findViewById(R.id.item_join_space)
        joinSpacesRoomItem.setOnClickListener {
            // This row passes the whole Space rather than its id. The sheet dismisses even when no
            // space is cached.
            if (space != null) listener.onActionJoinSpacesRoom(space!!)
            dismiss()
        }
        shareItem = view.findViewById(R.id.item_share)
        shareItem.setOnClickListener {
            // Shares the space URL for the session's environment as plain text through the system
            // chooser.
            if (space != null) {
                val intentBuilder = ShareCompat.IntentBuilder(requireActivity())
                intentBuilder.setType("text/plain")
                intentBuilder.setText(space!!.getSpaceUrl(loginSession!!.environment)).startChooser()
                dismiss()
            }
        }
        pinItem = view.findViewById(R.id.item_pin_to_home)
        // The pin row is shown only when the launcher supports pinned shortcuts.
        pinItem.visibility = if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) View.VISIBLE else View.GONE
        pinItem.setOnClickListener {
            listener.onActionPinToHome(spaceId)
            dismiss()
        }
        leaveItem = view.findViewById(R.id.item_leave)
        leaveItem.setOnClickListener {
            listener.onActionLeaveSpace(spaceId)
            dismiss()
        }
        // Each connectivity emission triggers a redraw; the Boolean is cast from the LiveData
        // value.
        networkStatusMonitor.connectivityLiveData.observe(viewLifecycleOwner) { hasNetwork ->
            handleNetworkConnection(hasNetwork as Boolean)
        }
        activityViewModel.participantsExceedMax.observe(viewLifecycleOwner) { onParticipantsExceedMax(it) }
        // Registered here and removed in onDestroyView, so callbacks are tied to the view's
        // lifetime.
        spaceNotifier.addSpaceListener(spaceListener)
    }

    /**
     * Shared with the host activity and built with the injected factory; it is created lazily on
     * first access in onViewCreated.
     */
    private val activityViewModel: GroupSpaceViewModel by activityViewModels { viewModelFactory }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume, so changes made while the sheet was paused are picked up.
        updateViews()
    }

    override fun onDestroyView() {
        // The listener is removed before the view is torn down, so no callback touches views after
        // this point.
        spaceNotifier.removeSpaceListener(spaceListener)
        super.onDestroyView()
    }

    private fun handleNetworkConnection(hasNetwork: Boolean) {
        // The passed flag is not used; updateViews reads the current connectivity value itself.
        viewLifecycleOwner.lifecycleScope.launch { updateViews() }
    }

    private val thirdPartyRoomEnabled: Boolean
        get() {
            // Third-party rooms count as off when no session exists.
            val user = currentUserManager.loginSession
            return user != null && user.thirdPartyRoomEnabledForUser
        }

    /**
     * Rows the user has no right to use are hidden, and rows that need the network are only
     * disabled while offline. For example, a personal space owned by someone else has isPersonal
     * true and isPersonalFor false, so personal and guest are both true and the notification row
     * is hidden. The favorite row stays visible unless the space is a guest space.
     */
    private fun updateViews() {
        val space = this.space ?: run {
            this.dismiss()
            return
        }
        // Reads the current connectivity value instead of waiting for the next emission.
        val hasNetwork = networkStatusMonitor.connectivityLiveData.value as Boolean
        val userIdentity = currentUserManager.userIdentity
        val personal = space.isPersonal && !space.isPersonalFor(userIdentity)
        val guest = space.isGuest || personal
        val archived = space.isArchived
        val canInvitePeople = space.canInvitePeople
        inviteItem.visibility = if (canInvitePeople) View.VISIBLE else View.GONE
        inviteItem.isEnabled = hasNetwork
        val canEditSettings = space.canEditSettings
        editSpaceItem.visibility = if (canEditSettings) View.VISIBLE else View.GONE
        editSpaceItem.isEnabled = hasNetwork
        // Favorite is hidden for the user's own personal space and for guest spaces.
        val canFavorite = !(space.isPersonalFor(userIdentity) || space.isGuest)
        val isFavorite = space.isPinned
        favoriteItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isFavorite) R.drawable.ic_star_filled_32dp else R.drawable.ic_star_outline_32dp, 0, 0, 0)
        favoriteItem.isChecked = isFavorite
        favoriteItem.setText(if (isFavorite) R.string.unfavorite else R.string.favorite)
        favoriteItem.visibility = if (canFavorite) View.VISIBLE else View.GONE
        favoriteItem.isEnabled = hasNetwork
        // Notifications can be toggled only in non-guest, non-archived spaces, where guest also
        // covers other users' personal spaces.
        val canToggleNotifications = !guest && !archived
        val hasNotifications = space.notification
        notificationItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (hasNotifications) R.drawable.ic_notifications_on_32dp else R.drawable.ic_notifications_off_32dp, 0, 0, 0)
        notificationItem.isChecked = hasNotifications
        notificationItem.visibility = if (canToggleNotifications) View.VISIBLE else View.GONE
        notificationItem.isEnabled = hasNetwork
        // The stored preference chooses which participant limit applies. Video is enabled only
        // when online, under that limit and with no conference already running in
        // conferenceManager.
        val lowMaxParticipantLimit = preferences.getBoolean("low_max_participant_limit", false)
        val canStartVideo = hasNetwork && !space.participantsExceedMax(lowMaxParticipantLimit) && conferenceManager.conference == null
        startVideoItem.isEnabled = canStartVideo
        // Dial-in is offered only when the space allows it and is not member-only.
        joinByPhoneItem.visibility = if (space.canDialin && !space.isMemberOnlySpace) View.VISIBLE else View.GONE
        val hostUrl = space.getThirdPartyRoomHostURL(currentUserManager)
        // The third-party row needs a non-direct space, the feature enabled for the user and a
        // non-empty host URL.
        thirdPartyRoomItem.visibility = if (!space.isDirect && thirdPartyRoomEnabled && !hostUrl.isEmpty()) View.VISIBLE else View.GONE
        joinSpacesRoomItem.visibility = if (showJoinSpacesRoom) View.VISIBLE else View.GONE
        joinSpacesRoomItem.isEnabled = hasNetwork
        // The leave row is hidden when the space cannot be quit.
        leaveItem.visibility = if (!space.canQuit) View.GONE else View.VISIBLE
    }

    /**
     * The join row is hidden only for a guest space whose waiting room is enabled. A guest space
     * without a waiting room still shows it, and so does a non-guest space with one.
     */
    private val showJoinSpacesRoom: Boolean
        get() {
            val space = this.space
            return space != null && !(space.isGuest && space.isWaitingRoomEnabled)
        }

    /**
     * The flag value is not read; updateViews recomputes the limit from the space and the stored
     * preference.
     */
    private fun onParticipantsExceedMax(exceeded: Boolean?) {
        viewLifecycleOwner.lifecycleScope.launch { updateViews() }
    }

    companion object {
        const val TAG = "GroupSpaceActionsDialogFragment"

        @JvmStatic
        fun newInstance(spaceId: String): GroupSpaceActionsDialogFragment =
            GroupSpaceActionsDialogFragment().apply {
                // The argument key must match the one read in onCreate.
                arguments = bundleOf("SPACE_ID" to spaceId)
            }
    }
}
