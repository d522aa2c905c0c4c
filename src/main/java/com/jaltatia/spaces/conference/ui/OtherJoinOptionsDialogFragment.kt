/*
 * Shows a bottom sheet with up to two join options, each visible only if its flag was passed to
 * newInstance. Tapping an option publishes an OtherJoinOptionsItem under
 * OTHER_JOIN_OPTIONS_REQUEST. The sheet does not dismiss itself, so the caller has to close it.
 * The sheet is pinned open: it cannot be dragged and has no collapsed height.
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Modal dialog with bottom sheet which displays other join option items
 */
class OtherJoinOptionsDialogFragment : BottomSheetDialogFragment() {

    /**
     * These lazy lookups call requireView, so they must first be read in or after onViewCreated.
     */
    private val joinByPhoneItem: AppCompatTextView by lazy {
        requireView().findViewById(R.id.item_join_by_phone)
    }

    private val joinSpacesRoomItem: AppCompatTextView by lazy {
        requireView().findViewById(R.id.item_join_spaces_room)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.other_join_options_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disallow dialog expansion by drag
        view.viewTreeObserver.addOnGlobalLayoutListener {
            // The listener stays registered and reapplies these settings on every layout pass. The
            // sheet frame comes from the Material bottom sheet layout, and the !! throws if that
            // frame is absent.
            val dialog = dialog as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).apply {
                isDraggable = false
                // Expanded with a peek height of zero, the sheet always shows fully and has no
                // partial, collapsed height to settle into.
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = 0
            }
        }

        joinByPhoneItem.setOnClickListener {
            setFragmentResult(
                OTHER_JOIN_OPTIONS_REQUEST,
                bundleOf(OTHER_JOIN_OPTIONS_SELECTED_ITEM to OtherJoinOptionsItem.JOIN_BY_PHONE)
            )
        }
        // getBoolean gives false when the key is missing, so a fragment built without newInstance
        // hides both options.
        joinByPhoneItem.visibility = if (requireArguments().getBoolean(JOIN_BY_PHONE_SUPPORTED_EXTRA)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        joinSpacesRoomItem.setOnClickListener {
            setFragmentResult(
                OTHER_JOIN_OPTIONS_REQUEST,
                bundleOf(OTHER_JOIN_OPTIONS_SELECTED_ITEM to OtherJoinOptionsItem.JOIN_SPACES_ROOM)
            )
        }
        joinSpacesRoomItem.visibility = if (requireArguments().getBoolean(SPACES_ROOM_SUPPORTED_EXTRA)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        private const val SPACES_ROOM_SUPPORTED_EXTRA = "SPACES_ROOM_SUPPORTED_EXTRA"
        private const val JOIN_BY_PHONE_SUPPORTED_EXTRA = "JOIN_BY_PHONE_SUPPORTED_EXTRA"

        const val OTHER_JOIN_OPTIONS_REQUEST = "OTHER_JOIN_OPTIONS_REQUEST"
        const val OTHER_JOIN_OPTIONS_SELECTED_ITEM = "OTHER_JOIN_OPTIONS_SELECTED_ITEM"

        const val TAG = "OtherJoinOptionsDialogFragment"

        /**
         * Stores both flags in the arguments so that they survive fragment recreation, which
         * constructor parameters would not.
         */
        fun newInstance(spacesRoomSupported: Boolean, joinByPhoneSupportedExtra: Boolean): OtherJoinOptionsDialogFragment {
            return OtherJoinOptionsDialogFragment().apply {
                arguments = bundleOf(
                    SPACES_ROOM_SUPPORTED_EXTRA to spacesRoomSupported,
                    JOIN_BY_PHONE_SUPPORTED_EXTRA to joinByPhoneSupportedExtra
                )
            }
        }
    }
}
