/*
 * Edits a space's meeting switches and saves changed values straight to the server. The switch
 * listeners write the user's choices into the activity-scoped SpaceSettingsMeetingViewModel. The
 * observers on its auto-mute and deny-unmute values call saveMeetingSettings, which compares them
 * with the topic held by the shared SpaceSettingsViewModel and saves through api only when one of
 * them differs. Each topic the shared view model emits runs setupWithTopic, which refreshes the
 * switches and view-model values while isApplyingTopic suppresses saving. The preferences are
 * looked up in onViewCreated, which runs before onActivityCreated registers these observers.
 */
package io.zang.spaces.ui.space;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.SwitchPreferenceCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.direct.SpaceSettingsMeetingViewModel;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import javax.inject.Inject;

public class SpaceSettingsMeetingFragment extends DaggerPreferenceFragmentCompat {

	private static final String TAG = SpaceSettingsMeetingFragment.class.getSimpleName();

	@Inject
	protected LoganAPI api;

	private SpaceSettingsViewModel spaceSettingsViewModel;
	private SpaceSettingsMeetingViewModel viewModel;

	private SwitchPreferenceCompat switchDenyAttendeesUnmute;
	private SwitchPreferenceCompat switchLargeMeetingReserve;
	private SwitchPreferenceCompat switchAutoMuteAttendees;
	private boolean isAdmin;
	/**
	 * This flag is true only while setupWithTopic copies topic values in; saveMeetingSettings does
	 * nothing while it is set.
	 */
	private boolean isApplyingTopic;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.space_settings_meeting, rootKey);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		this.spaceSettingsViewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel.class);
    super.onActivityCreated(savedInstanceState);
		this.viewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsMeetingViewModel.class);
		this.spaceSettingsViewModel.getTopicLiveData().observe(getViewLifecycleOwner(), this::onTopicUpdated);
		// Every value change triggers a save check, except the values setupWithTopic pushes
		// from the topic, which are skipped while it runs.
		this.viewModel.getAutoMuteAttendees().observe(getViewLifecycleOwner(), aBoolean -> saveMeetingSettings());
		// The large-meeting reserve value has no observer here, so changing it never leads to
		// saveMeetingSettings.
		this.viewModel.getDenyAttendeesUnmute().observe(getViewLifecycleOwner(), aBoolean -> saveMeetingSettings());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.switchAutoMuteAttendees = findPreference("space_setting_meeting_autoMuteAttendees");
		this.switchAutoMuteAttendees.setSummary(getText(R.string.mute_audio_desc));
		// Returning true accepts the new checked state. setValue, called on the main thread,
		// notifies active observers synchronously, so a user toggle reaches saveMeetingSettings at
		// once.
		this.switchAutoMuteAttendees.setOnPreferenceChangeListener((preference, newValue) -> {
			final boolean val = (Boolean) newValue;
			viewModel.getAutoMuteAttendees().setValue(val);
			return true;
		});
		this.switchDenyAttendeesUnmute = findPreference("space_setting_meeting_denyAttendeesUnmute");
		this.switchDenyAttendeesUnmute.setOnPreferenceChangeListener((preference, newValue) -> {
			final boolean val = (Boolean) newValue;
			viewModel.getDenyAttendeesUnmute().setValue(val);
			return true;
		});
		this.switchLargeMeetingReserve = findPreference("space_setting_meeting_large_reserve");
		// This value goes only into the view model; neither the comparison nor the save reads it.
		this.switchLargeMeetingReserve.setOnPreferenceChangeListener((preference, newValue) -> {
			final boolean val = (Boolean) newValue;
			viewModel.getLargeMeetingReserve().setValue(val);
			return true;
		});
	}

	private void setupWithTopic(LoganTopic topic) {
		if (topic.title == null) {
			topic.title = "";
		}

		this.isAdmin = topic.isAdmin();
		// The flag is raised because each setValue below can reach the observers, which would
		// otherwise compare and save halfway through the update. It is cleared only after the last
		// write.
		this.isApplyingTopic = true;

		boolean isAutoMuteEnabled = topic.isAutoMuteAttendeesMicEnabled();
		boolean isDenyAttendeesUnmuteEnabled = topic.isDenyAttendeesUnMuteEnabled();
		// This value is not read from the topic: it is always false, and the switch is hidden from
		// everyone further down.
		boolean isLargeMeetingReserved = false;

		// setChecked does not invoke the preference change listener, so the view model is updated
		// explicitly on the next line to keep the two in step.
		this.switchAutoMuteAttendees.setChecked(isAutoMuteEnabled);
		this.viewModel.getAutoMuteAttendees().setValue(isAutoMuteEnabled);
		// Both visible switches are shown only to admins of the topic.
		this.switchAutoMuteAttendees.setVisible(isAdmin);

		this.switchDenyAttendeesUnmute.setChecked(isDenyAttendeesUnmuteEnabled);
		this.viewModel.getDenyAttendeesUnmute().setValue(isDenyAttendeesUnmuteEnabled);
		this.switchDenyAttendeesUnmute.setVisible(isAdmin);

		this.switchLargeMeetingReserve.setChecked(isLargeMeetingReserved);
		this.viewModel.getLargeMeetingReserve().setValue(isLargeMeetingReserved);
		this.switchLargeMeetingReserve.setVisible(false);
		this.isApplyingTopic = false;
	}

	private void onTopicUpdated(LoganTopic topic) {
		setupWithTopic(topic);
	}

	private boolean hasAutoMuteAttendeesMicChanged(LoganTopic topic) {
		// The result is true when the switch differs from the stored flag; for example, a topic
		// with auto-mute off and a view-model value of true returns true.
		return topic.isAutoMuteAttendeesMicEnabled() != this.viewModel.getAutoMuteAttendeesValue();
	}

	private boolean hasDenyAttendeesUnmuteChanged(LoganTopic topic) {
		return topic.isDenyAttendeesUnMuteEnabled() != this.viewModel.getDenyAttendeesUnmuteValue();
	}

	private void saveMeetingSettings() {
		if (this.isApplyingTopic) {
			return;
		}
		boolean topicUpdated = false;
		// The topic is the shared object and is changed in place. Example: the user turns
		// auto-mute on while the topic has it off, so autoMuteAttendeesChanged is true, the
		// topic's flag becomes true and the save runs. A later event carrying the same value then
		// finds no difference and does not save again.
		LoganTopic topic = this.spaceSettingsViewModel.getTopic();

		boolean autoMuteAttendeesChanged = hasAutoMuteAttendeesMicChanged(topic);
		boolean denyAttendeesUnmuteChanged = hasDenyAttendeesUnmuteChanged(topic);

		if(autoMuteAttendeesChanged) {
			topic.setAutoMuteAttendeesMicEnabled(this.viewModel.getAutoMuteAttendeesValue());
			topicUpdated = true;
		}

		if(denyAttendeesUnmuteChanged) {
			topic.setDenyAttendeesUnMuteEnabled(this.viewModel.getDenyAttendeesUnmuteValue());
			topicUpdated = true;
		}

		if (topicUpdated) {
			// The topic LiveData is not set again here, so setupWithTopic does not rerun after the
			// save.
			api.saveTopicNameAndSettings(topic);
		}
	}
}
