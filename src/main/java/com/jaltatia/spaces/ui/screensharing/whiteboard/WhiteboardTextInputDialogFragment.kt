/*
 * Collects text to place on the whiteboard at a given point and size. newInstance stores the
 * position and text size in the arguments. onCreateDialog inflates a TextInputLayout and adds a
 * watcher that enables OK only while the field is non-empty. Pressing OK posts
 * INPUT_WHITEBOARD_TEXT_REQUEST carrying the typed text together with the unchanged position and
 * size from the arguments. onResume repeats the enable check, because the watcher runs only when
 * the text changes and the buttons exist only once the dialog is shown.
 */
package com.jaltatia.spaces.ui.screensharing.whiteboard

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jaltatia.android.spaces.utilities.getLayoutInflater
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.ui.InConferenceDialogFragment
import com.google.android.material.textfield.TextInputLayout

class WhiteboardTextInputDialogFragment : InConferenceDialogFragment() {

    companion object {

        const val TAG = "WhiteboardTextInputDialogFragment"
        const val INPUT_WHITEBOARD_TEXT_REQUEST = "INPUT_WHITEBOARD_TEXT_REQUEST"

        const val TEXT_TO_INSERT_RESULT = "TEXT_TO_INSERT_RESULT"

        const val TEXT_SIZE_RESULT = "TEXT_SIZE_RESULT"
        private const val TEXT_SIZE_ARG = "TEXT_SIZE_ARG"

        const val START_POSITION_X_RESULT = "START_POSITION_X_RESULT"
        private const val START_POSITION_X_ARG = "START_POSITION_X_ARG"

        const val START_POSITION_Y_RESULT = "START_POSITION_Y_RESULT"
        private const val START_POSITION_Y_ARG = "START_POSITION_Y_ARG"

        /**
         * The dialog never uses position or size itself; it returns them unchanged in the result,
         * so the caller can place the text without keeping its own state.
         */
        fun newInstance(
            startPositionX: Float, startPositionY: Float, textSize: Int
        ) = WhiteboardTextInputDialogFragment().also {
            it.arguments = bundleOf(
                TEXT_SIZE_ARG to textSize,
                START_POSITION_X_ARG to startPositionX,
                START_POSITION_Y_ARG to startPositionY
            )
        }
    }

    /**
     * Bound in onCreateDialog; the watcher, the OK handler and onResume all read its editText.
     */
    private lateinit var textInputLayout: TextInputLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireContext().getLayoutInflater()
        val content = layoutInflater.inflate(R.layout.whiteboard_text_dialog, null, false).also {
            textInputLayout = it.findViewById(R.id.whiteboard_text_input_layout)
        }

        textInputLayout
            .editText!!.addTextChangedListener(object : TextWatcher {
                // Runs after every edit once the dialog is shown. For example, deleting the last
                // character leaves empty text, which disables OK until something is typed again.
                override fun afterTextChanged(text: Editable?) {
                    (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                        !text.isNullOrEmpty()
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // do nothing
                }
            })

        return AlertDialog.Builder(requireContext())
            .setView(content)
            .setPositiveButton(R.string.ok) { _, _ ->
                setFragmentResult(
                    INPUT_WHITEBOARD_TEXT_REQUEST, bundleOf(
                        TEXT_SIZE_RESULT to requireArguments().getInt(TEXT_SIZE_ARG),
                        TEXT_TO_INSERT_RESULT to textInputLayout.editText!!.text.toString(),
                        START_POSITION_X_RESULT to requireArguments().getFloat(
                            START_POSITION_X_ARG
                        ),
                        START_POSITION_Y_RESULT to requireArguments().getFloat(
                            START_POSITION_Y_ARG
                        )
                    )
                )
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
    }

    /**
     * DialogFragment shows its dialog in onStart, so by this point the positive button exists.
     * This sets its first state from the current field content, so an empty field starts with OK
     * disabled.
     */
    override fun onResume() {
        super.onResume()

        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
            !textInputLayout.editText!!.text.isNullOrEmpty()
    }
}
