/*
 * Confirmation dialog for leaving a space that reports its answer through the fragment result API.
 * newInstance stores the ID, name and auxiliary flag in the arguments, onCreate reads them back,
 * and onCreateDialog puts the name into the message. Confirming sends the space ID and the flag
 * under LEAVE_SPACE_REQUEST. Cancelling only dismisses, so listeners receive no result in that
 * case.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class LeaveSpaceDialogFragment : DialogFragment() {

    private var spaceId : String? = null
    private var spaceName : String? = null
    private var auxiliary : Boolean = false

    companion object {
        const val LEAVE_SPACE_REQUEST = "LEAVE_SPACE_REQUEST"
        const val LEAVE_SPACE_CONFIRMED = "LEAVE_SPACE_CONFIRMED";

        private const val SPACE_ID = "SPACE_ID"
        private const val SPACE_NAME = "SPACE_NAME"
        private const val AUXILIARY = "AUXILIARY_SESSION"

        const val TAG = "LeaveSpaceDialogFragment"

        @JvmStatic
        fun newInstance(spaceId: String, spaceName: String?, auxiliary: Boolean): LeaveSpaceDialogFragment {
            return LeaveSpaceDialogFragment().apply {
                arguments = bundleOf(
                    SPACE_ID to spaceId,
                    SPACE_NAME to spaceName,
                    AUXILIARY to auxiliary,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spaceId = arguments?.getString(SPACE_ID)
        spaceName = arguments?.getString(SPACE_NAME)
        // Unlike the null-safe reads above, requireArguments throws if the fragment has no
        // arguments, so instances should come from newInstance.
        auxiliary = requireArguments().getBoolean(AUXILIARY)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.leave_space_dialog_message, spaceName))
            .setPositiveButton(R.string.leave_space) { _, _ ->
                reportConfirmation()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    /**
     * Sends nothing when spaceId is null. The flag is returned under the same AUXILIARY key used
     * in the arguments, so listeners must read it with that key.
     */
    private fun reportConfirmation() {
        spaceId?.let {
            setFragmentResult(LEAVE_SPACE_REQUEST,
                bundleOf(
                    LEAVE_SPACE_CONFIRMED to it,
                    AUXILIARY to auxiliary,
                ))
        }
    }
}
