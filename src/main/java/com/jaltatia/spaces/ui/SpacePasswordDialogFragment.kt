/*
 * Prompts for a space password and reports the result to the host Context, which must implement
 * ConferencePasswordDialogOwner or onAttach throws. onCreate reads the "invalid" flag from the
 * arguments that newInstance sets. onCreateDialog then builds the AlertDialog around the inflated
 * field and error label. The positive button stays enabled only while the field has text: onStart
 * sets its first state and the watcher updates it on each edit. Submitting hands the field text to
 * the listener, and cancelling calls the listener's cancel callback.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.requestInputMethod

/**
 * Argument key that newInstance writes and onCreate reads; a missing value counts as false.
 */
private const val EXTRA_INVALID_PASSWORD = "EXTRA_INVALID_PASSWORD"

/**
 *
 * A dialog fragment that contains an [EditText] for editing a space password and an "ok" button.
 */
class SpacePasswordDialogFragment : DialogFragment() {

    private lateinit var listener: ConferencePasswordDialogListener
    private lateinit var passwordField: EditText
    private lateinit var errorMessage: TextView
    private var wasInvalid: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host does not implement
        // ConferencePasswordDialogOwner.
        listener = context.conferencePasswordDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wasInvalid = arguments?.getBoolean(EXTRA_INVALID_PASSWORD) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = LayoutInflater.from(context).inflate(R.layout.dialog_conference_pin, null)

        passwordField = dialogBuilder.findViewById(R.id.password)
        passwordField.addTextChangedListener(watcher)
        // Either a hardware Enter key event or the IME Done action submits, so both the keyboard
        // and the on-screen action reach the same path.
        passwordField.setOnEditorActionListener { view, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)) {
                // Returning true consumes the action on an empty field, so nothing is sent and the
                // dialog stays open.
                if (view.text.isEmpty()) return@setOnEditorActionListener true

                onConferencePinEntered(dialog!!, actionId)
                dismiss()
            }

            return@setOnEditorActionListener false
        }

        errorMessage = dialogBuilder.findViewById(R.id.errorMessage)

        // The error text is only set for the invalid case; otherwise the label is hidden.
        if (wasInvalid) errorMessage.setText(R.string.invalid_password)
        errorMessage.visibility = if (wasInvalid) View.VISIBLE else View.GONE

        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogBuilder)
            .setTitle(R.string.conference_pin_dialog_title)
            .setMessage(getString(R.string.enter_meeting_password))
            .setIcon(R.drawable.ic_lock_outline_black_24dp)
            .setPositiveButton(R.string.ok, this::onConferencePinEntered)
            .setNegativeButton(R.string.cancel, this::onConferencePinCanceled)

        return builder.create().also { alertDialog ->
            alertDialog.requestInputMethod()
        }
    }

    override fun onStart() {
        super.onStart()

        (dialog as AlertDialog?)?.run {
            val button = getButton(AlertDialog.BUTTON_POSITIVE)
            // Sets the first button state; for example, an empty field starts with OK disabled.
            button.isEnabled = !passwordField.text.isNullOrEmpty()
        }
    }

    private fun onConferencePinEntered(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        // Called from the OK button and from the editor action; either way the listener gets the
        // raw field text.
        listener.onConferencePasswordEntered(passwordField.text.toString())
    }

    private fun onConferencePinCanceled(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        listener.onConferencePasswordCanceled()
        dialog.cancel()
    }

    private val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // The guard skips edits made while no dialog exists.
            dialog?.let {
                val enabled = s.toString().isNotEmpty()
                with(it as AlertDialog) {
                    getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = enabled
                }

                // Hide the error message while the field has text.
                if (wasInvalid) errorMessage.visibility = if (enabled) View.GONE else View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    companion object {
        const val TAG = "ConferencePinDialogFragment"
        /**
         * The flag travels in arguments rather than a constructor parameter, so it is restored
         * when the fragment is recreated.
         */
        fun newInstance(isInvalid: Boolean) = SpacePasswordDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_INVALID_PASSWORD to isInvalid
            )
        }
    }
}

private val Context.conferencePasswordDialogListener: ConferencePasswordDialogListener
    get() =
        if (this is ConferencePasswordDialogOwner)
            this.conferencePasswordDialogListener
        else
            throw ClassCastException("$this must implement ConferencePasswordDialogOwner")

fun FragmentManager.getSpacePasswordDialogFragment(): SpacePasswordDialogFragment? {
    val tag = SpacePasswordDialogFragment.TAG
    // Returns null when no fragment has this tag; a fragment of another type under the tag makes
    // the cast throw.
    return findFragmentByTag(tag) as SpacePasswordDialogFragment?
}

/**
 * Shows the dialog under TAG so that getSpacePasswordDialogFragment can find it later.
 */
fun FragmentManager.show(
    fragment: SpacePasswordDialogFragment,
) = fragment.show(this, SpacePasswordDialogFragment.TAG)
