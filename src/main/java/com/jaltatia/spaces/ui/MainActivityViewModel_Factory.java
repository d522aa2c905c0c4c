/*
 * Builds a MainActivityViewModel through its constructor from four dependencies: user preferences
 * repository, network status monitor, current user manager and API client. get() pulls each value
 * from its Provider on every call and hands all four to newInstance, so every call yields a fresh
 * view model. create and the constructor only store the providers, and no dependency is resolved
 * until get() runs.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * No view model is built when this factory is created; the four providers are only read later,
 * inside get().
 */
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  public MainActivityViewModel_Factory(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are read left to right in the constructor's parameter order, and each get() call
    // reads all four again.
    return newInstance(userPreferencesRepositoryProvider.get(), networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    return new MainActivityViewModel_Factory(userPreferencesRepositoryProvider, networkStatusMonitorProvider, currentUserManagerProvider, apiProvider);
  }

  /**
   * The parameter order here must match the MainActivityViewModel constructor exactly, since get()
   * relies on it to line up the values.
   */
  public static MainActivityViewModel newInstance(
      UserPreferencesRepository userPreferencesRepository,
      NetworkStatusMonitor networkStatusMonitor, CurrentUserManager currentUserManager,
      LoganAPI api) {
    return new MainActivityViewModel(userPreferencesRepository, networkStatusMonitor, currentUserManager, api);
  }
}
