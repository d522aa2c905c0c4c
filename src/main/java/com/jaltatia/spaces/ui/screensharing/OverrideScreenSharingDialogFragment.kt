/*
 * Asks the user whether to replace a sharing session already in progress and reports the answer
 * through the fragment result API. newInstance stores the requested SharingType in the arguments,
 * and onCreateDialog builds a two-button alert. Either button calls returnResult, which posts a
 * bundle under OVERRIDE_SCREEN_SHARING_KEY holding the confirmed flag and that same SharingType,
 * so the listener knows which kind of share the answer applies to.
 */
package com.jaltatia.spaces.ui.screensharing

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.ui.InConferenceDialogFragment

class OverrideScreenSharingDialogFragment : InConferenceDialogFragment() {

    companion object {
        const val TAG = "OverrideScreenSharingDialogFragment"
        private const val SHARING_TYPE_EXTRA = "SHARING_TYPE"

        @JvmStatic
        fun newInstance(sharingType: SharingType): OverrideScreenSharingDialogFragment {
            return OverrideScreenSharingDialogFragment()
                .also {
                    it.arguments = bundleOf(SHARING_TYPE_EXTRA to sharingType)
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.screen_sharing_in_progress)
            .setMessage(R.string.override_screen_sharing)
            .setPositiveButton(R.string.ok) { _, _ ->
                returnResult(true)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                returnResult(false)
            }
            .create()
            .apply {
                // Outside taps cannot dismiss the dialog, but a back press still can, and then no
                // result is posted because only the button handlers call returnResult.
                setCanceledOnTouchOutside(false)
            }
    }

    /**
     * The sharing type is read back from the arguments, so the result repeats exactly what
     * newInstance received.
     */
    private fun returnResult(confirmed: Boolean) {
        setFragmentResult(
            OVERRIDE_SCREEN_SHARING_KEY,
            bundleOf(
                OVERRIDE_CONFIRMED_KEY to confirmed,
                SHARING_TYPE_KEY to requireArguments().getSerializable(SHARING_TYPE_EXTRA)
            )
        )
    }
}
