/*
 * Asks for confirmation before sending a message that notifies people. The number of people, a
 * space-mention flag and a request key go in as arguments and are read back in onCreate. The flag
 * picks the title and message text. Send posts true and Edit posts false under
 * MENTIONS_CONFIRMATION_RESULT_KEY to whatever request key the caller passed, so each caller hears
 * back on its own key.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

const val MENTIONS_CONFIRMATION_REQUEST_KEY = "mentionsConfirmationRequest"
const val MENTIONS_EDIT_CONFIRMATION_REQUEST_KEY = "mentionsEditConfirmationRequest"
const val POST_DESCRIPTION_MENTIONS_CONFIRMATION_REQUEST_KEY = "postDescriptionMentionsConfirmationRequest"
/**
 * The Boolean stored under this key is true for Send and false for Edit.
 */
const val MENTIONS_CONFIRMATION_RESULT_KEY = "mentionsConfirmationResult"
class SendMentionsDialogFragment : DialogFragment() {

    private var peopleToNotify: Int = 0
    private var spaceMention: Boolean = false
    private var requestKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to zero people, no space mention and an empty request key.
        peopleToNotify = arguments?.getInt("MENTIONS COUNT") ?: 0
        spaceMention = arguments?.getBoolean("SPACE MENTION") ?: false
        requestKey = arguments?.getString("MENTIONS REQUEST KEY").orEmpty()
    }

    private val dialogTitle: String
        get() = when {
            spaceMention -> getString(
                R.string.notify_space_members_title,
                peopleToNotify
            )
            else ->  getString(
                R.string.notify_mentioned_members_title,
                peopleToNotify
            )
        }

    private val dialogMessage: String
        get() = when {
            spaceMention -> getString(R.string.notify_space_members_message)
            else -> ""
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return AlertDialog.Builder(requireContext())
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(
                R.string.send,
            ) { _: DialogInterface?, _: Int ->
                onOptionSelected(true)
            }
            .setNegativeButton(
                R.string.edit_a_message,
            ) { _: DialogInterface?, _: Int ->
                onOptionSelected(false)
            }
            .create()
    }

    private fun onOptionSelected(isPositive: Boolean){
        // Dismisses right after posting, so each dialog sends one result per button press.
        setFragmentResult(requestKey, bundleOf(MENTIONS_CONFIRMATION_RESULT_KEY to isPositive))
        dismiss()
    }

    companion object {

        const val TAG: String = "SendMentionsDialogFragment"

        @JvmStatic
        fun newInstance(peopleToNotify: Int, spaceMention: Boolean, requestKey: String) = SendMentionsDialogFragment().apply {
            // These keys must match the ones onCreate reads, or the fallbacks are used instead.
            arguments = bundleOf(
                "MENTIONS COUNT" to peopleToNotify,
                "SPACE MENTION" to spaceMention,
                "MENTIONS REQUEST KEY" to requestKey,
            )
        }
    }
}
