/*
 * Builds MessageNotificationProcessorImpl objects for Dagger. The class holds seven Providers, one
 * per constructor argument. Each get call resolves all seven and passes them to newInstance, which
 * is the only place the constructor is called. Every get therefore returns a new processor, while
 * whether its dependencies are shared depends on how each Provider scopes its value. A change to
 * the processor's constructor must be reflected in the fields, in the parameter order of both
 * constructors, and in create and newInstance.
 */
package com.jaltatia.spaces.model.notification;

import android.content.Context;

import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.jaltatia.spaces.ui.ActivityLifecycleTracker;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * Holds Providers rather than values, so nothing is resolved until get runs.
 */
public final class MessageNotificationProcessorImpl_Factory implements Factory<MessageNotificationProcessorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public MessageNotificationProcessorImpl_Factory(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
    this.equinoxPackageDetectorProvider = equinoxPackageDetectorProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  @Override
  public MessageNotificationProcessorImpl get() {
    // The Providers are read in constructor-argument order. A Provider that builds its value
    // lazily does so at this call, not when the factory is created.
    return newInstance(contextProvider.get(), currentUserManagerProvider.get(), apiProvider.get(), equinoxPackageDetectorProvider.get(), activityLifecycleTrackerProvider.get(), notificationRaiserProvider.get(), userPreferencesRepositoryProvider.get());
  }

  /**
   * Static entry point that only stores the Providers and resolves none of them, so it is cheap to
   * call while the graph is being assembled.
   */
  public static MessageNotificationProcessorImpl_Factory create(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new MessageNotificationProcessorImpl_Factory(contextProvider, currentUserManagerProvider, apiProvider, equinoxPackageDetectorProvider, activityLifecycleTrackerProvider, notificationRaiserProvider, userPreferencesRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependency values build a processor without Providers.
   * Arguments pass straight through in the same order the constructor declares them.
   */
  public static MessageNotificationProcessorImpl newInstance(Context context,
      CurrentUserManager currentUserManager, LoganAPI api,
      EquinoxPackageDetector equinoxPackageDetector,
      ActivityLifecycleTracker activityLifecycleTracker, NotificationRaiser notificationRaiser,
      UserPreferencesRepository userPreferencesRepository) {
    return new MessageNotificationProcessorImpl(context, currentUserManager, api, equinoxPackageDetector, activityLifecycleTracker, notificationRaiser, userPreferencesRepository);
  }
}
