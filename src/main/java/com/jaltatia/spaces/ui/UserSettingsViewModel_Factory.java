/*
 * Creates UserSettingsViewModel instances by constructor injection and then runs their initialize
 * method. get() resolves all five providers and passes the values to newInstance in constructor
 * order. Only after the object exists does it call the members injector's injectInitialize, so
 * initialize runs on a fully constructed view model with every constructor dependency in place.
 * Calling newInstance directly skips that step.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.base.ApplicationPreferencesRepository;
import com.jaltatia.spaces.base.UserPreferencesRepository;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class UserSettingsViewModel_Factory implements Factory<UserSettingsViewModel> {
  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public UserSettingsViewModel_Factory(Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.applicationPreferencesRepositoryProvider = applicationPreferencesRepositoryProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  /**
   * Builds in two phases: construction first, then initialize through
   * UserSettingsViewModel_MembersInjector. Returning the instance before that call would hand out
   * a view model whose initialize never ran.
   */
  @Override
  public UserSettingsViewModel get() {
    UserSettingsViewModel instance = newInstance(apiProvider.get(), currentUserManagerProvider.get(), networkStatusMonitorProvider.get(), applicationPreferencesRepositoryProvider.get(), userPreferencesRepositoryProvider.get());
    UserSettingsViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static UserSettingsViewModel_Factory create(Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<ApplicationPreferencesRepository> applicationPreferencesRepositoryProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new UserSettingsViewModel_Factory(apiProvider, currentUserManagerProvider, networkStatusMonitorProvider, applicationPreferencesRepositoryProvider, userPreferencesRepositoryProvider);
  }

  /**
   * Only builds the view model. Unlike get(), it does not call initialize, so a caller that uses
   * it directly receives an instance whose initialize has not run.
   */
  public static UserSettingsViewModel newInstance(LoganAPI api,
      CurrentUserManager currentUserManager, NetworkStatusMonitor networkStatusMonitor,
      ApplicationPreferencesRepository applicationPreferencesRepository,
      UserPreferencesRepository userPreferencesRepository) {
    return new UserSettingsViewModel(api, currentUserManager, networkStatusMonitor, applicationPreferencesRepository, userPreferencesRepository);
  }
}
