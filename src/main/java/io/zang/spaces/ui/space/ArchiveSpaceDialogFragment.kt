/*
 * Shows a confirmation dialog for archiving a topic and reports the confirmed topic id to the
 * hosting context. newInstance stores the id and title in the arguments Bundle, and onCreate reads
 * them back, so they survive the fragment being recreated. onAttach requires the context to
 * implement ArchiveSpaceDialogListener.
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

class ArchiveSpaceDialogFragment : DialogFragment() {

    private var listener: ArchiveSpaceDialogListener? = null
    /**
     * Stays null if the fragment was built without newInstance arguments; in that case the
     * listener receives a null id.
     */
    private var topicId: String? = null
    private var topicTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicId = arguments?.getString("TOPIC_ID")
        topicTitle = arguments?.getString("TOPIC_TITLE")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title fills the placeholder in the message text; cancel only dismisses, with no
        // callback.
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.archive_space_dialog_message, topicTitle))
            .setPositiveButton(R.string.archive_space) { _, _ ->
                listener?.onArchiveSpaceConfirmed(topicId)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once with ClassCastException when the host context lacks the listener, rather
        // than leaving the archive button silently inert.
        listener = (context as? ArchiveSpaceDialogListener)
            ?: throw ClassCastException("$context must implement ArchiveSpaceDialogListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the dialog keeps no reference to a detached host.
        listener = null
    }

    companion object {
        const val TAG = "ArchiveSpaceDialogFragment"
        
        @JvmStatic
        fun newInstance(topicId: String, topicTitle: String?): ArchiveSpaceDialogFragment {
            return ArchiveSpaceDialogFragment().apply {
                arguments = bundleOf(
                    "TOPIC_ID" to topicId,
                    "TOPIC_TITLE" to topicTitle
                )
            }
        }
    }
}
