/*
 * Builds a MeetingDetailsViewModel for Dagger. get() takes the App and the CurrentUserManager from
 * their providers and passes both to the constructor. create() and the constructor only keep the
 * providers. The constructor call itself is in newInstance, so any change to the view model's
 * constructor parameters needs matching edits there and in get().
 */
package com.jaltatia.spaces.ui.space.meeting;

import com.jaltatia.spaces.App;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MeetingDetailsViewModel_Factory implements Factory<MeetingDetailsViewModel> {
  private final Provider<App> appProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public MeetingDetailsViewModel_Factory(
      Provider<App> appProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.appProvider = appProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public MeetingDetailsViewModel get() {
    // Arguments are fetched in parameter order, app first, on every call to get().
    return newInstance(appProvider.get(), currentUserManagerProvider.get());
  }

  public static MeetingDetailsViewModel_Factory create(
      Provider<App> appProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new MeetingDetailsViewModel_Factory(appProvider, currentUserManagerProvider);
  }

  public static MeetingDetailsViewModel newInstance(
      App app, CurrentUserManager currentUserManager) {
    return new MeetingDetailsViewModel(app, currentUserManager);
  }
}
