/*
 * Edits a space's security settings: the member-only (private) flag, the public flag, a numeric
 * PIN password and which guests the PIN applies to. Changes are saved only when the user taps an
 * apply entry. Preference listeners push edits into the activity-scoped
 * SpaceSettingsSecurityViewModel. Its observers adjust dependent preferences and call
 * updateSecurityApplyChanges, which compares the view model with the shared topic and toggles
 * showSecurityApplyChanges to show and scroll to the apply entry. saveSecuritySettings repeats
 * that comparison, writes the differences into the topic, saves through api and posts the topic
 * again, which reruns setupWithTopic and hides the apply entry.
 */
package io.zang.spaces.ui.space;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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
import io.zang.spaces.ui.direct.SpaceSettingsSecurityViewModel;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class SpaceSettingsSecurityFragment extends DaggerPreferenceFragmentCompat {

	private static final String TAG = "SpaceSettingsFragment";

	/**
	 * The same limit bounds both the length filter on the input box and the upper end of the PIN
	 * pattern.
	 */
	private static final int MAX_CONFERENCE_PIN_LENGTH = 10;
	/**
	 * The pattern is matched against the whole text. It accepts either no text or 6 to 10 digits:
	 * "12345" fails, "123456" passes, and anything longer than 10 characters is already blocked by
	 * the length filter.
	 */
	static final Pattern CONFERENCE_PIN_PATTERN = Pattern.compile("^$|[0-9]{6," + MAX_CONFERENCE_PIN_LENGTH + "}");

	/**
	 * The policy is compared with equals against these two values, so a null or any other value
	 * matches neither.
	 */
	private static final String PASSWORD_POLICY_ALL_GUESTS = "allGuests";
	private static final String PASSWORD_POLICY_PHONE_GUESTS = "phoneGuests";

	@Inject
	protected LoganAPI api;

	private Preference privateSpaceNotice;
	private Preference applySecuritySettings;
	private Preference roomNotice;

	private SpaceSettingsSecurityViewModel viewModel;
	private SpaceSettingsViewModel spaceSettingsViewModel;
	private SwitchPreferenceCompat switchPrivate;
	private SwitchPreferenceCompat switchPublic;
	private EditTextPreference password;
	private ListPreference passwordPolicy;
	private boolean isAdmin;
	private boolean isPersonal;

	@Override
	public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
		setPreferencesFromResource(R.xml.space_settings_security, rootKey);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.spaceSettingsViewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel.class);

		this.spaceSettingsViewModel.getTopicLiveData().observe(getViewLifecycleOwner(), this::onTopicUpdated);

		this.viewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsSecurityViewModel.class);
		// Private mode changes which other preferences are visible before the apply check runs.
		this.viewModel.getPrivateSpace().observe(getViewLifecycleOwner(), privateSpace -> {
			onPrivateSpaceChanged(privateSpace);
			updateSecurityApplyChanges();
		});
		this.viewModel.getPublicSpace().observe(getViewLifecycleOwner(), publicSpace -> updateSecurityApplyChanges());
		this.viewModel.getPassword().observe(getViewLifecycleOwner(), password -> {
			onPasswordChanged(password);
			updateSecurityApplyChanges();
		});
		// This is the only place that shows or hides the apply entry in response to the computed
		// flag.
		this.viewModel.getShowSecurityApplyChanges().observe(getViewLifecycleOwner(), this::onShowSecurityApplyChangesChanged);

		this.viewModel.getPasswordPolicy().observe(getViewLifecycleOwner(), policy -> {
			// The private state and password are read from the preferences here, not from the view
			// model.
			updateRoomNoticeVisibility(this.switchPrivate.isChecked(), isPasswordPolicyAllGuests(policy), this.password.getText());
			updateSecurityApplyChanges();
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//Security
		this.switchPrivate = findPreference("switch_private");
		this.switchPrivate.setOnPreferenceChangeListener((preference, newValue) -> {
			boolean value = (boolean) newValue;
			SpaceSettingsSecurityFragment.this.viewModel.getPrivateSpace().setValue(value);
			return true;
		});
		this.privateSpaceNotice = findPreference("private_space_notice");

		this.switchPublic = findPreference("switch_public");
		this.switchPublic.setOnPreferenceChangeListener((preference, newValue) -> {
			boolean value = (boolean) newValue;
			SpaceSettingsSecurityFragment.this.viewModel.getPublicSpace().setValue(value);
			return true;
		});

		this.password = findPreference("password");
		this.password.setOnBindEditTextListener(editText -> {
			// The input allows digits with the decimal flag, and the filter caps it at the PIN
			// length limit.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONFERENCE_PIN_LENGTH)});
			// This puts the cursor at the end of any existing PIN.
			editText.setSelection(editText.getText().length());
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					//Do nothing
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					//Do nothing
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit is checked against the pattern. An invalid PIN shows the warning
					// and disables the dialog's positive button (android.R.id.button1, found from
					// the edit text's root view), so it cannot be confirmed.
					boolean pinLooksValid = CONFERENCE_PIN_PATTERN.matcher(s).matches();
					editText.setError(pinLooksValid ? null : getString(R.string.password_length_warning));
					editText.getRootView().findViewById(android.R.id.button1).setEnabled(pinLooksValid);
				}
			});
		});
		this.password.setOnPreferenceChangeListener((preference, newValue) -> {
			String value = (String) newValue;
			SpaceSettingsSecurityFragment.this.viewModel.getPassword().setValue(value);
			// The policy list is enabled only for admins with a non-empty PIN; clearing the PIN
			// disables it straight away.
			this.passwordPolicy.setEnabled(this.isAdmin && !TextUtils.isEmpty(value));
			return true;
		});

		this.passwordPolicy = findPreference("password_policy");
		this.passwordPolicy.setOnPreferenceChangeListener((preference, newValue) -> {
			SpaceSettingsSecurityFragment.this.viewModel.getPasswordPolicy().setValue((String) newValue);
			return true;
		});

		this.roomNotice = findPreference("room_notice");

		this.applySecuritySettings = findPreference("apply_security_settings");
		// Returning true marks the click as handled.
		this.applySecuritySettings.setOnPreferenceClickListener(preference -> {
			saveSecuritySettings();
			return true;
		});
	}

	private void setupWithTopic(LoganTopic topic) {
		if (topic.title == null) {
			topic.title = "";
		}

		this.isAdmin = topic.isAdmin();
		this.isPersonal = topic.isPersonal();

		boolean privateSpace = topic.isMemberOnlySpace();
		boolean publicSpace = topic.isPublic();
		String password = getPasswordString(topic);

		this.viewModel.getPrivateSpace().setValue(privateSpace);
		this.switchPrivate.setChecked(privateSpace);
		// Only admins of a non-personal topic can see the private switch. The notice on the next
		// line also requires the space to be private.
		this.switchPrivate.setVisible(this.isAdmin && !this.isPersonal);
		this.privateSpaceNotice.setVisible(this.isAdmin && !this.isPersonal && privateSpace);

		this.viewModel.getPublicSpace().setValue(publicSpace);
		this.switchPublic.setChecked(publicSpace);
		// The public switch is hidden whenever the space is private.
		this.switchPublic.setVisible(this.isAdmin && !this.isPersonal && !privateSpace);

		this.viewModel.getPassword().setValue(password);
		this.password.setText(password);
		// Only admins can edit the PIN.
		this.password.setEnabled(this.isAdmin);

		// The phoneGuests flag selects phoneGuests; every other case, including neither flag being
		// set, is shown as allGuests.
		if (topic.getSettings().isPasswordRequiredPhoneGuestsSet()) {
			this.passwordPolicy.setValue(PASSWORD_POLICY_PHONE_GUESTS);
			this.viewModel.getPasswordPolicy().setValue(PASSWORD_POLICY_PHONE_GUESTS);
		} else {
			this.passwordPolicy.setValue(PASSWORD_POLICY_ALL_GUESTS);
			this.viewModel.getPasswordPolicy().setValue(PASSWORD_POLICY_ALL_GUESTS);
		}
		this.passwordPolicy.setEnabled(this.isAdmin && !TextUtils.isEmpty(password));
		// The policy list is hidden for private spaces, just as the password is in
		// onPrivateSpaceChanged.
		this.passwordPolicy.setVisible(this.isAdmin && !privateSpace);

		updateRoomNoticeVisibility(privateSpace, isPasswordPolicyAllGuests(this.passwordPolicy.getValue()), password);

		// The apply entry is hidden last, after all the view-model writes above, so the screen for
		// a newly received topic starts with it hidden.
		this.applySecuritySettings.setVisible(false);
	}

	@SuppressWarnings("unused")
	private String getTopicName(LoganTopic topic) {
		return topic.isPersonal() && topic.isAdmin() ? getString(R.string.my_meeting_room) : topic.title;
	}

	private void updateRoomNoticeVisibility(boolean isPrivateSpace, boolean isPasswordPolicyAllGuests, String password) {
		if (isPrivateSpace || TextUtils.isEmpty(password) || !isPasswordPolicyAllGuests) {
			this.roomNotice.setVisible(false);
		} else {
			this.roomNotice.setVisible(false);
		}
	}

	private void onTopicUpdated(LoganTopic topic) {
		setupWithTopic(topic);
	}

	private void onPrivateSpaceChanged(Boolean privateSpace) {
		this.privateSpaceNotice.setVisible(this.isAdmin && privateSpace);
		this.switchPublic.setVisible(this.isAdmin && !this.isPersonal && !privateSpace);
		if (privateSpace) {
			// Turning private on also unchecks the public switch.
			this.switchPublic.setChecked(false);
		}
		// The PIN preference is hidden for private spaces.
		this.password.setVisible(!privateSpace);
		this.passwordPolicy.setVisible(this.isAdmin && !privateSpace);

		updateRoomNoticeVisibility(privateSpace, isPasswordPolicyAllGuests(this.passwordPolicy.getValue()), this.password.getText());
	}

	private void onPasswordChanged(String password) {
		this.passwordPolicy.setEnabled(this.isAdmin && !TextUtils.isEmpty(password));
		updateRoomNoticeVisibility(this.switchPrivate.isChecked(), isPasswordPolicyAllGuests(this.passwordPolicy.getValue()), password);
	}

	private boolean isPasswordPolicyAllGuests(String policy) {
		// The constant is the receiver, so a null policy simply gives false.
		return PASSWORD_POLICY_ALL_GUESTS.equals(policy);
	}

	private void onShowSecurityApplyChangesChanged(Boolean showSecurityApplyChanges) {
		this.applySecuritySettings.setVisible(showSecurityApplyChanges);
		if(showSecurityApplyChanges) {
			// The list scrolls so that the newly shown apply entry is on screen.
			scrollToPreference("apply_security_settings");
		}
	}

	private void updateSecurityApplyChanges() {
		LoganTopic topic = this.spaceSettingsViewModel.getTopic();

		boolean privateSpaceChanged = hasPrivateSpaceValueChanged(topic);
		boolean publicSpaceChanged = hasPublicSpaceValueChanged(topic);
		boolean passwordChanged = hasPasswordChanged(topic);
		boolean passwordPolicyChanged = hasPasswordPolicyChanged(topic);
		// Any single difference is enough. Example: the topic is not public and the user switches
		// public on, so publicSpaceChanged is true and the apply entry is shown.
		boolean shouldShowApplySecurityChange = privateSpaceChanged || publicSpaceChanged || passwordChanged || passwordPolicyChanged;

		this.viewModel.getShowSecurityApplyChanges().setValue(shouldShowApplySecurityChange);
	}

	private boolean hasPrivateSpaceValueChanged(LoganTopic topic) {
		return topic.isMemberOnlySpace() != this.viewModel.getPrivateSpaceValue();
	}

	private boolean hasPublicSpaceValueChanged(LoganTopic topic) {
		return topic.isPublic() != this.viewModel.getPublicSpaceValue();
	}

	private boolean hasPasswordChanged(LoganTopic topic) {
		String passwordFromViewModel = this.viewModel.getPasswordValue();
		String passwordFromTopic = getPasswordString(topic);

		boolean passwordEqual;
		// A null and an empty PIN count as equal; for example, a topic with no password and a
		// view-model value of "" is unchanged. A view-model value of "123456" against no topic
		// password counts as a change.
		if (TextUtils.isEmpty(passwordFromTopic) && TextUtils.isEmpty(passwordFromViewModel)) {
			passwordEqual = true;
		} else {
			passwordEqual = passwordFromViewModel.equals(passwordFromTopic);
		}

		return !passwordEqual;
	}

	/**
	 * A null policy counts as unchanged. A change is reported when the topic has the opposite flag
	 * set, or when neither flag is set (shown as allGuests) and phoneGuests is chosen.
	 */
	private boolean hasPasswordPolicyChanged(LoganTopic topic) {
		String policyFromViewModel = this.viewModel.getPasswordPolicy().getValue();
		if (policyFromViewModel == null) {
			return false;
		}

		if (topic.getSettings().isPasswordRequiredPhoneGuestsSet() && PASSWORD_POLICY_ALL_GUESTS.equals(policyFromViewModel)) {
			return true;
		} else if ((topic.getSettings().isPasswordRequiredAllGuestsSet() || !topic.getSettings().isPasswordRequiredPhoneGuestsSet()) && PASSWORD_POLICY_PHONE_GUESTS.equals(policyFromViewModel)) {
			return true;
		}

		return false;
	}

	private void saveSecuritySettings() {
		boolean topicUpdated = false;
		LoganTopic topic = this.spaceSettingsViewModel.getTopic();

		boolean privateSpaceChanged = hasPrivateSpaceValueChanged(topic);
		boolean publicSpaceChanged = hasPublicSpaceValueChanged(topic);
		boolean passwordChanged = hasPasswordChanged(topic);
		boolean passwordPolicyChanged = hasPasswordPolicyChanged(topic);

		if (privateSpaceChanged) {
			// The value is toggled rather than set, which is valid only because the check above
			// found that the topic's value differs from the view model's.
			topic.toggleMemberOnlySpace();
			topicUpdated = true;
		}

		if (publicSpaceChanged) {
			topic.toggleRestrictionGuestHistoryAccess();
			topicUpdated = true;
		}

		if (passwordChanged) {
			topic.setPassword(this.viewModel.getPasswordValue());
			topicUpdated = true;
		}

		// The chosen policy flag is set to true; its setter clears the other flag.
		if (passwordPolicyChanged) {
			// hasPasswordPolicyChanged returns true only for one of the two constants, so one of
			// these branches always applies when this block runs.
			if (PASSWORD_POLICY_PHONE_GUESTS.equals(this.viewModel.getPasswordPolicy().getValue())) {
				topic.getSettings().setPasswordRequiredPhoneGuest(true);
				topicUpdated = true;
			} else if (PASSWORD_POLICY_ALL_GUESTS.equals(this.viewModel.getPasswordPolicy().getValue())) {
				topic.getSettings().setPasswordRequiredAllGuests(true);
				topicUpdated = true;
			}
		}

		if (topicUpdated) {
			api.saveTopicNameAndSettings(topic);
			// Posting the topic again notifies every observer of the shared topic LiveData, which
			// reruns setupWithTopic here and hides the apply entry.
			this.spaceSettingsViewModel.getTopicLiveData().setValue(topic);
		}
	}

	private static String getPasswordString(LoganTopic topic) {
		// A missing password becomes "", so callers never receive null.
		return topic.getPassword() != null ? topic.getPassword() : "";
	}
}
