/*
 * Asks the user to confirm deleting one message. The message id and category go in as fragment
 * arguments through newInstance and are read back in onCreate. The category picks the prompt text.
 * Pressing Delete posts a fragment result under DELETE_MESSAGE_CONFIRMATION_KEY, while Cancel
 * posts nothing. A listener therefore acts only on a confirmed delete. The two FragmentManager
 * extensions create the dialog and show it under TAG.
 */
package com.jaltatia.spaces.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData

class RemoveMessageConfirmationDialogFragment : DialogFragment() {

    private lateinit var messageId: String
    private lateinit var category: String

    /**
     * Only "task" and "idea" get their own prompt; any other category, including the empty
     * fallback, uses the chat prompt.
     */
    private val dialogMessageId: Int
        get() = when (category) {
            "task" -> R.string.delete_single_task_confirmation
            "idea" -> R.string.delete_single_post_confirmation
            else -> R.string.delete_single_chat_confirmation
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, so both lateinit fields are set before
        // onCreateDialog reads dialogMessageId.
        messageId = arguments?.getString(MESSAGE_ID) ?: ""
        category = arguments?.getString(MESSAGE_CATEGORY) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(dialogMessageId))
            .setPositiveButton(R.string.delete) { _, _ ->
                confirmDeleteMessage()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                // no action
            }
            .create()
    }

    private fun confirmDeleteMessage() {
        // The result reuses the argument keys, so a listener reads MESSAGE_ID and MESSAGE_CATEGORY
        // to find which message to delete.
        setFragmentResult(
            DELETE_MESSAGE_CONFIRMATION_KEY,
            bundleOf(
                MESSAGE_ID to messageId,
                MESSAGE_CATEGORY to category,
            )
        )
    }

    companion object {

        const val DELETE_MESSAGE_CONFIRMATION_KEY = "delete_message_confirmation"

        const val MESSAGE_ID = "message_identity"
        const val MESSAGE_CATEGORY = "message_category"
        const val TAG = "RemoveMessageConfirmationDialog"

        @JvmStatic
        fun newInstance(messageId: String, category: String): RemoveMessageConfirmationDialogFragment {
            return RemoveMessageConfirmationDialogFragment().apply {
                arguments = bundleOf(
                    MESSAGE_ID to messageId,
                    MESSAGE_CATEGORY to category
                )
            }
        }
    }
}

/**
 * Takes the id from the message's identity and passes its category on unchanged.
 */
fun FragmentManager.showRemoveMessageConfirmationDialogFragment(message: MessageData) {
    RemoveMessageConfirmationDialogFragment
        .newInstance(message.identity, message.category)
        .show(this, RemoveMessageConfirmationDialogFragment.TAG)
}

fun FragmentManager.showRemoveMessageConfirmationDialogFragment(messageId: String, category: String) {
    RemoveMessageConfirmationDialogFragment
        .newInstance(messageId, category)
        .show(this, RemoveMessageConfirmationDialogFragment.TAG)
}
