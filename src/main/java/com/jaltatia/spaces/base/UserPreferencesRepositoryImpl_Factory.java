/*
 * Builds UserPreferencesRepositoryImpl from a Context, the CurrentUserManager and an
 * ApplicationLifecycleObserver, all passed to its constructor. get pulls each one from its
 * provider on every call, and newInstance builds one from values the caller already holds. The
 * lifecycle observer goes to the constructor, not to a method called afterwards as in
 * NetworkStatusMonitorImpl_Factory, so one call finishes setup here.
 */
package com.jaltatia.spaces.base;

import android.content.Context;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferencesRepositoryImpl_Factory implements Factory<UserPreferencesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  public UserPreferencesRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    this.contextProvider = contextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
  }

  @Override
  public UserPreferencesRepositoryImpl get() {
    // The providers are read left to right in constructor order: context, current user manager,
    // then lifecycle observer. If one of them throws, the later providers are not asked and no
    // repository is built.
    return newInstance(contextProvider.get(), currentUserManagerProvider.get(), applicationLifecycleObserverProvider.get());
  }

  public static UserPreferencesRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    return new UserPreferencesRepositoryImpl_Factory(contextProvider, currentUserManagerProvider, applicationLifecycleObserverProvider);
  }

  /**
   * The argument order must match the UserPreferencesRepositoryImpl constructor, since the values
   * are passed straight through with no checks.
   */
  public static UserPreferencesRepositoryImpl newInstance(Context context,
      CurrentUserManager currentUserManager,
      ApplicationLifecycleObserver applicationLifecycleObserver) {
    return new UserPreferencesRepositoryImpl(context, currentUserManager, applicationLifecycleObserver);
  }
}
