/*
 * Shows a single space-name preference for the topic held by the activity-scoped
 * SpaceSettingsViewModel and saves renamed titles through LoganAPI. Each topic emission updates
 * the preference's text and whether it is enabled. A committed edit goes into the space-name
 * LiveData of SpaceSettingsGeneralViewModel, whose observer runs saveSpaceName. That method takes
 * the name from this LiveData and the topic from SpaceSettingsViewModel.getTopic(), so both view
 * models are obtained in onActivityCreated.
 */
package io.zang.spaces.ui.space;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.direct.SpaceSettingsGeneralViewModel;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class SpaceSettingsGeneralFragment extends DaggerPreferenceFragmentCompat {
    private static final String TAG = "SpaceSettingsFragment";
    private EditTextPreference editSpaceName;
    private SpaceSettingsViewModel spaceSettingsViewModel;
    private SpaceSettingsGeneralViewModel viewModel;
    private static final Pattern CONFERENCE_PIN_PATTERN = Pattern.compile("^$|[0-9]{6,10}");
    private static final int MAX_CONFERENCE_PIN_LENGTH = 10;
    private boolean isAdmin;
    private boolean isPersonal;

    @Inject
    protected LoganAPI api;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.space_settings_general, rootKey);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same activity, so this is the same SpaceSettingsViewModel instance that
        // SpaceSettingsFragment gets there.
        spaceSettingsViewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel.class);

        spaceSettingsViewModel.getTopicLiveData()
                .observe(getViewLifecycleOwner(), this::onTopicUpdated);

        viewModel = new ViewModelProvider(requireActivity()).get(SpaceSettingsGeneralViewModel.class);
        // The observer also receives any current value as soon as it becomes active; saveSpaceName
        // saves only when the trimmed name differs from the title.
        viewModel.getSpaceName().observe(getViewLifecycleOwner(), spaceName -> saveSpaceName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editSpaceName = findPreference("space_name");
        //noinspection ConstantConditions
        editSpaceName.setOnPreferenceChangeListener((preference, newValue) -> {
            // Passes the committed text to the view model, whose observer saves it.
            viewModel.getSpaceName().setValue((String) newValue);
            return true;
        });
        // Runs each time the dialog's EditText is bound. It keeps the field to one line, puts the
        // cursor at the end, and disables the positive button (button1) while the text is empty.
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
                    // Only emptiness is checked here; saveSpaceName trims the name and ignores a
                    // name that is only spaces.
                    boolean enable = !TextUtils.isEmpty(s.toString());
                    //noinspection ConstantConditions
                    text.getRootView().findViewById(android.R.id.button1).setEnabled(enable);
                }
            });
        });
    }

    private void setupWithTopic(LoganTopic topic) {
        if (topic.title == null) {
            topic.title = "";
        }

        isAdmin = topic.isAdmin();
        isPersonal = topic.isPersonal();
        topic.isMemberOnlySpace();

        // Only admins of non-personal spaces may rename them.
        boolean enableSpaceNameChange = isAdmin && !isPersonal;
        editSpaceName.setText(getTopicName(topic));
        editSpaceName.setEnabled(enableSpaceNameChange);
    }

    /**
     * A personal space the user administers shows a localized label instead of its title. Renaming
     * is disabled for such a space and saveSpaceName returns early for it, so the label is never
     * saved.
     */
    private String getTopicName(LoganTopic topic) {
        if (topic.isPersonal() && topic.isAdmin()) {
            return getString(R.string.my_meeting_room);
        }
        return topic.title;
    }

    private void onTopicUpdated(LoganTopic topic) {
        setupWithTopic(topic);
    }

    private void saveSpaceName() {
        // Takes the topic from getTopic(), not from the LiveData.
        LoganTopic topic = spaceSettingsViewModel.getTopic();
        String spaceName = viewModel.getSpaceName().getValue();
        if (topic.isPersonal()) {
            return;
        }
        boolean needToSave = false;
        // Example: the title is "Team" and the entry is " Ops ", so they differ and the trimmed
        // "Ops" becomes the title and is saved. An entry of "  " trims to empty, and nothing is
        // saved.
        if (!spaceName.equals(topic.title)) {
            spaceName = spaceName.trim();
            if (!spaceName.isEmpty()) {
                topic.title = spaceName;
                needToSave = true;
            }
        }
        if (needToSave) {
            api.saveTopicNameAndSettings(topic);
        }
    }
}
