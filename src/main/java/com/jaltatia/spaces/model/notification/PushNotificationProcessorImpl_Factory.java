/*
 * Supplies PushNotificationProcessorImpl by gathering a Context, ActivityLifecycleTracker,
 * CurrentUserManager and NotificationRaiser from four providers. get() reads all four in that
 * fixed order on every call and hands them to newInstance, the only place the constructor is
 * called. create() wraps the same four providers so the graph can hold a reusable factory; the
 * factory caches nothing itself, so each get() constructs a new processor.
 */
package com.jaltatia.spaces.model.notification;

import android.content.Context;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.ActivityLifecycleTracker;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationProcessorImpl_Factory implements Factory<PushNotificationProcessorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  public PushNotificationProcessorImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    this.contextProvider = contextProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
  }

  @Override
  public PushNotificationProcessorImpl get() {
    // The argument order fixes the order in which dependencies are resolved; if one provider
    // throws, the later ones are never queried and no processor is built.
    return newInstance(contextProvider.get(), activityLifecycleTrackerProvider.get(), currentUserManagerProvider.get(), notificationRaiserProvider.get());
  }

  public static PushNotificationProcessorImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    return new PushNotificationProcessorImpl_Factory(contextProvider, activityLifecycleTrackerProvider, currentUserManagerProvider, notificationRaiserProvider);
  }

  /**
   * Callers holding concrete objects can call this directly and skip the providers; it passes the
   * four arguments straight to the constructor.
   */
  public static PushNotificationProcessorImpl newInstance(Context context,
      ActivityLifecycleTracker activityLifecycleTracker, CurrentUserManager currentUserManager,
      NotificationRaiser notificationRaiser) {
    return new PushNotificationProcessorImpl(context, activityLifecycleTracker, currentUserManager, notificationRaiser);
  }
}
