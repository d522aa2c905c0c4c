/*
 * Builds a JoinByPhoneViewModel from an application Context and a CurrentUserManager, taking both
 * from Providers at the moment get() is called. Each get() call runs the constructor again, so
 * every call returns a separate view model; newInstance does the construction for callers that
 * already hold the two values.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinByPhoneViewModel_Factory implements Factory<JoinByPhoneViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public JoinByPhoneViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public JoinByPhoneViewModel get() {
    // Reads both providers on every call rather than caching their values, so later calls see
    // whatever those providers return then.
    return newInstance(applicationContextProvider.get(), currentUserManagerProvider.get());
  }

  public static JoinByPhoneViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new JoinByPhoneViewModel_Factory(applicationContextProvider, currentUserManagerProvider);
  }

  /**
   * Plain constructor call with no provider lookup; the argument order must match the
   * JoinByPhoneViewModel constructor.
   */
  public static JoinByPhoneViewModel newInstance(Context applicationContext,
      CurrentUserManager currentUserManager) {
    return new JoinByPhoneViewModel(applicationContext, currentUserManager);
  }
}
