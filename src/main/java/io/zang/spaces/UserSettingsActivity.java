/*
 * Settings screen for conference start options, notifications and the Equinox direct-message
 * option. onCreateImpl inflates the layout and wires the switches. It fills them from the login
 * session's LoganSettings and subscribes to "LoganNotificationNewSettings" so load reruns on the
 * UI thread. It then asks the session to refresh its settings. Save writes the switches back into
 * the settings object and the local store, flips the Equinox ignore flag if needed, and finishes.
 * Cancel just finishes. The observer is removed in both onDestroy and onDestroyImpl.
 */
package io.zang.spaces;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.LoginSession;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.briveza.log.UcLog;

import io.zang.spaces.api.LoganSettings;
import io.zang.spaces.api.StoreSettingsKt;

import javax.inject.Inject;

import util.Callback1P;
import util.NotificationCenter;

public class UserSettingsActivity extends UCLoganActivity {

    @Inject
    protected PushNotificationManager pushNotificationManager;
    @Inject
    protected EquinoxPackageDetector equinox;

    /**
     * False until the first load. After that, load only touches switches whose stored value
     * changed, so the user's unsaved edits to the other switches survive a refresh.
     */
    private boolean onceLoaded = false;

    private SwitchCompat switchBlockCamera;
    private SwitchCompat switchMuteMic;
    private SwitchCompat switchDisableNtf;
    private SwitchCompat switchNtfSound;

    /**
     * Set to null when Equinox is not installed. onSave checks for null before using it.
     */
    private SwitchCompat switchEquinoxDisableDM;

    /**
     * The notification value is ignored. runOnUiThread moves load onto the UI thread, because it
     * changes views.
     */
    private final Callback1P listenerNewSettings = value -> runOnUiThread(this::onNewSettings);

    private LoginSession getLoginSession() {
        return currentUserManager.getLoginSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

        super.onCreateImpl(savedInstanceState);

        // Subscribed before load and before the refresh request below, so settings that arrive
        // from the refresh trigger onNewSettings.
        NotificationCenter.defaultCenter().addObserver(listenerNewSettings, "LoganNotificationNewSettings");

        View view = getLayoutInflater().inflate(R.layout.scr_usr_settings, null);
        ucMain.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        switchBlockCamera = view.findViewById(R.id.switch_conf_video);
        switchMuteMic = view.findViewById(R.id.switch_conf_audio);

        // Equinox instance.
        TextView textEquinox = view.findViewById(R.id.notes_equinox);
        switchEquinoxDisableDM = view.findViewById(R.id.switch_disable_dm);

        if (equinox.isInstalled()) {
            // Checked means Equinox is not ignored, so the stored ignore flag is inverted here.
            switchEquinoxDisableDM.setChecked(!equinox.shouldIgnoreEquinox());
        } else {
            switchEquinoxDisableDM.setVisibility(View.GONE);
            switchEquinoxDisableDM = null;
            textEquinox.setVisibility(View.GONE);
        }

        switchDisableNtf = view.findViewById(R.id.switch_ntf_disable);
        // The lambda reads switchNtfSound when the check changes, and by then the next line has
        // assigned it. The sound switch is disabled while notifications are disabled.
        switchDisableNtf.setOnCheckedChangeListener((compoundButton, isChecked) -> switchNtfSound.setEnabled(!isChecked));
        switchNtfSound = view.findViewById(R.id.switch_ntf_sound);

        TextView textSend = view.findViewById(R.id.button_ntf_reset);

        textSend.setOnClickListener(v -> onResetNtf());

        findViewById(R.id.save).setOnClickListener(v -> onSave());
        findViewById(R.id.cancel).setOnClickListener(v -> onCancel());

        // Must run after every switch has been found, because load sets them all.
        load();

        // Ensure settings are up to date.
        getLoginSession().forceRefreshSettings();
    }

