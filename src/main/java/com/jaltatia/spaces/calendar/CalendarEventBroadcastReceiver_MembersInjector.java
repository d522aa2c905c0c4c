/*
 * Fills the two injectable fields of a CalendarEventBroadcastReceiver from the Provider objects
 * handed to the constructor or to create. injectMembers asks the preference repository provider
 * first and the notification manager provider second, and writes each result straight into the
 * receiver's fields. The static inject methods do one of those writes alone, for a caller that
 * already holds the value. Because the writes are direct field assignments, both receiver fields
 * must be reachable from this package.
 */
package com.jaltatia.spaces.calendar;

import androidx.core.app.NotificationManagerCompat;
import com.jaltatia.spaces.base.UserPreferencesRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CalendarEventBroadcastReceiver_MembersInjector implements MembersInjector<CalendarEventBroadcastReceiver> {
  /**
   * Providers are kept rather than resolved here, so every injectMembers call asks them for a
   * value again.
   */
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public CalendarEventBroadcastReceiver_MembersInjector(Provider<UserPreferencesRepository> userPreferencesRepositoryProvider, Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<CalendarEventBroadcastReceiver> create(Provider<UserPreferencesRepository> userPreferencesRepositoryProvider, Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new CalendarEventBroadcastReceiver_MembersInjector(userPreferencesRepositoryProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(CalendarEventBroadcastReceiver instance) {
    // Whether two receivers share one repository depends on how the provider was bound, since this
    // class caches nothing.
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null leaves the receiver's field null.
   */
  public static void injectUserPreferencesRepository(CalendarEventBroadcastReceiver instance, UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }

  public static void injectNotificationManager(CalendarEventBroadcastReceiver instance, NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
