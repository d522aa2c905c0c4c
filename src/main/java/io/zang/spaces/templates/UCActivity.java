/*
 * Base activity for the app's screens, adding a busy overlay, one modal view at a time, permission
 * requests routed back to their requestor, a bug-report flow and a network-error retry dialog.
 * onCreate inflates the layout, binds views and subscribes to the view model's busy, retry and
 * headless LiveData. Those values are written with postValue and rendered by observers on the main
 * thread. onResume and onPause maintain the static topmost-activity reference, the paused flag and
 * the login listener. Permission results that arrive while paused are queued and replayed on
 * resume. A report runs through SendReportActivity, then the log backend's prepareReport, then a
 * share chooser.
 */
package io.zang.spaces.templates;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.LoginListener;
import com.jaltatia.spaces.model.LoginSession;
import com.jaltatia.spaces.util.ObjectsKt;
import com.jaltatia.spaces.util.ThreadsKt;
import com.jaltatia.spaces.util.ViewsKt;
import com.briveza.extra.UCListener;
import com.briveza.log.UcLog;
import com.briveza.os.DroidTweaks;

import dagger.android.support.DaggerAppCompatActivity;

import io.zang.spaces.SendReportActivity;
import io.zang.spaces.UCToast;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.util.WindowsKt;
import io.zang.spaces.widgets.RocketStarfieldView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import util.Callback1P;
import util.NotificationCenter;
import util.UiUtil;

/**
 * This class is a drop-in replacement for Activity, except
 * it has some extra functionality
 */
