/*
 * Hosts the settings screens for one topic: the topic id from the launching intent is resolved
 * through the API into a view model, and the activity finishes if no topic is set. Preference
 * screens replace each other in one container with a back stack, and the title follows the screen
 * shown and survives recreation. A topic listener added in onCreate and removed in onDestroy
 * closes the screen when the topic is deleted, archived or inactive, or the user is a guest, and
 * otherwise refreshes the view model. Archive and delete menu items show only when allowed and go
 * through a confirmation dialog.
 */
package io.zang.spaces.ui.space;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.TopicListener;
import com.jaltatia.spaces.ui.MissingTopicException;
import com.briveza.log.UcLog;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.ui.direct.SpaceSettingsViewModel;

import javax.inject.Inject;

/**
 * Entry point of <i>Settings</i> section of <i>Space</i> feature.
 */
public class SpaceSettingsActivity extends DaggerAppCompatActivity implements
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        ArchiveSpaceDialogListener,
        DeleteSpaceDialogListener {

    private static final String TAG = "SpaceSettingsActivity";

    /**
     * Bundle key for the current title, saved in onSaveInstanceState and reapplied in onCreate.
     */
    private static final String TITLE_TAG = "SpaceSettingsActivityTitle";

    @Inject
    protected LoganAPI api;

    /**
     * Activity-scoped holder of the topic; filled in onCreate before the listener is registered.
     */
    private SpaceSettingsViewModel viewModel;

    private final TopicListener topicListener = new TopicListener() {
        @Override
        public void onTopicUpdated(@NonNull LoganTopic topic) {
            // Both the topic comparison and the view model update run on the UI thread.
            runOnUiThread(() -> {
                if (topic.isEqualTo(viewModel.getTopic())) {
                    if (topic.isGuest() || topic.getStatus() != 0) {
                        // leave when we are a guest or the topic is no longer active
                        finish();
                    } else {
                        viewModel.setTopic(topic);
                    }
                }
            });
        }

        @Override
        public void onTopicDeleted(@NonNull LoganTopic topic) {
            // Here the match is checked on the calling thread and only finish is posted to the UI
            // thread.
            if (topic.isEqualTo(viewModel.getTopic())) {
                runOnUiThread(SpaceSettingsActivity.this::finish);
            }
        }

        @Override
        public void onTopicArchived(@NonNull LoganTopic topic) {
            if (topic.isEqualTo(viewModel.getTopic())) {
                runOnUiThread(SpaceSettingsActivity.this::finish);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.space_settings_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must exist before setTopic, which writes into it.
        viewModel = new ViewModelProvider(this).get(SpaceSettingsViewModel.class);

        // A missing topic ends the activity before any fragment or listener is set up; the log is
        // flushed so the error is written before finishing.
        try {
            setTopic();
        } catch (MissingTopicException e) {
            UcLog.e(TAG, "No topic!");
            UcLog.flush();
            finish();
            return;
        }

        UcLog.d(TAG, "Found topic: " + viewModel.getTopic());

        // The root fragment is added only on first creation; after recreation the fragment manager
        // restores the fragments and the saved title is reapplied.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SpaceSettingsFragment())
                    .commit();
        } else {
            setTitle(savedInstanceState.getCharSequence(TITLE_TAG));
        }
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Back at the root screen, the title returns to the generic settings
                        // title.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            setTitle(R.string.settings);
                        }
                    }
                });

        // Registered after the topic is known, so callbacks can compare against it.
        api.addTopicListener(topicListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up pops a nested preference screen first; only at the root does it fall back to normal
        // up navigation.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putCharSequence(TITLE_TAG, getTitle());
    }

    /**
     * Try to obtain topic from <i>Intent</i>.
     */
    private void setTopic() throws MissingTopicException {
        Intent intent = getIntent();
        if (intent != null) {
            String topicId = intent.getStringExtra("TOPIC_ID");
            // An absent or empty extra, or an id the API cannot resolve, sets nothing;
            // assertTopicIsSet then checks whatever the view model already holds.
            if (!TextUtils.isEmpty(topicId)) {
                LoganTopic topic = api.topicById(topicId);
                if (topic != null) {
                    viewModel.getTopicLiveData().setValue(topic);
                }
            }
        }
        viewModel.assertTopicIsSet();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_space_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Recomputed each time the menu is prepared, from the API's permission checks on the
        // current topic.
        LoganTopic topic = viewModel.getTopic();
        boolean canDelete = api.topicCanDelete(topic);
        boolean canArchive = api.topicCanArchive(topic);

        menu.findItem(R.id.item_archive).setVisible(canArchive);
        menu.findItem(R.id.item_delete).setVisible(canDelete);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items only open a confirmation dialog; the action itself waits for the confirmation
        // callbacks below.
        switch (item.getItemId()) {
            case R.id.item_archive:
                onArchiveSpace();
                return true;

            case R.id.item_delete:
                onDeleteSpace();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        api.removeTopicListener(topicListener);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        final Bundle args = pref.getExtras();
        // Creates the preference's fragment class through the fragment factory, with the
        // preference extras as arguments and the calling screen as target.
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        // Replace the existing Fragment with the new Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(null)
                .commit();
        // The title tracks the pushed screen, and the back stack listener restores the root title.
        setTitle(pref.getTitle());
        return true;
    }

    /**
     * Display confirmation dialog to ensure that user intended to <i>Archive</i> <i>Space</i>.
     */
    private void onArchiveSpace() {
        LoganTopic topic = viewModel.getTopic();
        ArchiveSpaceDialogFragment
                .newInstance(topic.iden, topic.title)
                .show(getSupportFragmentManager(), "ArchiveSpaceDialogFragment");
    }

    /**
     * Display confirmation dialog to ensure that user intended to <i>Delete</i> <i>Space</i>.
     */
    private void onDeleteSpace() {
        LoganTopic topic = viewModel.getTopic();
        // Besides id and title, passes whether the topic is a direct-messaging one.
        DeleteSpaceDialogFragment
                .newInstance(topic.iden, topic.title, topic.directMessaging())
                .show(getSupportFragmentManager(), "DeleteSpaceDialogFragment");
    }

    @Override
    public void onArchiveSpaceConfirmed(String topicId) {
        // Acts on the view model's topic; the callback finishes the activity on the UI thread
        // whatever integer it receives.
        api.setTopicArchivingState(viewModel.getTopic(), true, integer -> runOnUiThread(this::finish));
    }

    @Override
    public void onDeleteSpaceConfirmed(String topicId) {
        // Deletes the view model's topic and finishes on the UI thread once the callback fires,
        // whatever integer it receives.
        api.deleteTopic(viewModel.getTopic(), integer -> runOnUiThread(this::finish));
    }
}
