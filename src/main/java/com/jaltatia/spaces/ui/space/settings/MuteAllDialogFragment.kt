/*
 * Asks the user to confirm muting all. A confirmation is reported as a fragment result rather than
 * through a direct callback, so any fragment or activity listening on MUTE_ALL_REQUEST can react
 * to it.
 */
package com.jaltatia.spaces.ui.space.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

class MuteAllDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the positive button posts a result, with MUTE_ALL_CONFIRMED set to true; cancel
        // just dismisses, so listeners hear nothing in that case.
        return AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.mute_all_confirmation))
                .setPositiveButton(R.string.mute_all) { _, _ ->
                    setFragmentResult(MUTE_ALL_REQUEST, bundleOf(MUTE_ALL_CONFIRMED to true))
                }.setNegativeButton(R.string.cancel) { _, _ ->
                    dismiss()
                }.create()
    }

    companion object {
        const val TAG = "MuteAllDialogFragment"

        const val MUTE_ALL_REQUEST = "MUTE_ALL_REQUEST"
        const val MUTE_ALL_CONFIRMED = "MUTE_ALL_CONFIRMED"

        @JvmStatic
        fun newInstance() = MuteAllDialogFragment()
    }
}