    private void onResetNtf() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.repair)
                .setMessage(R.string.reset_subscription_note)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    UcLog.l(ID, "Notification subscription reset requested");

                    // The toast is shown from the reset callback, once the reset has finished.
                    pushNotificationManager.pushNotificationResetWithCallback(() -> UCToast.show(getContext(),
                                    1,
                                    getContext().getString(R.string.repair),
                                    getContext().getString(R.string.subscription_refreshed),
                                    0));
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void onSave() {
        UcLog.i(ID, "Saving settings...");

        LoganSettings settings = getLoginSession().getLoganSettings();

        // With no settings object, only the Equinox part below runs.
        if (null != settings) {
            settings.setConferenceBlockVideo(switchBlockCamera.isChecked());
            settings.setConferenceMuteAudio(switchMuteMic.isChecked());

            settings.setNotificationsDisabled(switchDisableNtf.isChecked());
            // The store holds the inverse: can show is the opposite of disabled.
            StoreSettingsKt.setCanShowNotifications(this, !switchDisableNtf.isChecked());

            settings.setNotificationsNeedSound(switchNtfSound.isChecked());
            StoreSettingsKt.setCanPlayNotificationSound(this, switchNtfSound.isChecked());

            getLoginSession().saveSettings();
        }

        // Equinox based setting.
        // Enable/Disable Equinox PNs (used to disable DMs in the process).
        if (switchEquinoxDisableDM != null) {
            final boolean shouldIgnoreEquinox = equinox.shouldIgnoreEquinox();
            // Because checked means not ignored, equal values mean the user changed the option.
            // Example: ignore is true and the switch is checked, so ignore becomes false and
            // checkEquinox runs. If nothing changed, neither call happens.
            if (switchEquinoxDisableDM.isChecked() == shouldIgnoreEquinox) {
                equinox.setShouldIgnoreEquinox(!shouldIgnoreEquinox);
                pushNotificationManager.checkEquinox();
            }
        }

        finish();
    }

    private void unsubscribe() {
        NotificationCenter.defaultCenter().removeObserver(listenerNewSettings);
    }

    @Override
    protected void onDestroy() {
        // Both destroy hooks unsubscribe, so the observer is removed whichever path runs.
        unsubscribe();

        super.onDestroy();
    }

    @Override
    protected void onDestroyImpl() {
        unsubscribe();

        super.onDestroyImpl();
    }

    private void onCancel() {
        finish();
    }

    /**
     * Values from the last load, compared on the next load to find what changed.
     */
    private boolean _switchBlockCamera;
    private boolean _switchMuteMic;
    private boolean _switchDisableNtf;
    private boolean _switchNtfSound;

    private void load() {

        // Snapshot of the previous values, taken before they are overwritten below.
        final boolean _swBc = _switchBlockCamera;
        final boolean _swMm = _switchMuteMic;
        final boolean _swDn = _switchDisableNtf;
        final boolean _swNs = _switchNtfSound;

        LoganSettings settings = getLoginSession().getLoganSettings();

        // With no settings, every flag is false except sound, which defaults to true.
        _switchBlockCamera = (settings != null) && settings.isConferenceStartVideoBlocked();
        _switchMuteMic = (settings != null) && settings.isConferenceStartAudioMuted();
        _switchDisableNtf = (settings != null) && settings.notificationsDisabled();
        _switchNtfSound = (settings == null) || settings.notificationsNeedSound();

        // Example: on a later load where only mute changed from false to true, only switchMuteMic
        // is set and the other switches keep their current state.
        if (!onceLoaded || (_switchBlockCamera != _swBc)) switchBlockCamera.setChecked(_switchBlockCamera);
        if (!onceLoaded || (_switchMuteMic != _swMm)) switchMuteMic.setChecked(_switchMuteMic);
        if (!onceLoaded || (_switchDisableNtf != _swDn)) {
            switchDisableNtf.setChecked(_switchDisableNtf);
            // setChecked does not fire the change listener when the value is unchanged, so the
            // sound switch's enabled state is set explicitly here.
            switchNtfSound.setEnabled(!switchDisableNtf.isChecked());
        }
        if (!onceLoaded || (_switchNtfSound != _swNs)) switchNtfSound.setChecked(_switchNtfSound);

        onceLoaded = true;
    }

    private void onNewSettings() {
        load();
    }
}
