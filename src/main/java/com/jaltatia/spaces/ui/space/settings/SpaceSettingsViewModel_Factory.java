/*
 * Builds SpaceSettingsViewModel instances. get() pulls a current-user manager and an API client
 * from its providers and passes them to the view model's constructor. It then calls the view
 * model's initialize method through the members injector, so through get() initialization always
 * follows construction.
 */
package com.jaltatia.spaces.ui.space.settings;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsViewModel_Factory implements Factory<SpaceSettingsViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceSettingsViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> apiProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SpaceSettingsViewModel get() {
    // Every call makes a new view model; nothing here caches it.
    SpaceSettingsViewModel instance = newInstance(currentUserManagerProvider.get(), apiProvider.get());
    SpaceSettingsViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static SpaceSettingsViewModel_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    return new SpaceSettingsViewModel_Factory(currentUserManagerProvider, apiProvider);
  }

  public static SpaceSettingsViewModel newInstance(CurrentUserManager currentUserManager,
      LoganAPI api) {
    return new SpaceSettingsViewModel(currentUserManager, api);
  }
}
