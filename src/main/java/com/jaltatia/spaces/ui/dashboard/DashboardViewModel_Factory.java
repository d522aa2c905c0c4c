/*
 * Builds a DashboardViewModel from a CurrentUserManager, a LoganAPI and a PhoneCallMaker. get()
 * reads one value from each stored provider at call time and hands them to newInstance, which
 * calls the constructor in that argument order. create is only a static way to build the factory
 * from the same three providers.
 */
package com.jaltatia.spaces.ui.dashboard;

import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.internal.Factory;
import io.zang.spaces.api.LoganAPI;
import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  public DashboardViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are asked again on every get(), so sharing of these objects between view
    // models depends on their scoping, not on this class.
    return newInstance(currentUserManagerProvider.get(), apiProvider.get(), phoneCallMakerProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider, Provider<PhoneCallMaker> phoneCallMakerProvider) {
    return new DashboardViewModel_Factory(currentUserManagerProvider, apiProvider, phoneCallMakerProvider);
  }

  /**
   * Argument order here must match the DashboardViewModel constructor, because values are passed
   * by position.
   */
  public static DashboardViewModel newInstance(CurrentUserManager currentUserManager, LoganAPI api, PhoneCallMaker phoneCallMaker) {
    return new DashboardViewModel(currentUserManager, api, phoneCallMaker);
  }
}
