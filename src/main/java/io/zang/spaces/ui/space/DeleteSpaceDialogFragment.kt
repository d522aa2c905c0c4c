/*
 * Shows a confirmation dialog for deleting a topic and reports the topic id to the hosting context
 * on confirm. Arguments set by newInstance are read back in onCreate. getDialogMessage builds a
 * three-paragraph message whose wording differs for direct topics. onAttach requires the context
 * to implement DeleteSpaceDialogListener.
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

class DeleteSpaceDialogFragment : DialogFragment() {

    private var listener: DeleteSpaceDialogListener? = null
    private var topicId: String? = null
    private var topicTitle: String? = null
    private var isDirect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicId = arguments?.getString("TOPIC_ID")
        topicTitle = arguments?.getString("TOPIC_TITLE")
        // If there are no arguments this falls back to false, which selects the non-direct
        // message.
        isDirect = arguments?.getBoolean("TOPIC_DIRECT") ?: false
    }

    /**
     * Joins the confirmation, note and warning strings with a blank line between each. Only the
     * direct variant passes the title into the note; both end with the same warning.
     */
    private fun getDialogMessage(): String {
        return if (isDirect) {
            getString(R.string.delete_space_confirmation, topicTitle) + "\n\n" +
                    getString(R.string.delete_space_note, topicTitle) + "\n\n" +
                    getString(R.string.delete_warning)
        } else {
            getString(R.string.delete_confirmation, topicTitle) + "\n\n" +
                    getString(R.string.delete_note) + "\n\n" +
                    getString(R.string.delete_warning)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(getDialogMessage())
            .setPositiveButton(R.string.delete) { _, _ ->
                listener?.onDeleteSpaceConfirmed(topicId)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement the listener, so a
        // confirmed delete is never silently dropped.
        listener = (context as? DeleteSpaceDialogListener)
            ?: throw ClassCastException("$context must implement DeleteSpaceDialogListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment does not keep the host alive.
        listener = null
    }

    companion object {
        const val TAG = "DeleteSpaceDialogFragment"
        
        @JvmStatic
        fun newInstance(topicId: String, topicTitle: String?, isDirect: Boolean = false): DeleteSpaceDialogFragment {
            return DeleteSpaceDialogFragment().apply {
                arguments = bundleOf(
                    "TOPIC_ID" to topicId,
                    "TOPIC_TITLE" to topicTitle,
                    "TOPIC_DIRECT" to isDirect
                )
            }
        }
    }
}
