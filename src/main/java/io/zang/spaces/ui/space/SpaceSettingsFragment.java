/*
 * Runs a preferences screen that edits a space's name and its security settings: member-only,
 * public, a numeric PIN password and a password policy. onViewCreated binds each preference and
 * sends user edits into LiveData on the activity-scoped SpaceSettingsViewModel. onActivityCreated
 * observes that LiveData, so each edit comes back to update visibility and to recheck whether any
 * security value differs from the topic. Each topic emission runs setupWithTopic, which copies the
 * topic into both the preferences and the view model. A name change is saved at once, while
 * security changes wait for the apply preference, which writes only the fields that differ and
 * then republishes the topic.
 */
package io.zang.spaces.ui.space;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class SpaceSettingsFragment extends DaggerPreferenceFragmentCompat {
    private static final String TAG = "SpaceSettingsFragment";
    private EditTextPreference editSpaceName;
    private SwitchPreferenceCompat switchPrivate;
    private Preference privateSpaceNotice;
    private SwitchPreferenceCompat switchPublic;
    private EditTextPreference password;
    private ListPreference passwordPolicy;
    private Preference roomNotice;
    private Preference applySecuritySettings;
    private SpaceSettingsViewModel viewModel;
    /**
     * Accepts an empty string (no password) or 6 to 10 digits, checked with matches() against the
     * whole text: "" and "123456" pass, "12345" fails.
     */
    static final Pattern CONFERENCE_PIN_PATTERN = Pattern.compile("^$|[0-9]{6,10}");
    /**
     * Same upper bound as the pattern; used as the EditText length filter, so typing can never go
     * past 10 digits.
     */
    private static final int MAX_CONFERENCE_PIN_LENGTH = 10;
    /**
     * isAdmin and isPersonal are cached from the last topic in setupWithTopic and read later by
     * listeners and observers.
     */
    private boolean isAdmin;
    private boolean isPersonal;

    @Inject protected LoganAPI api;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.space_settings, rootKey);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same SpaceSettingsViewModel instance that any
        // other fragment of this activity gets. The observers below use the preference fields,
        // which onViewCreated has already assigned by this point in the lifecycle.
        viewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel.class);

        viewModel.getTopicLiveData()
                .observe(getViewLifecycleOwner(), this::onTopicUpdated);

        // LiveData sends its current value to an observer when the observer becomes active, so a
        // name left in the view model reaches saveSpaceName again on restart; that method saves
        // only when the name differs from the title.
        viewModel.getSpaceName().observe(getViewLifecycleOwner(), spaceName -> saveSpaceName());
        // setupWithTopic also sets this value, so a topic refresh runs this observer as well as a
        // switch toggle does.
        viewModel.getPrivateSpace().observe(getViewLifecycleOwner(), isPrivate -> {
            onPrivateSpaceChanged(isPrivate);
            updateSecurityApplyChanges();
        });
        viewModel.getPublicSpace().observe(getViewLifecycleOwner(), isPublic -> {
            updateSecurityApplyChanges();
        });
        viewModel.getPassword().observe(getViewLifecycleOwner(), password -> {
            onPasswordChanged(password);
            updateSecurityApplyChanges();
        });
        // updateSecurityApplyChanges writes this flag, and this observer turns the flag into the
        // visibility of the apply button.
        viewModel.getShowSecurityApplyChanges().observe(getViewLifecycleOwner(), this::onShowSecurityApplyChangesChanged);
        viewModel.getPasswordPolicy().observe(getViewLifecycleOwner(), policy -> {
            // Reads the private state and the password from the widgets, not from the view model.
            updateRoomNoticeVisibility(switchPrivate.isChecked(), isPasswordPolicyAllGuests(policy), password.getText());
            updateSecurityApplyChanges();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editSpaceName = findPreference("space_name");
        //noinspection ConstantConditions
        editSpaceName.setOnPreferenceChangeListener((preference, newValue) -> {
            viewModel.getSpaceName().setValue((String) newValue);
            return true;
        });
        // Runs each time the dialog's EditText is bound. The watcher disables the dialog's
        // positive button (button1) while the field is empty, so a blank name can't be committed.
        editSpaceName.setOnBindEditTextListener(text -> {
            text.setSingleLine(true);
            text.setSelection(text.getText().length());
            text.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only emptiness is checked here; a name made only of spaces passes, and
                    // saveSpaceName drops it after trimming.
                    boolean enable = !TextUtils.isEmpty(s.toString());
                    //noinspection ConstantConditions
                    text.getRootView().findViewById(android.R.id.button1).setEnabled(enable);
                }
            });
        });

        switchPrivate = findPreference("switch_private");
        //noinspection ConstantConditions
        switchPrivate.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isPrivate = (boolean) newValue;
            viewModel.getPrivateSpace().setValue(isPrivate);
            return true;
        });

        privateSpaceNotice = findPreference("private_space_notice");

        switchPublic = findPreference("switch_public");
        //noinspection ConstantConditions
        switchPublic.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isPublic = (boolean) newValue;
            viewModel.getPublicSpace().setValue(isPublic);
            return true;
        });

        password = findPreference("password");
        //noinspection ConstantConditions
        password.setOnBindEditTextListener(text -> {
            // Number input type; together with the length filter it keeps entry close to the PIN
            // pattern.
            text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(MAX_CONFERENCE_PIN_LENGTH);
            text.setFilters(filterArray);
            text.setSelection(text.getText().length());
            text.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For "12345" the pattern fails, so an error is shown and OK is disabled. For
                    // "" it matches, which allows the password to be cleared.
                    boolean enable = CONFERENCE_PIN_PATTERN.matcher(s).matches();
                    text.setError(enable ? null : getString(R.string.password_length_warning));
                    //noinspection ConstantConditions
                    text.getRootView().findViewById(android.R.id.button1).setEnabled(enable);
                }
            });
        });
        password.setOnPreferenceChangeListener((preference, newValue) -> {
            String newPassword = (String) newValue;
            viewModel.getPassword().setValue(newPassword);
            // The policy can be changed only by an admin, and only while a password is set.
            passwordPolicy.setEnabled(isAdmin && !TextUtils.isEmpty(newPassword));
            return true;
        });

        // The password listener above uses this field only when it is called, which happens after
        // this assignment.
        passwordPolicy = findPreference("password_policy");
        //noinspection ConstantConditions
        passwordPolicy.setOnPreferenceChangeListener((preference, newValue) -> {
            viewModel.getPasswordPolicy().setValue((String) newValue);
            return true;
        });

        roomNotice = findPreference("room_notice");

        applySecuritySettings = findPreference("apply_security_settings");
        //noinspection ConstantConditions
        applySecuritySettings.setOnPreferenceClickListener(preference -> {
            saveSecuritySettings();
            return true;
        });
    }

    private void setupWithTopic(LoganTopic topic) {
        // Replaces a null title on the topic object itself with "", so getTopicName and the equals
        // check in saveSpaceName get a string.
        if (topic.title == null) {
            topic.title = "";
        }

        isAdmin = topic.isAdmin();
        isPersonal = topic.isPersonal();
        boolean isPrivate = topic.isMemberOnlySpace();
        String thePassword = getPasswordString(topic);

        // Only admins of non-personal spaces may rename them.
        boolean enableSpaceNameChange = isAdmin && !isPersonal;
        editSpaceName.setText(getTopicName(topic));
        editSpaceName.setEnabled(enableSpaceNameChange);

        // Each setValue on the view model synchronously calls any active observer from
        // onActivityCreated, which reruns the change check against the topic.
        viewModel.getPrivateSpace().setValue(isPrivate);
        switchPrivate.setChecked(isPrivate);
        switchPrivate.setVisible(isAdmin && !isPersonal);
        privateSpaceNotice.setVisible(isAdmin && !isPersonal && isPrivate);

        viewModel.getPublicSpace().setValue(topic.isPublic());
        switchPublic.setChecked(topic.isPublic());
        switchPublic.setVisible(isAdmin && !isPersonal && !isPrivate);

        viewModel.getPassword().setValue(thePassword);
        password.setText(thePassword);
        password.setEnabled(isAdmin);

        // A topic with the phone-guest flag maps to "phoneGuests". Every other case, including
        // neither flag set, maps to "allGuests".
        String policy;
        if (topic.getSettings().isPasswordRequiredPhoneGuestsSet()) {
            policy = "phoneGuests";
        } else {
            policy = "allGuests";
        }
        passwordPolicy.setValue(policy);
        viewModel.getPasswordPolicy().setValue(policy);
        passwordPolicy.setEnabled(isAdmin && !TextUtils.isEmpty(thePassword));
        // The policy list is hidden for member-only spaces.
        passwordPolicy.setVisible(isAdmin && !isPrivate);

        updateRoomNoticeVisibility(isPrivate, isPasswordPolicyAllGuests(passwordPolicy.getValue()), thePassword);
        // Hides the apply button directly and leaves the view model's show flag as it is.
        applySecuritySettings.setVisible(false);
    }

    private String getTopicName(LoganTopic topic) {
        if (topic.isPersonal() && topic.isAdmin()) {
            return getString(R.string.my_meeting_room);
        }
        return topic.title;
    }

    private void updateRoomNoticeVisibility(boolean isPrivate, boolean allGuests, String enteredPassword) {
        // The room notice is always hidden, whatever the arguments.
        roomNotice.setVisible(false);
    }

    private void onTopicUpdated(LoganTopic topic) {
        setupWithTopic(topic);
    }

    private void onPrivateSpaceChanged(Boolean isPrivate) {
        privateSpaceNotice.setVisible(isAdmin && isPrivate);
        switchPublic.setVisible(isAdmin && !isPersonal && !isPrivate);
        // setChecked only updates the widget and does not run the change listener, so the view
        // model's public value keeps its previous value.
        if (isPrivate) {
            switchPublic.setChecked(false);
        }
        // Member-only spaces hide the password field.
        password.setVisible(!isPrivate);
        passwordPolicy.setVisible(isAdmin && !isPrivate);
        updateRoomNoticeVisibility(isPrivate, isPasswordPolicyAllGuests(passwordPolicy.getValue()), password.getText());
    }

    private void onPasswordChanged(String newPassword) {
        passwordPolicy.setEnabled(isAdmin && !TextUtils.isEmpty(newPassword));
        updateRoomNoticeVisibility(switchPrivate.isChecked(), isPasswordPolicyAllGuests(passwordPolicy.getValue()), newPassword);
    }

    /**
     * A null policy gives false.
     */
    private boolean isPasswordPolicyAllGuests(String policy) {
        return "allGuests".equals(policy);
    }

    private void onShowSecurityApplyChangesChanged(Boolean showApplyChanges) {
        applySecuritySettings.setVisible(showApplyChanges);
        if (showApplyChanges) {
            // Scrolls so the newly shown apply button comes into view.
            scrollToPreference("apply_security_settings");
        }
    }

    /**
     * Shows the apply button if any of the four values differs from the topic. Example: the topic
     * is not public and the switch is turned on, so publicChanged is true and the flag becomes
     * true.
     */
    private void updateSecurityApplyChanges() {
        LoganTopic topic = viewModel.getTopic();
        boolean privateChanged = hasPrivateSpaceValueChanged(topic);
        boolean publicChanged = hasPublicSpaceValueChanged(topic);
        boolean passwordValueChanged = hasPasswordChanged(topic);
        boolean passwordPolicyChanged = hasPasswordPolicyChanged(topic);

        boolean showApplyChanges = privateChanged || publicChanged || passwordValueChanged || passwordPolicyChanged;
        viewModel.getShowSecurityApplyChanges().setValue(showApplyChanges);
    }

    private boolean hasPrivateSpaceValueChanged(LoganTopic topic) {
        boolean value = topic.isMemberOnlySpace();
        boolean newValue = viewModel.getPrivateSpaceValue();
        return value != newValue;
    }

    private boolean hasPublicSpaceValueChanged(LoganTopic topic) {
        boolean value = topic.isPublic();
        boolean newValue = viewModel.getPublicSpaceValue();
        return value != newValue;
    }

    /**
     * A null topic password counts as "". If both sides are empty there is no change, so null
     * versus "" gives false, while "123456" versus "654321" gives true.
     */
    private boolean hasPasswordChanged(LoganTopic topic) {
        String newValue = viewModel.getPasswordValue();
        String value = getPasswordString(topic);
        if (TextUtils.isEmpty(value) && TextUtils.isEmpty(newValue)) {
            return false;
        }
        return !newValue.equals(value);
    }

    /**
     * A null policy counts as unchanged. Switching from one set flag to the other policy counts as
     * a change. If the topic has neither flag (shown as "allGuests"), choosing "phoneGuests" is a
     * change.
     */
    private boolean hasPasswordPolicyChanged(LoganTopic topic) {
        String newPolicy = viewModel.getPasswordPolicy().getValue();
        if (newPolicy == null) {
            return false;
        }
        if (topic.getSettings().isPasswordRequiredPhoneGuestsSet() && "allGuests".equals(newPolicy)) {
            return true;
        }
        if ((topic.getSettings().isPasswordRequiredAllGuestsSet() || !topic.getSettings().isPasswordRequiredPhoneGuestsSet()) && "phoneGuests".equals(newPolicy)) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" for a null password, so callers can compare and display it without null checks.
     */
    private static String getPasswordString(LoganTopic topic) {
        String password = topic.getPassword();
        if (password == null) {
            password = "";
        }
        return password;
    }

    /**
     * Does nothing when there is no topic or the topic is personal. The untrimmed entry is
     * compared with the title, then trimmed: "  Design " against "Team" sets the title to "Design"
     * and saves. "   " trims to empty, so nothing is saved.
     */
    private void saveSpaceName() {
        LoganTopic topic = viewModel.getTopicLiveData().getValue();
        if (topic == null) {
            return;
        }
        String spaceName = viewModel.getSpaceName().getValue();
        if (topic.isPersonal()) {
            return;
        }
        boolean needToSave = false;
        if (!spaceName.equals(topic.title)) {
            spaceName = spaceName.trim();
            if (!spaceName.isEmpty()) {
                topic.title = spaceName;
                needToSave = true;
            }
        }
        if (needToSave) {
            // Only sends the mutated topic to the API; unlike saveSecuritySettings, it does not
            // republish the topic LiveData.
            api.saveTopicNameAndSettings(topic);
        }
    }

    /**
     * Private and public changes are applied with toggles. Each flag is true only when the topic
     * value differs from the view-model value, so one toggle brings the topic to the value in the
     * view model.
     */
    private void saveSecuritySettings() {
        LoganTopic topic = viewModel.getTopic();
        boolean needToSave = false;
        boolean privateChanged = hasPrivateSpaceValueChanged(topic);
        boolean publicChanged = hasPublicSpaceValueChanged(topic);
        boolean passwordValueChanged = hasPasswordChanged(topic);
        boolean passwordPolicyChanged = hasPasswordPolicyChanged(topic);

        if (privateChanged) {
            topic.toggleMemberOnlySpace();
            needToSave = true;
        }
        if (publicChanged) {
            topic.toggleRestrictionGuestHistoryAccess();
            needToSave = true;
        }
        if (passwordValueChanged) {
            topic.setPassword(viewModel.getPasswordValue());
            needToSave = true;
        }
        if (passwordPolicyChanged) {
            // Sets only the chosen flag to true and leaves the other flag as it is.
            if ("phoneGuests".equals(viewModel.getPasswordPolicy().getValue())) {
                topic.getSettings().setPasswordRequiredPhoneGuest(true);
                needToSave = true;
            } else if ("allGuests".equals(viewModel.getPasswordPolicy().getValue())) {
                topic.getSettings().setPasswordRequiredAllGuests(true);
                needToSave = true;
            }
        }
        if (needToSave) {
            api.saveTopicNameAndSettings(topic);
            // Republishing the topic runs onTopicUpdated, so setupWithTopic reloads every
            // preference from the saved topic and hides the apply button.
            viewModel.getTopicLiveData().setValue(topic);
        }
    }
}
