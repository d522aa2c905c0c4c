/*
 * Builds CalendarItemViewModel instances from an Application and a CurrentUserManager. get() pulls
 * one value from each provider and passes both to newInstance, which calls the constructor.
 * Because get() asks the providers again on each call, two calls return two separate view models.
 */
package com.jaltatia.spaces.ui.calendar;

import android.app.Application;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarItemViewModel_Factory implements Factory<CalendarItemViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public CalendarItemViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public CalendarItemViewModel get() {
    // Both providers are queried in argument order, Application first, on every call.
    return newInstance(applicationProvider.get(), currentUserManagerProvider.get());
  }

  public static CalendarItemViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new CalendarItemViewModel_Factory(applicationProvider, currentUserManagerProvider);
  }

  /**
   * Static constructor wrapper that other code can call with ready values, without any providers.
   */
  public static CalendarItemViewModel newInstance(Application application,
      CurrentUserManager currentUserManager) {
    return new CalendarItemViewModel(application, currentUserManager);
  }
}
