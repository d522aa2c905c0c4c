/*
 * Shows an expanded bottom sheet of actions for one non-direct space in the waiting room, and its
 * one action stops the waiting room service. The space id travels in the fragment arguments.
 * onCreate reads it and resolves it to a Space through the current login session, which must
 * already know that space. Once the view exists, the sheet subscribes to space deletions and to
 * waiting-room access events, and it unsubscribes in onDestroyView. A deletion, grant or denial
 * for this space dismisses the sheet.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.stopWaitingRoomService
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.WaitingRoomEventsListener
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import org.slf4j.LoggerFactory

class WaitingRoomSpaceActionsDialogFragment: DaggerBottomSheetDialogFragment() {
    companion object {
        const val TAG = "WaitingRoomSpaceActionsDialogFragment"

        private const val SPACE_ID = "SPACE_ID"

        @Suppress("FunctionName")
        @JvmStatic
        fun newInstance(spaceId: String): WaitingRoomSpaceActionsDialogFragment =
            WaitingRoomSpaceActionsDialogFragment().apply {
                // The id goes in the arguments bundle rather than a field because Android restores
                // arguments when it recreates the fragment through its no-arg constructor.
                arguments = bundleOf(SPACE_ID to spaceId)
            }
    }

    private val log = LoggerFactory.getLogger(TAG)

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var spaceNotifier: SpaceChangesNotifier

    private lateinit var spaceId: String
    private lateinit var space: Space

    /**
     * This is looked up on every access, not cached, so register and unregister use whatever
     * session is current then. When it is null, both calls are silently skipped.
     */
    private val loginSession: LoginSession?
            get() = currentUserManager.getLoginSession()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fails fast with a NullPointerException if the argument is missing.
        spaceId = requireArguments().getString(SPACE_ID)!!
        // This also throws a NullPointerException when there is no session or the session returns
        // no space for the id.
        space = loginSession?.spaceById(spaceId)!!

        // A direct space is rejected outright, so creating the sheet for one crashes in onCreate.
        if (space.isDirect) {
            throw IllegalArgumentException("${space.summary} should not be direct ")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet opens fully expanded instead of starting collapsed.
        dialog.behavior.state = STATE_EXPANDED

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(
            R.layout.fragment_waiting_room_space_actions,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.item_exit_waiting_room).setOnClickListener {
            log.info("User tapped on exit waiting room button")
            // The sheet does not dismiss itself here. Closing is left to the listeners below.
            requireContext().stopWaitingRoomService()
        }

        // This is paired with the removals in onDestroyView, so the listeners live only as long as
        // the view.
        spaceNotifier.addSpaceListener(spacesListener)
        loginSession?.registerWaitingRoomEventsListener(waitingRoomEventsListener)
    }

    override fun onDestroyView() {
        spaceNotifier.removeSpaceListener(spacesListener)
        loginSession?.unregisterWaitingRoomEventsListener(waitingRoomEventsListener)

        super.onDestroyView()
    }

    /**
     * This is built during construction, before onCreate sets spaceId. That is safe because
     * spaceId is read only when an event arrives, after registration in onViewCreated.
     */
    private val spacesListener = object : SpaceListener {

        override fun onSpaceDeleted(space: Space) {
            if (space.identity == spaceId) {
                // space is already deleted, just close the dialog
                dismissAllowingStateLoss()
            }
        }
    }

    private val waitingRoomEventsListener =
        object : WaitingRoomEventsListener {
            override fun onWaitingRoomAccessGranted(spaceId: String) {
                // The parameter shadows the field, so the qualified this is needed to compare
                // against the fragment's own id.
                if (spaceId == this@WaitingRoomSpaceActionsDialogFragment.spaceId) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onWaitingRoomAccessDenied(spaceId: String) {
                if (spaceId == this@WaitingRoomSpaceActionsDialogFragment.spaceId) {
                    dismissAllowingStateLoss()
                }
            }
        }
}
