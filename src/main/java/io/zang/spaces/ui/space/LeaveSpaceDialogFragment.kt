/*
 * Shows a confirmation dialog for leaving a space, with its topic title in the message, and
 * reports the topic id to the hosting context when the user confirms. newInstance stores the id
 * and title as arguments, and onCreate reads them back. onAttach binds the host as the listener,
 * and onDetach clears it.
 */
package io.zang.spaces.ui.space

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.jaltatia.spaces.R

import kotlin.jvm.JvmStatic

class LeaveSpaceDialogFragment: DialogFragment() {
    private var topicId: String? = null
    private var topicTitle: String? = null

    private var listener: LeaveSpaceDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are null if the fragment was built without newInstance arguments. A null id
        // is passed to the listener as it is.
        topicId = arguments?.getString("TOPIC_ID")
        topicTitle = arguments?.getString("TOPIC_TITLE")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.leave_space_dialog_message, topicTitle))
            .setPositiveButton(R.string.leave_space) { _, _ ->
                listener?.onLeaveSpaceConfirmed(topicId)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once with a clearer message when the host context does not implement the
        // listener interface.
        listener = try {
            context as LeaveSpaceDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement LeaveSpaceDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val TAG = "LeaveSpaceDialogFragment"

        @JvmStatic
        fun newInstance(topicId: String, topicTitle: String?) = LeaveSpaceDialogFragment().apply {
            arguments = bundleOf("TOPIC_ID" to topicId, "TOPIC_TITLE" to topicTitle)
        }
    }
}
