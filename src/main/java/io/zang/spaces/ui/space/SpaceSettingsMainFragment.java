/*
 * Shows the root space-settings preference screen and hides its meeting entry from anyone who is
 * not an admin of the current topic. The fragment lifecycle runs onViewCreated, which looks up the
 * preferences, before onActivityCreated, which registers the observer on the activity-scoped
 * SpaceSettingsViewModel. Every topic that view model emits then goes through onTopicUpdated into
 * setupWithTopic.
 */
package io.zang.spaces.ui.space;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import javax.inject.Inject;

public class SpaceSettingsMainFragment extends DaggerPreferenceFragmentCompat {

	private static final String TAG = SpaceSettingsMainFragment.class.getSimpleName();

	@Inject
	protected LoganAPI api;

	private Preference screenGeneral;
	private Preference screenMeeting;
	private Preference screenSecurity;

	private SpaceSettingsViewModel spaceSettingsViewModel;
	private boolean isAdmin;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.space_settings_main, rootKey);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.spaceSettingsViewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel.class);
		// The observer is bound to the view lifecycle, so it is dropped along with the view, and
		// LiveData hands it the latest topic as soon as it becomes active.
		this.spaceSettingsViewModel.getTopicLiveData().observe(getViewLifecycleOwner(), this::onTopicUpdated);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		screenGeneral = findPreference("space_settings_screen_general");
		screenMeeting = findPreference("space_settings_screen_meeting");
		screenSecurity = findPreference("space_settings_screen_security");
	}

	private void setupWithTopic(LoganTopic topic) {
		// The null title is replaced on the topic object that the LiveData delivered, so every
		// holder of that object sees the empty title.
		if(topic.title == null) {
			topic.title = "";
		}
		this.isAdmin = topic.isAdmin();

		// This runs again for every emitted topic, so the meeting entry appears or disappears
		// whenever the admin flag changes.
		this.screenMeeting.setVisible(isAdmin);
	}

	private void onTopicUpdated(LoganTopic topic) {
		setupWithTopic(topic);
	}
}