public class UCActivity extends DaggerAppCompatActivity implements
        UcLog.PrepareReportCallback,
        IPermissionRequestee,
        LoginListener,
        NetworkErrorDialogFragment.NetworkErrorDialogFragmentListener {
    /**
     * Fired from onResume when the app returns after more than two seconds since any activity
     * paused.
     */
    public interface IAppResume {
        void onAppResume();
    }
    /**
     * Static, so listeners registered here are shared by every activity instance.
     */
    public static final UCListener<IAppResume> eventOnAppResume = new UCListener<>();
    /**
     * Broadcast action that makes each dismissable activity finish through onDismiss.
     */
    public static final String ACTION_DISMISS = "io.zang.spaces.ACT_DISMISS";
    /**
     * NotificationCenter message name; by default each activity that respects it finishes when it
     * is posted.
     */
    public static final String ScreenNotificationNeedMainScreen = "ScreenNotificationNeedMainScreen";
    /**
     * Request code for SendReportActivity; onActivityResult matches its result by this value.
     */
    private static final int REQ_REPORT_TEXT = 314;
    /**
     * Weak so a finished activity can still be collected; onPause clears it only while it still
     * points at that activity.
     */
    private static WeakReference<Activity> topmostActivity = null; // instance of the top activity
    /**
     * elapsedRealtime of the latest pause of any activity; 0 means no pause has happened yet.
     */
    private static long lastActivityPause = 0;
    private UCActivityViewModel viewModel;

    /**
     * Returns null when no activity is resumed or when the referenced one has been collected.
     */
    public static Activity getTopActivity() {
        return topmostActivity == null ? null : topmostActivity.get();
    }

    @Inject
    protected LoganAPI api;
    /**
     * Replaces the value set by injection.
     */
    public void setApi(LoganAPI api) { this.api = api; }

    @Inject
    protected CurrentUserManager currentUserManager;
    protected LoginSession loginSession;

    /**
     * Per-instance identity string, used as the log tag.
     */
    protected final String ID = ObjectsKt.getObjectIdentity(this);
    /**
     * The no-argument Handler binds to the looper of the constructing thread.
     */
    protected final Handler handler = new Handler();
    protected Toolbar toolbar;
    /**
     * Kept so onDestroyImpl can remove exactly the observer instance that was added.
     */
    private Callback1P<Object> onNeedMainScreen = null;

    private BroadcastReceiver broadcastReceiverDismiss = null;
    /**
     * Starts true, so permission results that arrive before the first onResume are deferred as
     * well.
     */
    private boolean paused = true; // becomes false in onResume()
    /**
     * Work queued while paused; onResume runs it once and empties the list.
     */
    private final List<Runnable> deferredTasks = new ArrayList<>();
    /**
     * Text returned by SendReportActivity; it becomes the share body and is reset after the
     * chooser starts.
     */
    private String reportInitialText = null;
    /**
     * Per-instance counterpart of topmostActivity, set in onResume and cleared in onPause.
     */
    private boolean topmost = false;

    // BUSY SCREEN - Rocket
    private RocketStarfieldView rocketStarfieldView = null;
    /**
     * Bound from the layout in bindViews; ucRoot hosts both the busy overlay and the modal view.
     */
    protected RelativeLayout ucRoot, ucMain;
    /**
     * Set by onLoginSessionStopping; this class never clears it, so later online-status changes no
     * longer toggle busy.
     */
    private boolean stopping = false;

    // REQUEST PERMISSIONS
    @Override
    public void onNeedPermission(String permission, Object requestor) {
        // Entry point for IPermissionRequestee callers such as modal views given this activity in
        // showModal.
        requestPermission(permission, requestor);
    }
    /**
     * Maps each pending request code to {permission, requestor} until onRequestPermissionsResult
     * removes it.
     */
    private final Map<Integer, Object[]> requestParams = new HashMap<>();
    /**
     * The single modal view currently added to ucRoot, or null when none is shown.
     */
    private View modal = null;

    protected Context getContext() { return this; }
    /**
     * Subclasses may override this, but the layout must provide uc_root, toolbar and uc_main for
     * bindViews.
     */
    protected int getLayout() { return R.layout.activity_default; }
    /**
     * Controls both whether the dismiss receiver is registered and whether onDismiss finishes.
     */
    protected boolean isDismissable() { return true; }

    @Deprecated
    protected void onResumeImpl() { }
    /**
     * Registers the need-main-screen observer; a subclass overriding this must call super to keep
     * it, and onDestroyImpl undoes it.
     */
    @Deprecated
    protected void onCreateImpl(Bundle savedInstanceState) {
        if (respectNeedMainScreenMessage()) {
            onNeedMainScreen = o -> onNeedMainScreenRequest();
            NotificationCenter.defaultCenter().addObserver(onNeedMainScreen, ScreenNotificationNeedMainScreen);
        }
    }

    protected boolean respectNeedMainScreenMessage() {
        return true;
    }

    protected void onNeedMainScreenRequest() {
        finish();
    }
    /**
     * Removes the observer added in onCreateImpl, if one was added, and drops the reference.
     */
    protected void onDestroyImpl() {
        if (onNeedMainScreen != null) {
            NotificationCenter.defaultCenter().removeObserver(onNeedMainScreen);
            onNeedMainScreen = null;
        }
    }
    /**
     * Hook receiving false when report preparation fails and true once the share chooser has been
     * started.
     */
    protected void onReportResult(boolean success) { }

    // Do not override the following..
    protected void sendReportConfirmation() {
        sendReportConfirmationWithActivity();
    }

    /**
     * Null data from a cancelled SendReportActivity yields a null text, and null or empty text
     * ends the flow without building a report.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_REPORT_TEXT: {
                reportInitialText = data != null
                        ? data.getStringExtra(Intent.EXTRA_TEXT)
                        : null;
                if (reportInitialText != null && reportInitialText.length() > 0) {
                    // The user's text is logged as a warning before the report is prepared.
                    UcLog.w("USER INPUT", reportInitialText);
                    sendReport();
                }
                break;
            }
        }
    }

    /**
     * Starts the text-entry screen with REQ_REPORT_TEXT, so its result returns to
     * onActivityResult.
     */
    protected void sendReportConfirmationWithActivity() {
        Intent intent = new Intent(getContext(), SendReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQ_REPORT_TEXT);
    }

    /**
     * Dumps technical info into the log, then asks the disk backend to package the logs; the
     * outcome arrives asynchronously in onPrepareReportResults because this activity is passed as
     * the callback.
     */
    protected void sendReport() {
        UcLog.i(ID, "Preparing report…");
        UCToast.show(this, UCToast.POPUP_KIND_INFO, null, getString(R.string.preparing_report), UCToast.TOAST_DURATION_SHORT);
        UcLog.dumpTechInfo(this);
        UcLog.getDiskBackend().prepareReport(this, this);
    }

    @Override public void onPrepareReportResults(Uri uri, final String error) {
        // A non-empty error means failure; the two known error strings map to localized text, and
        // any other string is shown as is below the generic failure line.
        if (error != null && error.length() > 0) {
            String errorMessage = error;
            if ("Cannot compress".equals(errorMessage)) {
                errorMessage = getString(R.string.build_process_failed);
            } else if ("No logs".equals(errorMessage)) {
                errorMessage = getString(R.string.log_file_empty);
            }
            String effectiveMessage = getString(R.string.failed_prepare_report) + "\n" + errorMessage;
            // runOnUiThread lets this callback be invoked from any thread while the toast still
            // shows on the main thread.
            runOnUiThread(() -> UCToast.show(this, UCToast.POPUP_KIND_ERROR, null, effectiveMessage, UCToast.TOAST_DURATION_SHORT));
            onReportResult(false);
        } else {
            sendReportFinish(uri);
        }
    }

    /**
     * Shares the zip from prepareReport with the full app name plus a local yyyy-MM-dd'T'HH:mm:ss
     * timestamp as subject, then clears the stored text so the next report starts empty.
     */
    protected void sendReportFinish(Uri uri) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String subject = getString(R.string.app_name_full) + " " + sdf.format(new Date());
        ShareCompat.IntentBuilder.from(this)
                .setType("application/zip")
                .addEmailTo("reports@mail.example")
                .setText(reportInitialText != null ? reportInitialText : "")
                .setStream(uri)
                .setSubject(subject)
                .startChooser();
        reportInitialText = null;
        onReportResult(true);
    }

    public void toggleFullscreen(boolean enabled) {
        WindowsKt.setFullscreen(getWindow(), enabled);
    }

    /**
     * Suppresses the close animation for every finish, including ones triggered by dismiss
     * broadcasts.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0); // closing, do not animate
    }

    /**
     * Gives the modal view first chance at the back press, but only when it implements
     * IBackButtonConsumer.
     */
    protected boolean handledBackButtonModal() {
        if (modal != null && modal instanceof IBackButtonConsumer) {
            return ((IBackButtonConsumer) modal).handledBackButton();
        } else {
            return false;
        }
    }

    /**
     * Subclasses override this rather than onBackPressed, so the modal check in onBackPressed
     * still runs first.
     */
    protected void onBackPressedHandler() { super.onBackPressed(); }

    @Override public void onBackPressed() {
        if (handledBackButtonModal()) { return; }
        onBackPressedHandler();
    }

    /**
     * The default delivers the result only to requestors implementing IPermissionRequest; other
     * requestors get nothing.
     */
    protected void onRequestPermissionResult(String permission, Object requestor, boolean granted) {
        if (requestor != null && requestor instanceof IPermissionRequest) {
            ((IPermissionRequest) requestor).onRequestPermissionResult(permission, granted);
        }
    }

    /**
     * If the permission is already granted the result is delivered at once; otherwise the request
     * is stored under a fresh code and the answer arrives in onRequestPermissionsResult.
     */
    public void requestPermission(String permission, Object requestor) {
        // Check to see if we have permission right now..
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            UcLog.l(ID, "Need permission: " + permission);
            final int code = DroidTweaks.getPermissionRequestCode();
            requestParams.put(code, new Object[]{permission, requestor});
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
        } else {
            UcLog.l(ID, "Got permission: " + permission);
            onRequestPermissionResult(permission, requestor, true);
        }
    }

    /**
     * While paused, the call is queued with the same arguments and replayed from onResume.
     */
    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (paused) {
            deferredTasks.add(() -> onRequestPermissionsResult(requestCode, permissions, grantResults));
            return;
        }
        // Boxed to match the map's Integer keys; codes not issued by requestPermission fall
        // through to super.
        final Integer code = requestCode;
        if (requestParams != null && requestParams.containsKey(code)) {
            try {
                Object[] request = requestParams.remove(code);
                // The permission name comes from the system's array, falling back to the stored
                // name when that array is empty.
                String permission = null;
                if (permissions != null && permissions.length > 0) {
                    permission = permissions[0];
                } else if ( request != null && request.length > 0) {
                    permission = request[0].toString();
                }
                Object requestor = null;
                if (request.length > 1) {
                    requestor = request[1];
                }
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UcLog.l(ID, "Got permission (callback): " + permission);
                    onRequestPermissionResult(permission, requestor, true);
                } else {
                    UcLog.l(ID, "Permission denied (callback): " + permission);
                    onRequestPermissionResult(permission, requestor, false);
                }
            } catch (Exception e) {
                UcLog.ex(e);
                throw e;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleBusyChanged(boolean isBusy) {
        if (isBusy) {
            showBusyScreen(ucRoot);
        } else {
            hideBusyScreen(ucRoot);
        }
    }

    /**
     * Refreshes the overlay's shadow after resume or a configuration change; does nothing when no
     * overlay is shown.
     */
    private void refreshBusyScreen() {
        if (rocketStarfieldView != null) {
            rocketStarfieldView.refreshBusyShadow();
        }
    }

    /**
     * Adds one full-size overlay at 8dp elevation so it draws above the content; calls made while
     * it is already shown change nothing.
     */
    protected void showBusyScreen(ViewGroup ucRoot) {
        if (ucRoot == null) {
            return;
        }
        if (rocketStarfieldView == null) {
            UcLog.d(ID, "Adding rocketStarfieldView");
            rocketStarfieldView = new RocketStarfieldView(this);
            rocketStarfieldView.setElevation(UiUtil.sizeFromDp(8f, getContext()));
            ucRoot.addView(rocketStarfieldView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Removing the overlay also dismisses any open network-error dialog.
     */
    private void hideBusyScreen(ViewGroup ucRoot) {
        if (ucRoot != null && rocketStarfieldView != null) {
            UcLog.d(ID, "Removing rocketStarfieldView");
            hideAskRetryConnection();
            ucRoot.removeView(rocketStarfieldView);
            rocketStarfieldView = null;
        }
    }

    // LIFECYCLE
    @Override protected void onResume() {
        UcLog.d(ID, "onResume");
        super.onResume();

        paused = false;
        currentUserManager.addListener(this);
        refreshBusyScreen();
        long now = SystemClock.elapsedRealtime();
        // Counts as a return to the app only after an earlier pause and more than 2000 ms away: a
        // pause at 10000 and resume at 12500 gives 2500 and fires the listeners, while a 1500 ms
        // switch between activities does not.
        boolean resumedAfterPause = lastActivityPause != 0 && (now - lastActivityPause) > 2000;
        topmostActivity = new WeakReference<>(this);
        topmost = true;

        // onResumeImpl runs before the app-resume listeners and before deferred tasks.
        onResumeImpl();
        if (resumedAfterPause) {
            for (IAppResume listener : eventOnAppResume.all()) {
                listener.onAppResume();
            }
        }

        if (!deferredTasks.isEmpty()) {
            // Copied and cleared before running, so a task that adds to deferredTasks cannot
            // disturb the loop.
            List<Runnable> tasks = new ArrayList<>(deferredTasks);
            deferredTasks.clear();
            for (Runnable runnable : tasks) {
                runnable.run();
            }
        }
        ViewsKt.setupSoftInputMode(this, null);
    }

    @Override protected void onPause() {
        // Set first, so results arriving during the rest of the pause are deferred.
        paused = true;
        UcLog.d(ID, "onPause");
        lastActivityPause = SystemClock.elapsedRealtime();
        topmost = false;
        currentUserManager.removeListener(this);
        super.onPause();
        // Cleared only if still this activity, because another activity's onResume may already
        // have replaced the reference.
        if (topmostActivity != null && topmostActivity.get() == this) {
            topmostActivity = null;
        }
    }

    // Do not override the following..
    @Override protected void onDestroy() {
        // Unregisters in the reverse of onCreate's order, including the dismiss receiver
        // registered there.
        DroidTweaks.unregisterActivity(this);
        onDestroyImpl();
        if (broadcastReceiverDismiss != null) {
            unregisterReceiver(broadcastReceiverDismiss);
            broadcastReceiverDismiss = null;
        }
        super.onDestroy();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        DroidTweaks.registerActivity(this);
        UcLog.d(ID, "onCreate");
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews and setSupportActionBar, since both read views
        // from it.
        setContentView(getLayout());
        bindViews();

        setSupportActionBar(toolbar); // NOTE: also check android:theme in AndroidManifest

        // The login session is read once, at creation.
        loginSession = currentUserManager.getLoginSession();

        // Observers are tied to this activity's lifecycle, so LiveData delivers to them only while
        // it is started.
        viewModel = new ViewModelProvider(this).get(UCActivityViewModel.class);
        viewModel.showConnecting.observe(this, this::handleBusyChanged);
        viewModel.askRetryConnection.observe(this, this::handleAskRetryConnection);
        viewModel.isHeadless.observe(this, this::handleSetHeadless);

        onCreateImpl(savedInstanceState);

        // Registered once per instance; an ACTION_DISMISS broadcast then reaches onDismiss.
        if (isDismissable() && broadcastReceiverDismiss == null) {
            broadcastReceiverDismiss = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    onDismiss();
                }
            };
            registerReceiver(broadcastReceiverDismiss, new IntentFilter(ACTION_DISMISS));
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewsKt.setupSoftInputMode(this, newConfig);
        // The overlay shadow is recomputed for the new configuration.
        runOnUiThread(this::refreshBusyScreen);
    }

    private void bindViews() {
        ucRoot = findViewById(R.id.uc_root);
        toolbar = findViewById(R.id.toolbar);
        ucMain = findViewById(R.id.uc_main);
    }

    /**
     * Posted, so the action bar is shown or hidden on the main thread by handleSetHeadless.
     */
    protected void ucSetHeadless(boolean headless) {
        viewModel.isHeadless.postValue(headless);
    }

    private void handleSetHeadless(boolean headless) {
        if (headless) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    protected void setToolbarIcon(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        toolbar.setNavigationIcon(drawable);
    }

    protected void setToolbarIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    protected void ucSetTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Returns false until onCreate has created the view model.
     */
    public boolean isBusy() {
        return viewModel != null && viewModel.showConnecting.getValue();
    }

    /**
     * postValue makes this callable from any thread; the showConnecting observer then adds or
     * removes the overlay.
     */
    public void setBusy(boolean value) {
        UcLog.d(ID, "Set busy: " + value);
        if (viewModel != null) {
            viewModel.showConnecting.postValue(value);
        }
    }

    public boolean isOnTop() {
        return topmost;
    }

    protected void onDismiss() { // overwrite if needed
        if (isDismissable()) {
            runOnUiThread(this::finish);
        }
    }
    /**
     * Removes the view only if it is the current modal and reports whether it did.
     */
    public boolean removeModal(View view) {
        if (modal != null && modal == view) {
            ucRoot.removeView(modal);
            modal = null;
            return true;
        }
        return false;
    }

    protected void removeModal() {
        if (modal != null) {
            removeModal(modal);
        }
    }

    /**
     * Replaces any current modal; elevation and bringToFront keep the new one above the content,
     * and permission-requesting views get this activity as their requestee.
     */
    protected void showModal(View view) {
        removeModal();
        view.setElevation(UiUtil.sizeFromDp(8f, getContext()));
        ucRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        modal = view;
        view.bringToFront();
        if (view instanceof IPermissionRequestor) {
            ((IPermissionRequestor) view).setPermissionRequestee(this);
        }
    }

    @Override public void onLoginSessionStopping() {
        stopping = true;
    }

    /**
     * Offline turns the busy overlay on and online turns it off, unless the session is stopping.
     */
    @Override public void onOnlineStatusChanged(boolean online) {
        if (!stopping) {
            setBusy(!online);
        }
    }

    /**
     * Posting true makes handleAskRetryConnection show the network-error dialog.
     */
    @Override public void onAuthAskRetryGetUser() {
        if (viewModel != null) {
            viewModel.askRetryConnection.postValue(true);
        }
    }

    private void handleAskRetryConnection(boolean showNetworkError) {
        if (showNetworkError) {
            showAskRetryConnection();
        } else {
            hideAskRetryConnection();
        }
    }

    private void showAskRetryConnection() {
        UcLog.d(ID, "Show Network Error dialog");
        new NetworkErrorDialogFragment().show(getSupportFragmentManager(), "NetworkErrorDialogFragment");
    }

    /**
     * Looks the dialog up by the same tag used in showAskRetryConnection.
     */
    private void hideAskRetryConnection() {
        Fragment alertFragment = getSupportFragmentManager().findFragmentByTag("NetworkErrorDialogFragment");
        if (alertFragment != null) {
            DialogFragment dialogFragment = (DialogFragment) alertFragment;
            dialogFragment.dismiss();
        }
    }

    /**
     * Clears the dialog state, then forces a fresh token request.
     */
    @Override
    public void onNetworkErrorDialogRetry(NetworkErrorDialogFragment dialog) {
        UcLog.l(ID, "LAPI: retry getting token");
        dismissNetworkErrorDialog(dialog);
        currentUserManager.forceGetToken();
    }

    @Override
    public void onNetworkErrorDialogShutdown(NetworkErrorDialogFragment dialog) {
        UcLog.w(ID, "LAPI: User asked the app to sign out");
        dismissNetworkErrorDialog(dialog);
        currentUserManager.signOut();
    }

    /**
     * Schedules app shutdown two seconds later on an IO task, then starts the report; the delay
     * does not wait for the report to finish.
     */
    @Override
    public void onNetworkErrorDialogReport(NetworkErrorDialogFragment dialog) {
        UcLog.w(ID, "LAPI: Closing app after report...");
        ThreadsKt.runIOTaskDelayed(TimeUnit.SECONDS.toMillis(2), () -> closeApplication(dialog));
        sendReport();
    }

    private void closeApplication(NetworkErrorDialogFragment dialog) {
        UcLog.w(ID, "LAPI: ...closing app");
        dismissNetworkErrorDialog(dialog);
        DroidTweaks.shutdown();
    }

    /**
     * Posting false keeps the LiveData from holding true, which would otherwise show the dialog
     * again to an observer that subscribes later.
     */
    private void dismissNetworkErrorDialog(NetworkErrorDialogFragment dialog) {
        if (viewModel != null) {
            viewModel.askRetryConnection.postValue(false);
        }
        dialog.dismiss();
    }
}
