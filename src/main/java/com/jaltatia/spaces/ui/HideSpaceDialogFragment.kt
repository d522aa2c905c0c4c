/*
 * Asks the user to confirm hiding a space and reports a yes answer through the fragment result
 * API. newInstance puts the space id, name and message into the arguments, onCreate copies them
 * into fields, and onCreateDialog builds the AlertDialog from the name. Yes posts the id under
 * HIDE_SPACE_REQUEST; No only dismisses the dialog, so listeners receive nothing.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class HideSpaceDialogFragment: DialogFragment() {
    private var spaceId: String? = null
    private var spaceName: String? = null
    private var messageText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The values are read from arguments, which the FragmentManager keeps when the fragment is
        // recreated, so the fields are filled again after recreation.
        spaceId = arguments?.getString(HIDE_SPACE_ARG_SPACE_ID)
        spaceName = arguments?.getString(HIDE_SPACE_ARG_SPACE_NAME)
        messageText = arguments?.getString(HIDE_SPACE_ARG_MESSAGE_TEXT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(spaceName)
            .setMessage(getString(R.string.conversation_hide_confirmation, spaceName))
            .setPositiveButton(R.string.yes) { _, _ ->
                reportConfirmation()
            }
            .setNegativeButton(R.string.no) { _, _ ->
                dismiss()
            }
            .create()
    }

    /**
     * With a null spaceId no result is sent; a listener for HIDE_SPACE_REQUEST finds the id under
     * the HIDE_SPACE_CONFIRMED key.
     */
    private fun reportConfirmation() {
        spaceId?.let {
            val extras = Bundle()
            extras.putString(HIDE_SPACE_CONFIRMED, it)
            setFragmentResult(HIDE_SPACE_REQUEST, extras)
        }
    }

    companion object {
        const val TAG = "HideSpaceDialogFragment"
        const val HIDE_SPACE_REQUEST = "HIDE_SPACE_REQUEST"
        const val HIDE_SPACE_CONFIRMED = "HIDE_SPACE_CONFIRMED"
        private const val HIDE_SPACE_ARG_SPACE_ID = "SPACE_ID"
        private const val HIDE_SPACE_ARG_SPACE_NAME = "SPACE_NAME"
        private const val HIDE_SPACE_ARG_MESSAGE_TEXT = "MESSAGE_TEXT"

        /**
         * Use this instead of the constructor so the arguments are set before the fragment is
         * shown.
         */
        @JvmStatic
        fun newInstance(spaceId: String, spaceName: String, messageText: String): HideSpaceDialogFragment {
            return HideSpaceDialogFragment().apply {
                arguments = bundleOf(
                    HIDE_SPACE_ARG_SPACE_ID to spaceId,
                    HIDE_SPACE_ARG_SPACE_NAME to spaceName,
                    HIDE_SPACE_ARG_MESSAGE_TEXT to messageText
                )
            }
        }
    }
}
