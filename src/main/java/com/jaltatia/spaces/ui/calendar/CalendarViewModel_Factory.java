/*
 * Builds CalendarViewModel instances whose single dependency is a CurrentUserManager. get()
 * fetches that manager from the stored provider and hands it to newInstance.
 */
package com.jaltatia.spaces.ui.calendar;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public CalendarViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public CalendarViewModel get() {
    // Each call creates a new view model, even if the provider returns the same manager each time.
    return newInstance(currentUserManagerProvider.get());
  }

  public static CalendarViewModel_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new CalendarViewModel_Factory(currentUserManagerProvider);
  }

  /**
   * Needs no provider, so a caller that already holds a manager can use it directly.
   */
  public static CalendarViewModel newInstance(CurrentUserManager currentUserManager) {
    return new CalendarViewModel(currentUserManager);
  }
}
