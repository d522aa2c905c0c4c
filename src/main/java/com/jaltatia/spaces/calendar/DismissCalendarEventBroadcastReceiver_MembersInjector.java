/*
 * Fills the notification manager and current user manager fields of a
 * DismissCalendarEventBroadcastReceiver. injectMembers asks each provider for a value in that
 * order and assigns each result directly to the receiver's fields. The static inject methods each
 * do one such write alone, so a caller holding the values can skip the providers.
 */
package com.jaltatia.spaces.calendar;

import androidx.core.app.NotificationManagerCompat;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DismissCalendarEventBroadcastReceiver_MembersInjector implements MembersInjector<DismissCalendarEventBroadcastReceiver> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public DismissCalendarEventBroadcastReceiver_MembersInjector(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<DismissCalendarEventBroadcastReceiver> create(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new DismissCalendarEventBroadcastReceiver_MembersInjector(notificationManagerProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(DismissCalendarEventBroadcastReceiver instance) {
    // The providers are asked on every injection, and no value is kept in this class between
    // calls.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectNotificationManager(DismissCalendarEventBroadcastReceiver instance, NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the receiver's field null.
   */
  public static void injectCurrentUserManager(DismissCalendarEventBroadcastReceiver instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
