/*
 * Base activity that runs a conference inside its own window. The current Conference sits in a
 * UCLoganActivityViewModel LiveData. Whenever that LiveData gets a non-null value, from
 * joinConference through the ConferenceManager or from reattachConf, onConferenceChanged starts
 * it. Before starting, it requests any missing permission with the Conference as extra data so
 * that onRequestPermissionResult can retry. attachConference wires up the finished listener, error
 * observer, view controller and broadcast receivers; detachConference undoes most of that on
 * pause, and onResumeImpl attaches again. A finished conference is torn down through
 * onDestroyConf, and the end-meeting dialog callbacks hang up and drop the receivers.
 */
package io.zang.spaces;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.conference.model.AudioDeviceManager;
import com.jaltatia.spaces.conference.model.Conference;
import com.jaltatia.spaces.conference.model.ConferenceError;
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.model.ConferenceViewController;
import com.jaltatia.spaces.conference.ui.ConferenceToastKt;
import com.jaltatia.spaces.conference.ui.ConferenceUiKt;
import com.jaltatia.spaces.conference.ui.ConferenceViewControllerImpl;
import com.jaltatia.spaces.model.ActivitySupplier;
import com.jaltatia.spaces.model.JoinMeetingOptions;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.vantage.basic.vantagelibrary.BTScoStateReceiver;
import com.jaltatia.vantage.basic.vantagelibrary.CallStateReceiver;
import com.jaltatia.vantage.basic.vantagelibrary.VantageUtilsKt;
import com.briveza.log.UcLog;
import com.briveza.os.DroidTweaks;

import io.zang.spaces.api.LoganTopic;
import io.zang.spaces.templates.UCActivity;
import io.zang.spaces.ui.space.EndMeetingDialogFragment;
import io.zang.spaces.ui.space.EndMeetingDialogListener;
import io.zang.spaces.util.ConnectivityLiveData;
import io.zang.spaces.util.WindowsKt;

import javax.inject.Inject;

public abstract class UCLoganActivity extends UCActivity implements EndMeetingDialogListener {
    @Inject protected ConnectivityLiveData connectivityLiveData;
    /**
     * Handed to the ConferenceViewControllerImpl built in attachConference, together with
     * connectivityLiveData.
     */
    @Inject protected AudioDeviceManager audioDeviceManager;
    @Inject protected ConferenceManager conferenceManager;
    @Inject protected PushNotificationManager pushNotificationManager;
    /** Holds the conference state across configuration changes. */
    private UCLoganActivityViewModel viewModel;
    /**
     * Null whenever no conference is attached; detachConference clears it and attachConference
     * builds a fresh one.
     */
    public ConferenceViewController confViewController;
    /**
     * Kept as one stored instance so that the add in attachConference and the removes in onDestroy
     * and onDestroyConfInternal refer to the same object; a fresh this::onDestroyConf at each site
     * could be a different object, and its remove would not match.
     */
    private final ConferenceFinishedListener finishedListener = this::onDestroyConf;
    private CallStateReceiver callStateReceiver;
    private BTScoStateReceiver mVantageBTSCOStateReceiver;

    /**
     * Registered with the push notification manager in onCreate and removed in onDestroy, so it
     * must stay the same instance for the whole lifetime.
     */
    private final ActivitySupplier activitySupplier = () -> this;

    /**
     * Only valid after onCreate has assigned viewModel; earlier it would throw a
     * NullPointerException.
     */
    protected boolean hasConference() {
        return viewModel.hasConference();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The ViewModel outlives configuration changes, so a recreated activity gets the same
        // LiveData. Its lifecycle-bound observer then delivers the stored conference again once
        // started, which runs startConference for it again.
        viewModel = new ViewModelProvider(this).get(UCLoganActivityViewModel.class);
        viewModel.getConferenceLiveData().observe(this, this::onConferenceChanged);
        super.onCreate(savedInstanceState);
        // Paired with the removal at the start of onDestroy.
        pushNotificationManager.addActivitySuppliersListener(activitySupplier);
    }

    @Override
    protected void onResumeImpl() {
        super.onResumeImpl();
        reattachConf();
    }

