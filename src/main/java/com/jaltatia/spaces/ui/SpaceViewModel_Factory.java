/*
 * Builds SpaceViewModel instances by constructor injection. get() resolves the current-user
 * manager and the API client from their providers and hands both to newInstance, which calls the
 * constructor directly.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceViewModel_Factory implements Factory<SpaceViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> apiProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SpaceViewModel get() {
    return newInstance(currentUserManagerProvider.get(), apiProvider.get());
  }

  public static SpaceViewModel_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    return new SpaceViewModel_Factory(currentUserManagerProvider, apiProvider);
  }

  /**
   * Takes values that are already resolved, so code holding its own instances can build the view
   * model without providers. The argument order follows the constructor.
   */
  public static SpaceViewModel newInstance(CurrentUserManager currentUserManager, LoganAPI api) {
    return new SpaceViewModel(currentUserManager, api);
  }
}
