/*
 * Shows a dialog that asks for a meeting password and hands the typed value, with the join
 * operation it was created for, to the hosting context. The factory stores the operation and a
 * flag marking an earlier wrong password in the arguments, and onCreate reads them back.
 * onCreateDialog builds the view and buttons, while onStart and the text watcher keep OK enabled
 * only while the field is not empty. The host must implement the listener interface, which
 * onAttach checks. Confirming by OK or the keyboard reports the pin, and Cancel reports
 * cancellation.
 */
package io.zang.spaces.ui.space;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.util.DialogsKt;

public class ConferencePinDialogFragment extends DialogFragment {
    public static final String TAG = "ConferencePinDialogFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_JOIN_OPERATION = "EXTRA_JOIN_OPERATION";
    private static final String EXTRA_INVALID_PASSWORD = "EXTRA_INVALID_PASSWORD";

    /**
     * Join request passed back unchanged together with the entered pin.
     */
    private JoinMeetingOperation operation;

    /**
     * Only the pin callback is required, so hosts can pass a lambda; cancellation does nothing
     * unless overridden.
     */
    @FunctionalInterface
    public interface ConferencePinDialogListener {
        void onConferencePinEntered(JoinMeetingOperation operation, String conferencePin);

        default void onConferencePinCanceled() {
        }
    }

    private ConferencePinDialogListener listener;
    private EditText confPin;
    private TextView errorMessage;
    /**
     * True when the dialog reopens after a wrong password; only then does the watcher toggle the
     * error message.
     */
    private boolean wasInvalid;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // getDialog is null before the dialog is created, so the update is skipped then.
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (alertDialog != null) {
                boolean isValid = !TextUtils.isEmpty(editable.toString());
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setEnabled(isValid);
                // With an earlier wrong password, clearing the field shows the error again and
                // typing hides it; otherwise the error stays hidden.
                if (wasInvalid) {
                    errorMessage.setVisibility(isValid ? View.GONE : View.VISIBLE);
                }
            }
        }
    };

    public static ConferencePinDialogFragment newInstance(JoinMeetingOperation operation, boolean invalidPassword) {
        // Capacity 2 matches the two extras stored below.
        Bundle args = new Bundle(2);
        args.putParcelable(EXTRA_JOIN_OPERATION, operation);
        args.putBoolean(EXTRA_INVALID_PASSWORD, invalidPassword);
        ConferencePinDialogFragment fragment = new ConferencePinDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ConferencePinDialogFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The attached context itself must implement the listener, so a parent fragment that
            // implements it is not enough.
            listener = (ConferencePinDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ConferencePinDialogListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, operation stays null and wasInvalid stays false.
        if (args != null) {
            operation = args.getParcelable(EXTRA_JOIN_OPERATION);
            wasInvalid = args.getBoolean(EXTRA_INVALID_PASSWORD);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_conference_pin, null);

        confPin = dialogView.findViewById(R.id.password);
        confPin.addTextChangedListener(watcher);
        // An empty field consumes the event and keeps the dialog open; otherwise the pin is
        // reported and the dialog dismissed.
        confPin.setOnEditorActionListener((textView, actionId, event) -> {
            // hardware Enter key or the keyboard's "done" action
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                if (confPin.getText().length() == 0) {
                    return true;
                }
                onConferencePinEntered(getDialog());
                dismiss();
            }
            return false;
        });

        errorMessage = dialogView.findViewById(R.id.errorMessage);
        if (wasInvalid) {
            errorMessage.setText(R.string.invalid_password);
        }
        // Starts visible only in the retry case, matching what the watcher toggles later.
        errorMessage.setVisibility(wasInvalid ? View.VISIBLE : View.GONE);


        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setTitle(R.string.conference_pin_dialog_title)
                .setMessage(getString(R.string.enter_meeting_password))
                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConferencePinEntered(dialog))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onConferencePinCanceled(dialog))
                .create();
        DialogsKt.requestInputMethod(alertDialog);
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the positive button exists here; for example an empty
        // field starts with OK disabled.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setEnabled(!TextUtils.isEmpty(confPin.getText()));
        }
    }

    /**
     * Sends the current field text along with the stored operation to the listener.
     */
    private void onConferencePinEntered(DialogInterface dialog) {
        listener.onConferencePinEntered(operation, confPin.getText().toString());
    }

    /**
     * Notifies the listener first, then cancels the dialog.
     */
    private void onConferencePinCanceled(DialogInterface dialogInterface) {
        listener.onConferencePinCanceled();
        dialogInterface.cancel();
    }
}
