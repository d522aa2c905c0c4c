/*
 * Asks the user to confirm ending a meeting, offering OK, OK with remote, and cancel. The first
 * two choices go to the hosting context's EndMeetingDialogListener, and onAttach enforces that the
 * context implements it.
 */
package io.zang.spaces.ui.space

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.jaltatia.spaces.R

import kotlin.jvm.JvmStatic

class EndMeetingDialogFragment : DialogFragment() {

    private var listener: EndMeetingDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The neutral button gives a third choice routed to onEndMeetingWithRemoteConfirmed;
        // cancel only dismisses.
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.end_meeting_dialog_message))
            .setPositiveButton(R.string.ok) { _, _ ->
                listener?.onEndMeetingConfirmed()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .setNeutralButton(R.string.ok_with_remote) { _, _ ->
                listener?.onEndMeetingWithRemoteConfirmed()
            }
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener, or attaching fails with
        // ClassCastException.
        listener = (context as? EndMeetingDialogListener)
            ?: throw ClassCastException("$context must implement EndMeetingDialogListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val TAG = "EndMeetingDialogFragment"
        
        @JvmStatic
        fun newInstance(): EndMeetingDialogFragment {
            // Needs no arguments because the dialog carries no state.
            return EndMeetingDialogFragment()
        }
    }
}
