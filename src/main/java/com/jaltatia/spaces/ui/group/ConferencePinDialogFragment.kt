/*
 * Shows a password prompt for entering a space and hands the typed password, with the stored
 * EnterSpaceOperation, to the hosting activity's ConferencePinDialogListener. The operation and a
 * flag saying the last password was rejected arrive as fragment arguments through newInstance and
 * are read back in onCreate. onAttach binds the listener, and onCreateDialog builds the views
 * inside an AlertDialog. The OK button stays disabled while the field is empty: onStart sets its
 * first state once the dialog exists, and a text watcher updates it on every edit. Confirming
 * through OK or the keyboard's enter or done key reports the password, while Cancel reports
 * cancellation.
 */
package com.jaltatia.spaces.ui.group

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.jaltatia.android.spaces.utilities.requestInputMethod
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.EnterSpaceOperation

/**
 * A dialog fragment which asks for the space password (if the password entered earlier was invalid, displays error message appropriately)
 *
 */
class ConferencePinDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "ConferencePinDialogFragment"

        /**
         * Values go into the arguments bundle rather than fields so they survive the fragment
         * being recreated by the system.
         */
        fun newInstance(operation: EnterSpaceOperation, isInvalid: Boolean) = ConferencePinDialogFragment().apply {
            arguments =
                bundleOf(EXTRA_JOIN_OPERATION to operation, EXTRA_INVALID_PASSWORD to isInvalid)
        }
    }

    /**
     * Stays null unless the arguments contain it, and onConferencePinEntered dereferences it with
     * !!, so the fragment must be built through newInstance.
     */
    private var operation: EnterSpaceOperation? = null
    /**
     * True when the previous attempt failed with a wrong password; only then is the error text
     * shown and toggled.
     */
    private var wasInvalid: Boolean = false
    private lateinit var confPin: EditText
    private lateinit var errorMessage: TextView
    private lateinit var listener: ConferencePinDialogListener

    /**
     * Null until onCreateDialog has produced the dialog, which is why every caller uses a safe
     * call.
     */
    private val alertDialog: AlertDialog?
        get() = dialog as AlertDialog?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            operation = args.getParcelable(EXTRA_JOIN_OPERATION)
            wasInvalid = args.getBoolean(EXTRA_INVALID_PASSWORD)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a readable message if the host does not implement the
        // listener, instead of failing later on first use.
        listener = try {
            context as ConferencePinDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ConferencePinDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = layoutInflater.inflate(R.layout.dialog_conference_pin, null)

        val password = dialogView.findViewById<EditText>(R.id.password).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    alertDialog?.let {
                        // Any non-empty text counts as valid, so a single character such as "1"
                        // enables OK.
                        val isPinLengthCorrect = s.toString().length > 0
                        it.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = isPinLengthCorrect
                        // After a rejected password, typing hides the error and clearing the field
                        // back to empty shows it again.
                        if (wasInvalid) {
                            errorMessage.visibility = if (isPinLengthCorrect) View.GONE else View.VISIBLE
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            setOnEditorActionListener { v, actionId, event -> handleConfPinActionEvent(v, actionId, event) }
        }
        confPin = password

        val info = dialogView.findViewById<TextView>(R.id.errorMessage).apply {
            if (wasInvalid) {
                setText(R.string.invalid_password)
            }
            visibility = if (wasInvalid) View.VISIBLE else View.GONE
        }
        errorMessage = info
        return createAlertDialog(dialogView)
    }

    private fun createAlertDialog(dialogView: View): AlertDialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setTitle(R.string.space_password_protected)
            .setMessage(getString(R.string.enter_meeting_password))
            .setIcon(R.drawable.ic_lock_outline_black_24dp)
            .setPositiveButton(R.string.ok) { _, _ ->
                onConferencePinEntered()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                onConferencePinCanceled(dialog)
            }

        return builder.create().apply {
            requestInputMethod()
        }
    }

    override fun onStart() {
        super.onStart()
        // DialogFragment#onStart() is good place to add initial dialog behavior
        // At this point the dialog exists, we can call getButton()
        alertDialog?.apply {
            // The watcher only runs on later edits, so this sets the button for whatever text the
            // field already holds.
            getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = confPin.text.isNotEmpty()
        }
    }

    private fun handleConfPinActionEvent(
        v: TextView?,
        actionId: Int, event: KeyEvent?
    ): Boolean {
        return if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            // User pressed enter or "done" key. If the password field is empty
            //  we cannot proceed. Hence - consume the event
            if (confPin.text.isEmpty()) {
                true
            } else {
                onConferencePinEntered()
                dismiss()
                // Returns false even after dismissing, so the event is not reported as consumed.
                false
            }
        } else {
            false
        }
    }

    private fun onConferencePinEntered() {
        listener.onConferencePinEntered(operation!!, confPin.text.toString())
    }

    private fun onConferencePinCanceled(dialog: DialogInterface) {
        listener.onConferencePinCanceled()
        // The listener is notified before the dialog is cancelled.
        dialog.cancel()
    }
}
