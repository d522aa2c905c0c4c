/*
 * Shows a confirmation dialog for ending a meeting for everyone, created through newInstance,
 * which stores the meeting id in the fragment arguments. When the user confirms, the id is handed
 * to the hosting context, which must implement EndMeetingForAllDialogListener.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.jaltatia.spaces.R

class EndMeetingForAllDialogFragment : DialogFragment() {
    private lateinit var listener: EndMeetingForAllDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        try {
            // The host is looked up each time the dialog is built, so a context that doesn't
            // implement the listener fails when the dialog is shown, with a message naming the
            // context.
            listener = context as EndMeetingForAllDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement EndMeetingForAllDialogListener")
        }
        val builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.end_meeting_for_all_dialog_message))
            // This reads MEETING_ID, which only newInstance sets, so a fragment created without it
            // throws here on confirm.
            setPositiveButton(R.string.end_meeting_button) { dialog, which ->
                listener.onEndMeetingForAllConfirmed(requireArguments().getString(MEETING_ID)!!)
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                dismiss()
            }
        }
        return builder.create()
    }

    companion object {
        private const val MEETING_ID = "MEETING_ID"

        const val TAG = "EndMeetingForAllDialogFragment"

        @JvmStatic
        fun newInstance(meetingId: String): EndMeetingForAllDialogFragment =
            EndMeetingForAllDialogFragment().apply {
                arguments = bundleOf(MEETING_ID to meetingId)
            }
    }
}
