/*
 * A Dagger factory for GlobalCallHistoryViewModel. Each get() asks the CurrentUserManager provider
 * for a value and builds a new view model through newInstance. The static create wraps a provider
 * in a factory, and newInstance skips providers when the caller already holds a manager.
 */
package com.jaltatia.spaces.ui.dashboard;

import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GlobalCallHistoryViewModel_Factory implements Factory<GlobalCallHistoryViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public GlobalCallHistoryViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public GlobalCallHistoryViewModel get() {
    return newInstance(currentUserManagerProvider.get());
  }

  public static GlobalCallHistoryViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider) {
    return new GlobalCallHistoryViewModel_Factory(currentUserManagerProvider);
  }

  public static GlobalCallHistoryViewModel newInstance(CurrentUserManager currentUserManager) {
    return new GlobalCallHistoryViewModel(currentUserManager);
  }
}
