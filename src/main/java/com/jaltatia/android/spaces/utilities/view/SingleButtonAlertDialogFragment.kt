/*
 * Builds an alert dialog whose title, message and button label are resource ids that newInstance
 * stores in the fragment arguments. The button's listener is empty, so pressing it just dismisses
 * the dialog.
 */
package com.jaltatia.android.spaces.utilities.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class SingleButtonAlertDialogFragment : DialogFragment() {

    /**
     * requireArguments throws if no arguments were set, so create this fragment through
     * newInstance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = requireArguments().run {
        AlertDialog.Builder(requireContext())
            .setTitle(getInt(TITLE_ARG))
            .setMessage(getInt(MESSAGE_ARG))
            .setPositiveButton(getInt(BUTTON_TEXT_ARG)) { _, _ -> }
            .create()
    }

    companion object {
        private const val TITLE_ARG = "TITLE_ARG"
        private const val MESSAGE_ARG = "MESSAGE_ARG"
        private const val BUTTON_TEXT_ARG = "BUTTON_TEXT_ARG"

        fun newInstance(title: Int, message: Int, buttonText: Int): SingleButtonAlertDialogFragment {
            val dialogFragment = SingleButtonAlertDialogFragment()
            // Keeping the ids in the arguments bundle lets them survive fragment recreation, when
            // onCreateDialog reads them again.
            dialogFragment.arguments = bundleOf(
                TITLE_ARG to title,
                MESSAGE_ARG to message,
                BUTTON_TEXT_ARG to buttonText
            )
            return dialogFragment
        }
    }
}
