/*
 * Asks the user to confirm removing a participant from a topic, naming both in the message, and
 * passes the participant and topic ids to the host on confirmation. newInstance packs all four
 * values as arguments, and onCreate unpacks them into lateinit fields. onAttach requires the host
 * context to implement RemoveParticipantDialogListener, and onDetach drops that reference.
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

class RemoveParticipantDialogFragment: DialogFragment() {
    private lateinit var topicId: String
    private lateinit var participantId: String
    private lateinit var participantName: String
    private lateinit var topicTitle: String

    private var listener: RemoveParticipantDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and each !! throws if a key is
        // missing, so the fragment must be created through newInstance. onCreate runs before
        // onCreateDialog, so these fields are set by the time the message is built.
        participantId = requireArguments().getString("MEMBER_ID")!!
        participantName = requireArguments().getString("MEMBER_NAME")!!
        topicId = requireArguments().getString("TOPIC_ID")!!
        topicTitle = requireArguments().getString("TOPIC_TITLE")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.remove_member_confirmation, participantName, topicTitle))
            .setPositiveButton(R.string.remove) { _, _ ->
                listener?.onRemoveParticipantConfirmed(participantId, topicId)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as RemoveParticipantDialogListener
        } catch (e: ClassCastException) {
            // Replaces the cast failure with a message that names the host context.
            throw ClassCastException("$context must implement RemoveParticipantDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val TAG = "RemoveParticipantDialogFragment"

        @JvmStatic
        fun newInstance(participantId: String,
                        participantName: String,
                        topicId: String,
                        topicTitle: String) = RemoveParticipantDialogFragment().apply {
            // The keys must match the ones onCreate reads, or those reads fail.
            arguments = bundleOf(
                "MEMBER_ID" to participantId,
                "MEMBER_NAME" to participantName,
                "TOPIC_ID" to topicId,
                "TOPIC_TITLE" to topicTitle
            )
        }
    }
}
