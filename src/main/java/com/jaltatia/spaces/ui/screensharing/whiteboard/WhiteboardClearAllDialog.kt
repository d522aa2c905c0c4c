/*
 * Confirms clearing the whole whiteboard and lets the user opt out of future prompts.
 * onCreateDialog inflates a layout holding a checkbox, keeps a reference to it and wraps the
 * layout in an alert. Only the positive button reports back: it posts CLEAR_WHITEBOARD_REQUEST_KEY
 * with the confirmed flag and the checkbox state. Cancel, or a back press, closes the dialog
 * without posting anything, so a listener receives no result in those cases.
 */
package com.jaltatia.spaces.ui.screensharing.whiteboard

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.ui.InConferenceDialogFragment

class WhiteboardClearAllDialog : InConferenceDialogFragment() {

    companion object {
        const val TAG = "WhiteboardClearAllDialog"
        const val CLEAR_WHITEBOARD_REQUEST_KEY = "CLEAR_WHITEBOARD_REQUEST_KEY"
        const val CLEAR_WHITEBOARD_CONFIRMED_RESULT = "CLEAR_WHITEBOARD_CONFIRMED_RESULT"
        const val CLEAR_WHITEBOARD_DO_NOT_SHOW_AGAIN_RESULT =
            "WHITEBOARD_DO_NOT_SHOW_AGAIN_RESULT"

        @JvmStatic
        fun newInstance() = WhiteboardClearAllDialog()
    }

    /**
     * Assigned while the layout is inflated in onCreateDialog and read only when the positive
     * button fires, which can only happen after that.
     */
    private lateinit var doNotShowAgainCheckbox: CheckBox

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            layoutInflater.inflate(R.layout.whiteboard_clear_all_dialog, view as ViewGroup?, false).also {
                doNotShowAgainCheckbox = it.findViewById(R.id.do_not_show_again_checkbox)
            }

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.whiteboard_clear_whiteboard)
            .setView(view)
            .setPositiveButton(R.string.whiteboard_clear_all) { _, _ -> returnResult(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
    }

    /**
     * The only call site passes true; the checkbox state is sampled at the moment the button is
     * tapped.
     */
    private fun returnResult(confirmed: Boolean) {
        setFragmentResult(
            CLEAR_WHITEBOARD_REQUEST_KEY, bundleOf(
                CLEAR_WHITEBOARD_CONFIRMED_RESULT to confirmed,
                CLEAR_WHITEBOARD_DO_NOT_SHOW_AGAIN_RESULT to doNotShowAgainCheckbox.isChecked
            )
        )
    }
}
