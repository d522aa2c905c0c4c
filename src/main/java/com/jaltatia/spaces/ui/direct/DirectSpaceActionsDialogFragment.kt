/*
 * A bottom sheet that lists the actions for one direct space and passes each tap, with the space
 * id, to the DirectSpaceActionsListener chosen in onAttach. onViewCreated binds the child views
 * once, sets which items show based on the user, the hosting activity and launcher support, and
 * wires the click handlers. updateViews refreshes the title, email, favorite and notification
 * states and the enabled flags from the current space, the network status and the conference
 * state. Most actions dismiss the sheet after calling the listener, but the favorite and
 * notification switches leave it open.
 */
package com.jaltatia.spaces.ui.direct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.os.bundleOf
import com.jaltatia.spaces.model.external.isValidEmailAddress
import com.jaltatia.android.spaces.utilities.setStartDrawable
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.external.sendEmailIntent
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView

class DirectSpaceActionsDialogFragment : DirectSpaceBottomSheetDialogFragment() {

    /**
     * Assigned in onAttach only when a candidate implements the interface, so a click before that,
     * or with no matching host, throws on this uninitialized property.
     */
    private lateinit var listener: DirectSpaceActionsListener

    private lateinit var titleItem: MaterialTextView
    private lateinit var notificationItem: SwitchMaterial
    private lateinit var startVideoItem: MaterialTextView
    private lateinit var emailItem: MaterialTextView
    private lateinit var editItem: MaterialTextView
    private lateinit var hideItem: MaterialTextView
    private lateinit var favoriteItem: SwitchMaterial
    private lateinit var pinToHomeItem: MaterialTextView
    private lateinit var deleteItem: MaterialTextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val target = targetFragment
        val parent = parentFragment
        // The first match wins, in this order: the target fragment, then the parent fragment, then
        // the host context.
        when {
            // Preference has precedence
            target is DirectSpaceActionsListener -> listener = target
            parent is DirectSpaceActionsListener -> listener = parent
            context is DirectSpaceActionsListener -> listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_direct_space_actions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindChildViews(view)

        // A null space makes the comparison false, so the switch stays hidden until updateViews
        // sets it from a loaded space.
        notificationItem.visibility = if (space?.isGroupDM == true) View.VISIBLE else View.GONE
        notificationItem.setOnClickListener { listener.onActionToggleNotifications(spaceId) }

        // Inside DirectSpaceActivity the title, divider and phone numbers are hidden and video
        // calling is offered; in any other activity only the video item is hidden.
        if (activity is DirectSpaceActivity) {
            titleItem.visibility = View.GONE
            val divider: View = view.findViewById(R.id.divider)
            divider.visibility = View.GONE
            phoneNumberContainer.visibility = View.GONE

            startVideoItem.setOnClickListener {
                listener.onActionStartVideo(spaceId)
                dismiss()
            }
        } else {
            startVideoItem.visibility = View.GONE
        }

        editItem.setOnClickListener {
            listener.onActionEditSpace(spaceId)
            dismiss()
        }

        val currentUser = currentUserManager.userInfo
        // Hide and delete are shown only to a signed-in user who is not anonymous.
        val isRegisteredUser = currentUser != null && !currentUser.isAnonymous
        hideItem.visibility = if (isRegisteredUser) View.VISIBLE else View.GONE
        hideItem.setOnClickListener {
            listener.onActionHideSpace(spaceId)
            dismiss()
        }

        favoriteItem.setOnClickListener { listener.onActionFavoriteSpace(spaceId) }

        pinToHomeItem.visibility =
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) View.VISIBLE else View.GONE
        pinToHomeItem.setOnClickListener {
            listener.onActionPinToHome(spaceId)
            dismiss()
        }

        // Comparing with false, not negating, keeps delete hidden when the space is null. Only
        // one-to-one spaces held by a registered user get it.
        val canDelete = space?.isGroupDM == false && isRegisteredUser
        deleteItem.visibility = if (canDelete) View.VISIBLE else View.GONE
        deleteItem.setOnClickListener {
            listener.onActionDeleteSpace(spaceId)
            dismiss()
        }
    }

    private fun bindChildViews(view: View) {
        titleItem = view.findViewById(R.id.label)
        notificationItem = view.findViewById(R.id.item_notifications)
        startVideoItem = view.findViewById(R.id.item_start_video)
        emailItem = view.findViewById(R.id.item_email)
        editItem = view.findViewById(R.id.item_edit_direct_space)
        hideItem = view.findViewById(R.id.item_hide)
        favoriteItem = view.findViewById(R.id.item_favorite)
        pinToHomeItem = view.findViewById(R.id.item_pin_to_home)
        deleteItem = view.findViewById(R.id.item_delete)
    }

    override fun updateViews() {
        // With no space there is nothing to act on, so the sheet closes; dismiss returns Unit,
        // which satisfies the early return.
        val space = space ?: return dismiss()
        val isNetworkAvailable = networkStatusMonitor.networkAvailable
        val hasActiveConference = conferenceManager.conference != null
        titleItem.text = space.directSpaceTitle
        addPhoneNumbersToMenu()
        if (space.isGroupDM) {
            emailItem.visibility = View.GONE
        } else {
            // The other party's username is used as the email address. A missing party or username
            // hides the item.
            val otherPartyEmail = space.directOtherParty?.userInfo?.username
            if (otherPartyEmail != null) {
                configureEmailMenuItem(otherPartyEmail)
            } else {
                emailItem.visibility = View.GONE
            }
        }
        // For example, being online while a conference is already active still disables starting
        // video.
        startVideoItem.isEnabled = isNetworkAvailable && !hasActiveConference
        hideItem.isEnabled = isNetworkAvailable
        deleteItem.isEnabled = isNetworkAvailable

        val isPinned = space.isPinned
        favoriteItem.setStartDrawable(if (isPinned) R.drawable.ic_star_filled_32dp else R.drawable.ic_star_outline_32dp)
        favoriteItem.isChecked = isPinned
        favoriteItem.setText(if (isPinned) R.string.unfavorite else R.string.favorite)
        // Throws if no user identity is present.
        favoriteItem.visibility =
            if (space.canBeMadeFavorite(currentUserManager.userIdentity!!)) View.VISIBLE else View.GONE

        val hasNotifications = space.notification
        notificationItem.setStartDrawable(if (hasNotifications) R.drawable.ic_notifications_on_32dp else R.drawable.ic_notifications_off_32dp)
        notificationItem.isChecked = hasNotifications
        // Repeats the rule from onViewCreated so that visibility follows the space as it changes
        // on later updates.
        notificationItem.visibility = if (space.isGroupDM) View.VISIBLE else View.GONE
        notificationItem.isEnabled = isNetworkAvailable
    }

    private fun configureEmailMenuItem(otherPartyEmail: String) {
        emailItem.setText(otherPartyEmail)
        emailItem.setOnClickListener {
            sendEmailIntent(requireContext(), otherPartyEmail)
            dismiss()
        }
        // The text and click handler are set first, but the item only shows if the username passes
        // the email check.
        emailItem.visibility = if (otherPartyEmail.isValidEmailAddress()) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "DirectSpaceActionsDialogFragment"

        @JvmStatic
        fun newInstance(spaceId: String) = DirectSpaceActionsDialogFragment().apply {
            // The id is kept in the fragment arguments under SPACE_ID, which Android restores when
            // it recreates the fragment.
            arguments = bundleOf("SPACE_ID" to spaceId)
        }
    }
}
