/*
 * Asks the user to confirm regenerating a URI and reports the answer through the fragment result
 * API. There is no direct callback. A listener registered for THIRD_PARTY_ROOM_REGENERATE_REQUEST
 * receives a Boolean.
 */
package com.jaltatia.spaces.ui.space.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class ThirdPartyRoomRegenerateDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.regenerate_uri_confirmation)
        .setMessage(R.string.regenerate_uri_confirmation_note)
        .setPositiveButton(R.string.regenerate) { _, _ -> reportConfirmation(true) }
        .setNegativeButton(R.string.cancel) { _, _ -> reportConfirmation(false) }
        .create()

    /**
     * The bundle key is the request string, which has the same value as
     * THIRD_PARTY_ROOM_REGENERATE_KEY, so either constant reads the flag. Dismissing the dialog
     * without pressing a button sends no result.
     */
    private fun reportConfirmation(confirm: Boolean) {
        setFragmentResult(
            THIRD_PARTY_ROOM_REGENERATE_REQUEST,
            bundleOf(THIRD_PARTY_ROOM_REGENERATE_REQUEST to confirm)
        )
    }

    companion object {
        const val THIRD_PARTY_ROOM_REGENERATE_REQUEST = "THIRD_PARTY_ROOM_REGENERATE_REQUEST"
        const val THIRD_PARTY_ROOM_REGENERATE_KEY = "THIRD_PARTY_ROOM_REGENERATE_REQUEST"
        const val TAG = "ThirdPartyRoomRegenerateDialogFragment"

        @JvmStatic
        fun newInstance() = ThirdPartyRoomRegenerateDialogFragment()
    }
}
