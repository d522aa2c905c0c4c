/*
 * Confirmation dialog that asks whether to use a meeting URL detected on the clipboard. It reports
 * the choice to a listener that onAttach takes from the host Context, then dismisses itself.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jaltatia.spaces.R

class ClipboardUrlDialogFragment: DialogFragment() {

    companion object {
        const val TAG = "ClipboardUrlDialogFragment"

        @JvmStatic
        fun newInstance() = ClipboardUrlDialogFragment().apply {
            // Back presses and outside touches cannot close it, so from user input only the two
            // buttons end the dialog.
            isCancelable = false
        }
    }

    /**
     * Assigned in onAttach, which runs before onCreateDialog, so the button handlers can rely on
     * it.
     */
    private lateinit var listener: ClipboardUrlDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.ok) { _, _ ->
                listener.onUseClipboardUri()
                dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                listener.onIgnoreClipboardUri()
                dismiss()
            }
            .create()

    /**
     * Joins the detection text and the proceed prompt with one space.
     */
    private val dialogMessage get() =
        "${getString(R.string.spaces_meeting_url_detected)} ${getString(R.string.proceed_to_meeting)}"


    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context.getClipboardUrlDialogListener()
    }

}
