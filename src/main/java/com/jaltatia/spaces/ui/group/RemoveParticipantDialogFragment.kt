/*
 * Shows a confirmation dialog for removing one participant from a space and reports the confirmed
 * choice to the host. newInstance stores the four strings in the arguments bundle, onCreate reads
 * them back, and onCreateDialog builds the message and buttons from them. onAttach takes the host
 * context as the listener and onDetach clears it. The showRemoveParticipantDialogFragment
 * extension builds the fragment and shows it under TAG.
 */
package com.jaltatia.spaces.ui.group

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.R
import kotlin.jvm.JvmStatic

class RemoveParticipantDialogFragment : DialogFragment() {

    private lateinit var participantId: String
    private lateinit var participantName: String
    private lateinit var topicId: String
    private lateinit var topicTitle: String
    private var listener: RemoveParticipantDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones newInstance writes. A missing key makes getString return
        // null and the !! throws, so create the fragment only through newInstance.
        participantId = requireArguments().getString("MEMBER_ID")!!
        participantName = requireArguments().getString("MEMBER_NAME")!!
        topicId = requireArguments().getString("SPACE_ID")!!
        topicTitle = requireArguments().getString("SPACE_NAME")!!
    }

    /**
     * The positive button passes only the two IDs to the listener. If the listener is null, the
     * click does nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.remove_member_confirmation, participantName, topicTitle))
                    .setPositiveButton(R.string.remove) { _, _ -> listener?.onRemoveParticipantConfirmed(participantId, topicId) }
                    .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
                    .create()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener. Otherwise the failed cast is rethrown with
        // a message that names the context.
        listener = try {
            context as RemoveParticipantDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement RemoveParticipantDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(participantId: String, participantName: String, spaceId: String, spaceName: String) =
                RemoveParticipantDialogFragment().apply {
                    arguments = bundleOf(
                            "MEMBER_ID" to participantId,
                            "MEMBER_NAME" to participantName,
                            "SPACE_ID" to spaceId,
                            "SPACE_NAME" to spaceName)
                }
        const val TAG = "RemoveParticipantDialogFragment"
    }
}

fun FragmentManager.showRemoveParticipantDialogFragment(
        participantId: String,
        participantName: String,
        spaceId: String,
        spaceTitle: String
) {
    RemoveParticipantDialogFragment.newInstance(participantId, participantName, spaceId, spaceTitle)
            .show(this, RemoveParticipantDialogFragment.TAG)
}
