/*
 * Builds a DirectSpacesViewModel from a CurrentUserManager, a SpaceChangesNotifier, a LoganAPI and
 * the App. create and the constructor only keep the four providers. get() resolves one value from
 * each at call time and passes them, in constructor order, to newInstance. Nothing is cached, so
 * each get() call yields a new view model.
 */
package com.jaltatia.spaces.ui.dashboard;

import com.jaltatia.spaces.App;
import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.internal.Factory;
import io.zang.spaces.api.LoganAPI;
import javax.inject.Provider;

public final class DirectSpacesViewModel_Factory implements Factory<DirectSpacesViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<SpaceChangesNotifier> spaceChangesNotifierProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<App> applicationProvider;

  public DirectSpacesViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpaceChangesNotifier> spaceChangesNotifierProvider, Provider<LoganAPI> apiProvider, Provider<App> applicationProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.spaceChangesNotifierProvider = spaceChangesNotifierProvider;
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DirectSpacesViewModel get() {
    // Each provider is queried on every call, in argument order. Whether instances are shared
    // depends on how the providers are scoped.
    return newInstance(currentUserManagerProvider.get(), spaceChangesNotifierProvider.get(), apiProvider.get(), applicationProvider.get());
  }

  public static DirectSpacesViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider, Provider<SpaceChangesNotifier> spaceChangesNotifierProvider, Provider<LoganAPI> apiProvider, Provider<App> applicationProvider) {
    return new DirectSpacesViewModel_Factory(currentUserManagerProvider, spaceChangesNotifierProvider, apiProvider, applicationProvider);
  }

  /**
   * Values are passed by position, so this order must match the DirectSpacesViewModel constructor
   * exactly.
   */
  public static DirectSpacesViewModel newInstance(CurrentUserManager currentUserManager, SpaceChangesNotifier spaceChangesNotifier, LoganAPI api, App application) {
    return new DirectSpacesViewModel(currentUserManager, spaceChangesNotifier, api, application);
  }
}
