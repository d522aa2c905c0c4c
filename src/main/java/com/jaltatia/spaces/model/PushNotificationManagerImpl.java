/*
 * Keeps this device's push-notification subscription with the backend in step with the Firebase
 * token, the signed-in user and whether direct-message notifications should be suppressed.
 * startPushNotifications compares those live values with the ones saved in a private
 * SharedPreferences file. It then either subscribes, or unsubscribes and clears storage before
 * calling itself again. Network calls go through SpacesService with Retrofit callbacks that hand a
 * handler the response body, or null on failure. The caller's onComplete is passed down the chain
 * to its last step. Registered ActivitySupplier listeners supply an Activity when Google Play
 * services need a user prompt.
 */
package com.jaltatia.spaces.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaltatia.spaces.api.PushNotificationsKt;
import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.SubscriptionChangeResponse;
import com.jaltatia.spaces.api.SubscriptionRequest;
import com.jaltatia.spaces.injection.ApplicationContext;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.jaltatia.spaces.model.external.EquinoxPackageNotificationHandler;
import com.jaltatia.spaces.util.ThreadsKt;
import com.jaltatia.vantage.basic.vantagelibrary.VantageUtilsKt;
import com.briveza.log.UcLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import io.zang.spaces.api.LoganAPI;
import com.jaltatia.spaces.api.LoganUserInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class PushNotificationManagerImpl implements PushNotificationManager, EquinoxPackageNotificationHandler {

    private static final String ID = "PushNotificationManager";
    /**
     * Keys in the "push.messages" file. savePushNotificationState writes all four at once, and
     * every clear() wipes them together, so they always describe one subscription.
     */
    private static final String SAVED_SUBSCRIPTION_ID = "SAV_SUBSCRIB_ID";
    private static final String SAVED_DEVICE_ID = "SAV_KEY_DEV_ID";
    private static final String SAVED_USER_ID = "SAV_KEY_USER_ID";
    private static final String SUPPRESS_DM_NOTIFICATIONS = "SAV_SUPPRESS_DM_NTF";

    @ApplicationContext
    @Inject
    protected Context applicationContext;
    @Inject
    protected ContentResolver contentResolver;
    @Inject
    protected SpacesService spacesService;
    @Inject
    protected LoganAPI loganAPI;
    @Inject
    protected CurrentUserManager currentUserManager;
    @Inject
    protected EquinoxPackageDetector equinox;

    /**
     * Holds the saved subscription; a null saved device ID means no subscription is stored and the
     * next start creates a new one.
     */
    private final SharedPreferences preferences;
    /**
     * The copy-on-write set lets suppliers be added or removed while getActivity iterates; adding
     * the same supplier twice keeps one entry.
     */
    private final Set<ActivitySupplier> activitySuppliers = new CopyOnWriteArraySet<>();
    /**
     * Blocks checkEquinox from starting a second resubscription; it is reset only inside that
     * run's onComplete.
     */
    private boolean checkEquinoxRunSubscription = false;
    /**
     * Makes the "waiting" log appear once per stretch of missing tokens; it is cleared when a
     * token arrives or on stop.
     */
    private boolean subscriptionIdIssue = false;
    /**
     * Same once-per-stretch logging, but for null Firebase tokens.
     */
    private boolean lastSubscriptionIdMissed = false;

    @Inject
    public PushNotificationManagerImpl(@ApplicationContext Context context) {
        // The preferences must be opened here because the field is final; the injected fields are
        // still unset at this point.
        preferences = context.getSharedPreferences("push.messages", Context.MODE_PRIVATE);
    }

    private LoganUserInfo me() {
        return currentUserManager.getUserInfo();
    }

    private String myId() {
        return currentUserManager.getUserIdentity();
    }

    private boolean isOnline() {
        return currentUserManager.isOnline();
    }

    private String getSavedSubscriptionId() {
        return preferences.getString(SAVED_SUBSCRIPTION_ID, null);
    }

    private String getSavedDeviceId() {
        return preferences.getString(SAVED_DEVICE_ID, null);
    }

    private String getSavedUserId() {
        return preferences.getString(SAVED_USER_ID, null);
    }

    /**
     * Only the string "1" counts; a missing key or "0" both mean not suppressed.
     */
    private boolean isDmSuppressed() {
        return "1".equals(preferences.getString(SUPPRESS_DM_NOTIFICATIONS, null));
    }

    @Override
    public void addActivitySuppliersListener(ActivitySupplier supplier) {
        activitySuppliers.add(supplier);
    }

    @Override
    public void removeActivitySuppliersListener(ActivitySupplier supplier) {
        activitySuppliers.remove(supplier);
    }

    /**
     * The handler runs whether or not the reset succeeded. Local state is wiped so the restart
     * finds no device ID and builds a brand-new subscription.
     */
    @Override
    public void pushNotificationResetWithCallback(Runnable onComplete) {
        UcLog.l(ID, "Push notification subscription reset");
        resetAllPushNotificationSubscriptions((response) -> {
            clearPushMessagesPreferences();
            startPushNotifications(onComplete);
        });
    }

    @Override
    public void onPackageNotificationEquinox() {
        // Package changes seen while offline are ignored; checkEquinox is not called for them.
        if (isOnline()) {
            checkEquinox();
        }
    }

    /**
     * Records any change in install status, then compares the wanted suppression (installed and
     * not ignored) with the saved flag. For example, a saved "0" with Equinox now installed and
     * not ignored gives true against false, so while online it calls startPushNotifications, which
     * detects the conflict and resubscribes.
     */
    @Override
    public void checkEquinox() {
        boolean oldEquinoxStatus = equinox.wasInstalled();
        boolean newEquinoxStatus = equinox.isInstalled();
        if (oldEquinoxStatus != newEquinoxStatus) {
            UcLog.i(ID, "Equinox installation status: installed = " + newEquinoxStatus);
            equinox.commitInstallationStatusChange();
        }

        boolean newDmSuppressionStatus = newEquinoxStatus && !equinox.shouldIgnoreEquinox();
        if (isDmSuppressed() != newDmSuppressionStatus && isOnline()) {
            // Repeated package events during a running resubscription return here, without queuing
            // another run.
            if (checkEquinoxRunSubscription) {
                UcLog.w(ID, "Equinox status changed, subscription is already in progress!");
                return;
            }
            UcLog.i(ID, "Equinox status changed, need resubscribe");
            checkEquinoxRunSubscription = true;
            startPushNotifications(() -> {
                UcLog.i(ID, "Subscription updated");
                checkEquinoxRunSubscription = false;
            });
        }
    }

    @Override
    public void startPushNotifications(Runnable onComplete) {
        UcLog.l(ID, "Starting push notifications");
        String oldDevId = getSavedDeviceId();
        boolean oldDmSuppr = isDmSuppressed();
        boolean skipDirectMessages = equinox.isInstalled() && !equinox.shouldIgnoreEquinox();
        // A conflict counts only if a subscription is saved. stopPushNotifications clears the
        // preferences, so the recursive call sees no device ID and subscribes fresh with the new
        // DM setting.
        if (!TextUtils.isEmpty(oldDevId) && oldDmSuppr != skipDirectMessages) {
            UcLog.l(ID, "pushNotifications DM settings conflict, dropping old subscription...");
            stopPushNotifications(() -> {
                UcLog.l(ID, "pushNotifications Re-subscribing...");
                startPushNotifications(onComplete);
            });
            return;
        }
        // Without Play services it completes at once and subscribes to nothing.
        if (!isGooglePlayServicesAvailable()) {
            if (onComplete != null)
                onComplete.run();
            return;
        }

        String id = getFirebaseSubscriptionId();
        // Until Firebase yields a token, a retry is scheduled every 1000 ms. If the user signs out
        // or changes meanwhile, the loop stops and onComplete is not run.
        if (id == null) {
            if (!subscriptionIdIssue) {
                subscriptionIdIssue = true;
                UcLog.l(ID, "Push notifications: no subscription ID, waiting.");
            }
            // Retry later, as long as the same user is still signed in
            String userId = myId();
            ThreadsKt.delayIfNotOnUiThread(1000L, () -> {
                LoganUserInfo me = me();
                if (me == null || !me.isEqualToId(userId))
                    UcLog.l(ID, "Push notifications: user changed, exiting.");
                else
                    startPushNotifications(onComplete);
            });
            return;
        }
        if (subscriptionIdIssue) {
            subscriptionIdIssue = false;
            UcLog.l(ID, "Push notifications: finally got subscription ID");
        }

        boolean storeIds = false;
        boolean resubscribe = false;

        String devID = oldDevId;
        String userId = getSavedUserId();

        // Three cases. With no saved device ID, it computes one, takes the current user and marks
        // the IDs for storing. If a different user is signed in, or the token changed, it
        // resubscribes. Otherwise it subscribes again with the saved IDs and stores nothing unless
        // the server returns a new device ID.
        if (devID == null) {
            storeIds = true;
            devID = pushNotificationDeviceId();
            userId = myId();
            LoganUserInfo me = me();
            UcLog.l(ID, "New subscription: user ID " + userId + ", name " + (me == null ? null : me.getUsername()) + ", dev ID " + devID);
        } else {
            LoganUserInfo me = me();
            // A null current user is not treated as a user change; the token comparison decides
            // instead.
            if (me != null && !me.isEqualToId(userId)) {
                UcLog.l(ID, "Old user ID " + userId + ", new user ID " + myId());
                resubscribe = true;
            } else {
                String oldId = getSavedSubscriptionId();
                if (!id.equals(oldId)) {
                    UcLog.l(ID, "Old subscription ID " + oldId + ", new ID " + id);
                    resubscribe = true;
                }
            }
        }

        startNewPushNotificationSubscription(id, devID, userId, skipDirectMessages, storeIds, resubscribe, onComplete);
    }

    private void startNewPushNotificationSubscription(String subscriptionId, String devID, String userId,
                                                      boolean skipDirectMessages, boolean storeIds, boolean resubscribe,
                                                      Runnable onComplete) {
        SubscriptionChangeResponseHandler subscriptionResultHandler = result ->
                onSubscribeResult(result, subscriptionId, devID, userId, skipDirectMessages, storeIds, resubscribe, onComplete);
        // Resubscribing first unsubscribes the saved device ID; onSubscribeResult then clears
        // storage and starts over.
        if (resubscribe) {
            unsubscribeFromPushNotifications(devID, subscriptionResultHandler);
        }
        else {
            subscribeForPushNotifications(devID, subscriptionId, skipDirectMessages, subscriptionResultHandler);
        }
    }

    private void onSubscribeResult(SubscriptionChangeResponse result, String subscriptionIdToStore,
                                   String devID, String userId, boolean skipDirectMessages, boolean storeIds,
                                   boolean resubscribe, Runnable onComplete) {
        // The unsubscribe result is ignored; the restart finds empty storage and takes the
        // new-subscription path.
        if (resubscribe) {
            UcLog.l(ID, "Storage cleanup");
            clearPushMessagesPreferences();
            UcLog.l(ID, "Another turn");
            startPushNotifications(onComplete);
        }
        else {
            if (result != null) {
                String prospectiveDevId = result.getDeviceId();
                // The server may assign its own device ID. In that case the old ID is unsubscribed
                // without waiting and the new one is stored. For example, a sent "abc" with a
                // returned "xyz" drops "abc" and saves "xyz".
                if (!TextUtils.isEmpty(prospectiveDevId) && !prospectiveDevId.equals(devID)) {
                    UcLog.l(ID, "New device ID: " + prospectiveDevId);
                    if (!TextUtils.isEmpty(devID)) {
                        unsubscribeFromPushNotifications(devID, null);
                    }
                    storeIds = true;
                }

                // On a null result (failure) nothing is saved, but onComplete still runs below.
                if (storeIds) {
                    savePushNotificationState(subscriptionIdToStore,
                            TextUtils.isEmpty(prospectiveDevId) ? devID : prospectiveDevId, userId, skipDirectMessages);
                }
            }
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    @Override
    public void stopPushNotifications(Runnable onComplete) {
        UcLog.l(ID, "Stopping push notifications");
        subscriptionIdIssue = false;
        // The device ID is read before the clear wipes it. When none was saved, unsubscribe falls
        // back to the computed device ID.
        String devID = getSavedDeviceId();
        preferences.edit().clear().commit();
        unsubscribeFromPushNotifications(devID, result -> {
            if (onComplete != null) {
                onComplete.run();
            }
        });
    }

    public void subscribeForPushNotifications(String devID, String deviceToken,
                                              boolean skipDirectMessages,
                                              SubscriptionChangeResponseHandler result) {
        SubscriptionRequest request = PushNotificationsKt.createSubscriptionRequest(devID, deviceToken, skipDirectMessages);
        spacesService.subscribeForPushNotifications(request).enqueue(createSubscriptionChangeCallback("subscribe", result));
    }

    private void unsubscribeFromPushNotifications(String devID, SubscriptionChangeResponseHandler result) {
        if (TextUtils.isEmpty(devID)) {
            devID = pushNotificationDeviceId();
        }
        spacesService.unsubscribeFromPushNotifications(devID).enqueue(createSubscriptionChangeCallback("unsubscribe", result));
    }

    private void resetAllPushNotificationSubscriptions(SubscriptionChangeResponseHandler result) {
        spacesService.resetAllPushNotificationSubscriptions().enqueue(createSubscriptionChangeCallback("reset all", result));
    }

    /**
     * Both HTTP errors and network failures reach the handler. Retrofit gives a null body for
     * unsuccessful responses, so handlers must accept null either way.
     */
    private static Callback<SubscriptionChangeResponse> createSubscriptionChangeCallback(String message, SubscriptionChangeResponseHandler callback) {
        return new Callback<SubscriptionChangeResponse>() {
            @Override
            public void onResponse(Call<SubscriptionChangeResponse> call, Response<SubscriptionChangeResponse> response) {
                UcLog.d(ID, "Push notifications " + message + (response.isSuccessful() ? " succeeded" : " failed: HTTP " + response.code()));
                if (callback != null) {
                    callback.onSubscriptionChangeResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<SubscriptionChangeResponse> call, Throwable t) {
                UcLog.w(ID, "Push notifications " + message + " failed: " + t);
                if (callback != null) {
                    callback.onSubscriptionChangeResponse(null);
                }
            }
        };
    }

    /**
     * A 16-character ANDROID_ID is split 8-4-4 with dashes and given a fixed suffix, e.g.
     * "0123456789abcdef" becomes "01234567-89ab-cdef-" plus the suffix. Any other length,
     * including empty, is returned unchanged.
     */
    private String pushNotificationDeviceId() {
        String androidDeviceId = getAndroidDeviceId();
        String devID;
        if (androidDeviceId.length() == 16) { // format a 16-char ID as a UUID-like string
            devID = androidDeviceId.substring(0, 8) + "-"
                    + androidDeviceId.substring(8, 12) + "-"
                    + androidDeviceId.substring(12, 16) + "-aaaa-111111111111";
        } else {
            devID = androidDeviceId;
        }
        return devID;
    }

    private String getAndroidDeviceId() {
        String id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // Null becomes "" so that the length check in pushNotificationDeviceId cannot throw.
        return id != null ? id : "";
    }

    private String getFirebaseSubscriptionId() {
        // The token can be null before Firebase has one; callers must handle that by retrying.
        String id = FirebaseInstanceId.getInstance().getToken();
        if (id == null) {
            if (!lastSubscriptionIdMissed) {
                lastSubscriptionIdMissed = true;
                UcLog.w(ID, "Firebase subscription ID is null");
            }
        } else {
            if (lastSubscriptionIdMissed) {
                UcLog.i(ID, "Got non-null Firebase subscription ID");
                lastSubscriptionIdMissed = false;
            }
        }
        return id;
    }

    private boolean isGooglePlayServicesAvailable() {
        int availability = getGooglePlayServicesAvailability();
        if (availability == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // Always returns false here. It first prompts through the first Activity a supplier
            // provides. When VantageUtilsKt.isVantage() is true, it relaunches that activity's own
            // class instead.
            UcLog.w(ID, "No play with G: " + availability);

            // Prompt user to update Google Play services
            Activity activity = getActivity();
            if (activity != null) {
                if (VantageUtilsKt.isVantage()) {
                    Intent intent = new Intent(activity, activity.getClass());
                    activity.startActivity(intent);
                } else {
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
                }
            }

            return false;
        }
    }

    private int getGooglePlayServicesAvailability() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext);
    }

    private Activity getActivity() {
        // Returns the first non-null Activity in set order, or null if no supplier has one.
        for (ActivitySupplier supplier : activitySuppliers) {
            Activity activity = supplier.onActivityRequest();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    private void savePushNotificationState(String subscriptionId, String devID, String userID,
                                           boolean suppressDmNotifications) {
        // clear() runs first so no stale key survives. commit() writes synchronously, so a later
        // read in this chain sees the new values.
        preferences.edit()
                .clear().putString(SAVED_DEVICE_ID, devID)
                .putString(SAVED_USER_ID, userID)
                .putString(SUPPRESS_DM_NOTIFICATIONS, suppressDmNotifications ? "1" : "0")
                .putString(SAVED_SUBSCRIPTION_ID, subscriptionId)
                .commit();
    }

    private void clearPushMessagesPreferences() {
        preferences.edit().clear().commit();
    }

    @FunctionalInterface
    private interface SubscriptionChangeResponseHandler {
        void onSubscriptionChangeResponse(SubscriptionChangeResponse response);
    }
}
