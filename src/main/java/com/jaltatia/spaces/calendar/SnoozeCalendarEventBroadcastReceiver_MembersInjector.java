/*
 * Fills the notification manager and current user manager fields of a
 * SnoozeCalendarEventBroadcastReceiver. injectMembers asks each provider for a value in that order
 * and assigns each result directly to the receiver's fields. The static inject methods each do one
 * such write alone, so a caller that already holds the values can bypass the providers.
 */
package com.jaltatia.spaces.calendar;

import androidx.core.app.NotificationManagerCompat;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SnoozeCalendarEventBroadcastReceiver_MembersInjector implements MembersInjector<SnoozeCalendarEventBroadcastReceiver> {
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public SnoozeCalendarEventBroadcastReceiver_MembersInjector(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<SnoozeCalendarEventBroadcastReceiver> create(Provider<NotificationManagerCompat> notificationManagerProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new SnoozeCalendarEventBroadcastReceiver_MembersInjector(notificationManagerProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(SnoozeCalendarEventBroadcastReceiver instance) {
    // The providers are asked on every injection, and no value is kept in this class between
    // calls.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectNotificationManager(SnoozeCalendarEventBroadcastReceiver instance, NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the receiver's field null.
   */
  public static void injectCurrentUserManager(SnoozeCalendarEventBroadcastReceiver instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
