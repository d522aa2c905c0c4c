/*
 * Collects a friend's e-mail address and sends an invitation through loganAPI.sendInvitation.
 * Every text change runs validateEmail, which relabels the send button and enables or disables it.
 * The button and the keyboard's send action both call tryTell. tryTell either stores the developer
 * tools flag for the special code, or starts the request, marks the screen busy and waits for
 * onTryResult to handle the status code on the UI thread.
 */
package io.zang.spaces;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jaltatia.spaces.R;
import com.briveza.os.DroidTweaks;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Inject;

public class TellAFriendActivity extends DaggerAppCompatActivity {
    /**
     * Typed exactly, after trimming, this text fails the e-mail pattern but is still accepted, and
     * tryTell then turns developer tools on instead of sending anything.
     */
    private static final String DEV_OPTIONS_TOGGLE_CODE = "@@@@@@";

    private EditText    edit;
    private Button      buttonStart;
    /**
     * True while an invitation request is outstanding. Only setTrying changes it, and tryTell
     * ignores calls while it is set, so repeated taps send a single request.
     */
    private boolean     trying = false;
    @Inject
    protected LoganAPI loganAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tell_a_friend);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView textTitle = findViewById(com.daasuu.bl.R.id.title);
        textTitle.setText(R.string.tell_a_friend_about_spaces);

        TextView textDescr = findViewById(R.id.description);
        textDescr.setText(R.string.tell_your_friends);

        edit = findViewById(R.id.edit);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edit.setHint(R.string.enter_email_friend);

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEmail();
            }
        });

        // Returning true consumes the send action; any other action falls through to the default
        // handling.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                tryTell();
                return true;
            }
            return false;
        });



        buttonStart = findViewById(R.id.start);
        buttonStart.setAllCaps(false);
        buttonStart.setText(R.string.send);
        buttonStart.setOnClickListener(v -> tryTell());
        // Starts disabled; the validateEmail call right after sets the real label and state for
        // whatever text the field holds.
        buttonStart.setEnabled(false);

        validateEmail();
    }

    // Returns the valid e-mail, the developer tools code, or null
    private String validateEmail() {
        String email = edit.getText().toString().trim();
        String emailValidated = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                ? email
                : null;
        if ( emailValidated == null && email.equals(DEV_OPTIONS_TOGGLE_CODE)) {
            buttonStart.setText(getString(R.string.toggle_dev_tools));
            emailValidated = email;
        } else {
            buttonStart.setText(R.string.send);
        }
        buttonStart.setEnabled(emailValidated != null);

        return emailValidated;
    }

    private void tryTell() {
        // The developer code is checked before the busy guard. The flag is saved with apply(), and
        // clearing the text runs validateEmail again through the watcher before the activity
        // finishes.
        if (DEV_OPTIONS_TOGGLE_CODE.equals(validateEmail())) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(PreferenceKeys.PREF_ENABLE_DEVELOPER_TOOLS, true)
                    .apply();
            buttonStart.setText(R.string.send);
            edit.setText("");
            finish();
            return;
        }
        if (trying) {
            return;
        }

        String email = validateEmail();
        if (email == null || email.isEmpty()) {
            return;
        }

        setTrying(true);
        loganAPI.sendInvitation(email, this::onTryResult);
    }

    private void setTrying(boolean value) {
        // Returns early when the state is unchanged, so the keyboard is hidden and the views are
        // updated only on a real transition.
        if (trying == value) {
            return;
        }

        trying = value;
        if (trying) {
            DroidTweaks.hideKeyboard(edit);
        }

        buttonStart.setEnabled(!trying);
        edit.setEnabled(!trying);
        edit.setAlpha(trying ? 0.5f : 1.0f);
        findViewById(R.id.busy).setVisibility(trying ? View.VISIBLE : View.GONE);
    }

    private void onTryResult(Integer value) {
        // Handling is posted to the UI thread because the callback may arrive on another thread.
        // It stops if the activity is already closing, so no view is touched after finish.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            setTrying(false);

            // Status -1 closes quietly, and 0 shows a success toast and closes. Any other value
            // shows an error toast and leaves the form enabled for another try.
            if (value == -1) {
                finish();
            } else if (value == 0) {
                UCToast.show(this, UCToast.POPUP_KIND_INFO,
                        getString(R.string.success), getString(R.string.invite_sent), Toast.LENGTH_LONG  );
                finish();
            } else {
                UCToast.show(this, UCToast.POPUP_KIND_ERROR,
                        getString(R.string.oops), getString(R.string.something_went_wrong), Toast.LENGTH_LONG  );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        edit.requestFocus();
        edit.postDelayed(() -> DroidTweaks.showKeyboard(edit), 100);
    }
}