    @Override
    protected void onPause() {
        // Releases the view controller and SCO receiver while in the background; the call-state
        // receiver stays registered until the meeting ends or the activity is destroyed.
        if (hasConference()) {
            detachConference();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pushNotificationManager.removeActivitySuppliersListener(activitySupplier);
        // Set to null after unregistering, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (callStateReceiver != null) {
            unregisterReceiver(callStateReceiver);
            callStateReceiver = null;
        }
        Conference conference = viewModel.getConference();
        if (conference != null) {
            conference.removeFinishedListener(finishedListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onRequestPermissionResult(final String perm, final Object extraData, final boolean granted) {
        // Only results whose extra data is a Conference come from startConference; every other
        // permission request goes to the base class.
        if (extraData instanceof Conference) {
            if (granted) {
                // Runs the permission loop again, which either asks for the next missing
                // permission or starts the conference.
                startConference((Conference) extraData);
            } else {
                UcLog.w(ID, "User has rejected permission");
                UCToast.show(this, UCToast.POPUP_KIND_ERROR, getString(R.string.error), getString(R.string.insufficient_permissions_for_conference), UCToast.TOAST_DURATION_LONG);
                // On refusal the conference is hung up and then dropped from the ViewModel, so a
                // later resume does not reattach it.
                shutdownConference();
                viewModel.clearConference();
            }
        } else {
            super.onRequestPermissionResult(perm, extraData, granted);
        }
    }

    protected void joinConference(LoganTopic topic, final JoinMeetingOptions joinOptions) {
        UcLog.i(ID, "Joining conference for topic: " + topic);
        DroidTweaks.hideKeyboard(this.toolbar);
        // The manager gets the same LiveData that onConferenceChanged observes, so its result
        // reaches this activity through the observer rather than a return value.
        conferenceManager.getConferenceForTopic(topic, joinOptions, viewModel.getConferenceLiveData());
    }

    protected void onConferenceChanged(final Conference newConference) {
        // A null value only drops the call-state receiver here; window and listener cleanup
        // happens in onDestroyConfInternal.
        if (newConference != null) {
            startConference(newConference);
        } else {
            if (callStateReceiver != null) {
                unregisterReceiver(callStateReceiver);
                callStateReceiver = null;
            }
        }
    }

    private void startConference(final Conference conf) {
        // Stops at the first permission not yet granted and asks only for that one. With two
        // missing permissions, the first is requested, and after it is granted
        // onRequestPermissionResult re-enters here and requests the second.
        for (final String permission : ConferenceUiKt.CONFERENCE_PERMISSIONS_REQUIRED) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                UcLog.l(ID, "Requesting permission: " + permission);
                requestPermission(permission, conf);
                return;
            }
        }
        // Cleared again in onDestroyConfInternal through WindowsKt.setKeepScreenOn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The conference is started before it is attached, and full-screen mode is turned on only
        // once the view controller exists.
        conf.start();
        attachConference();
        conf.setFullScreenMode(true);
    }

    /**
     * Restores the conference from the manager if needed and reattaches it when active.
     * Subclasses call this on resume.
     */
    protected void reattachConf() {
        if (!hasConference()) {
            Conference conference = conferenceManager.getConference();
            if (conference != null) {
                viewModel.getConferenceLiveData().setValue(conference);
                // The observer is active while resumed, so setValue has already started and
                // attached the conference.
                return;
            }
        }
        // A conference that is held but no longer active is left detached.
        if (hasConference() && viewModel.getConference().isActive()) {
            attachConference();
        }
    }

    private void onConferenceError(ConferenceError errorCode) {
        // The error LiveData can also carry NO_ERROR, which is ignored.
        if (errorCode != ConferenceError.NO_ERROR) {
            UcLog.w(ID, "Terminating conference due to " + errorCode);
            shutdownConference();
            ConferenceToastKt.showConferenceErrorToast(this, errorCode);

            // Broadcasting meeting failure to Vantage
           VantageUtilsKt.broadcastMeetingFailedForVantage(this);
        }
    }

    /** Cleanup conference context objects. */
    protected void onDestroyConf() {
        // runOnUiThread runs the teardown right away when already on the UI thread and posts it
        // otherwise, because the teardown touches the window and views.
        runOnUiThread(this::onDestroyConfInternal);
    }
    private void onDestroyConfInternal() {
        WindowsKt.setKeepScreenOn(getWindow(), false);
        toggleFullscreen(false);
        // Detaching happens before clearConference because detachConference looks the conference
        // up in the ViewModel to call detach on it.
        detachConference();
        Conference conference = viewModel.getConference();
        if (conference != null) {
            conference.removeFinishedListener(finishedListener);
        } else {
            UcLog.e(ID, "conference is null - probably already destroyed");
        }
        // Clearing the ViewModel emits the null value that makes onConferenceChanged drop the
        // call-state receiver.
        viewModel.clearConference();
        UcLog.d(ID, "Finished destroying conference " + conference);
    }

    protected void pauseConference() {
        Conference conference = viewModel.getConference();
        if (conference != null) conference.onPause();
    }

    protected void resumeConference() {
        Conference conference = viewModel.getConference();
        if (conference != null) conference.onResume();
    }

    protected void shutdownConference() {
        Conference conference = viewModel.getConference();
        if (conference != null) conference.hangupConference();
    }

    /**
     * Requires a conference in the ViewModel, since it is dereferenced without a check. The
     * finished listener and error observer are added on every call, while the view controller is
     * reused when attach runs twice without a detach in between, for example start followed by a
     * resume.
     */
    private void attachConference() {
        Conference conference = viewModel.getConference();
        conference.addFinishedListener(finishedListener);
        conference.getErrorCode().observe(this, this::onConferenceError);
        if (confViewController == null) {
            confViewController = new ConferenceViewControllerImpl(connectivityLiveData, audioDeviceManager, viewModel, ucRoot);
            UcLog.d(ID, "Joining " + conference + " with " + confViewController);
            conference.attach(confViewController);
        } else {
            UcLog.d(ID, "Rejoining " + conference + " with " + confViewController);
        }
        confViewController.startUi();

        // Created only once per meeting. Its callback ends the meeting exactly as if the user had
        // confirmed the end-meeting dialog.
        if (callStateReceiver == null ) {
            callStateReceiver = new CallStateReceiver(()-> { onEndMeetingConfirmed(); return null; });
            registerReceiver(callStateReceiver, new IntentFilter("com.jaltatia.android.deskphoneservices.action.CALL_STATE"));
        }

        // The SCO receiver needs the view controller's transducer selector, so it is only created
        // once a selector exists.
        if (mVantageBTSCOStateReceiver == null && confViewController.getTransducerSelector() != null){
            mVantageBTSCOStateReceiver = new BTScoStateReceiver(confViewController.getTransducerSelector());
        }

        // ACTION_SCO_AUDIO_STATE_UPDATED is a sticky broadcast, so registerReceiver returns the
        // latest state intent. That state seeds the selector's SCO flag without waiting for the
        // next change.
        Intent bluetoothBroadcastReceiver = registerReceiver(mVantageBTSCOStateReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        if(bluetoothBroadcastReceiver != null && confViewController.getTransducerSelector() != null) {
            // A missing extra gives -1, which, like every state other than
            // SCO_AUDIO_STATE_CONNECTED, marks SCO as not started.
            int extra = bluetoothBroadcastReceiver.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            if (extra == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                confViewController.getTransducerSelector().setScoStarted(true);
            } else {
                confViewController.getTransducerSelector().setScoStarted(false);
            }
        }

        if(confViewController != null && confViewController.getTransducerSelector() != null) {
            // Lets the call-state receiver reach the same transducer selector that the SCO
            // handling updates.
            callStateReceiver.setVantageTransducerSelector(confViewController.getTransducerSelector());
        }
    }

    private void detachConference() {
        // The SCO receiver is registered again on every attach, so it is unregistered on every
        // detach.
        if (mVantageBTSCOStateReceiver != null) {
            unregisterReceiver(mVantageBTSCOStateReceiver);
            mVantageBTSCOStateReceiver = null;
        }

        Conference conference = viewModel.getConference();
        if (conference == null) {
            UcLog.e(ID, "detachConference: conference is null - already detached");
            // The view controller is cleared on both paths, so the next attach builds a new one.
            confViewController = null;
            return;
        }
        conference.detach();
        confViewController = null;
        // Removes all of this activity's observers on the error LiveData, matching the one added
        // in attachConference.
        conference.getErrorCode().removeObservers(this);
    }

    public void showEndMeetingDialog(){
        EndMeetingDialogFragment endMeetingDialog = EndMeetingDialogFragment.newInstance();

        // The user's choice comes back through the EndMeetingDialogListener methods below.
        endMeetingDialog.show(getSupportFragmentManager(), "EndMeetingDialogFragment");
    }

    @Override
    public void onEndMeetingConfirmed() {
        // Hangs up through the view controller when attached, and otherwise through the manager's
        // current conference, so ending works even while detached.
        if (confViewController != null) {
            confViewController.onHangupConfirmed();
        } else if (conferenceManager != null && conferenceManager.getConference() != null) {
            conferenceManager.getConference().hangupConference();
        }

        // Both receivers are dropped here and set to null, which keeps onDestroy and
        // detachConference from unregistering them a second time.
        if (callStateReceiver != null) {
            unregisterReceiver(callStateReceiver);
            callStateReceiver = null;
        }

        if (mVantageBTSCOStateReceiver != null) {
            unregisterReceiver(mVantageBTSCOStateReceiver);
            mVantageBTSCOStateReceiver = null;
        }

        UcLog.d(ID, "broadcast Meeting Ended For Vantage");
        // Broadcasting meeting end to Vantage
        VantageUtilsKt.broadcastMeetingEndedForVantage(this, 1000L);
    }

    @Override
    public void onEndMeetingWithRemoteConfirmed() {
        // Asks the manager's conference to request a remote disconnect first, then runs the
        // ordinary local end-meeting path.
        if (conferenceManager != null && conferenceManager.getConference() != null) {
            conferenceManager.getConference().requestAppToDisconnectMeeting();
        }
        onEndMeetingConfirmed();
    }
}
