/*
 * A Dagger factory for GlobalCallHistoryRecordDetailsViewModel. get() reads the CurrentUserManager
 * provider on every call and hands the result to newInstance, so each call builds a new view
 * model. The static create and newInstance let other code build the factory or the view model
 * directly.
 */
package com.jaltatia.spaces.ui.dashboard;

import com.jaltatia.spaces.model.CurrentUserManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GlobalCallHistoryRecordDetailsViewModel_Factory implements Factory<GlobalCallHistoryRecordDetailsViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public GlobalCallHistoryRecordDetailsViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public GlobalCallHistoryRecordDetailsViewModel get() {
    // The provider is read here rather than in the constructor, so the manager is resolved only
    // when a view model is built.
    return newInstance(currentUserManagerProvider.get());
  }

  public static GlobalCallHistoryRecordDetailsViewModel_Factory create(Provider<CurrentUserManager> currentUserManagerProvider) {
    return new GlobalCallHistoryRecordDetailsViewModel_Factory(currentUserManagerProvider);
  }

  public static GlobalCallHistoryRecordDetailsViewModel newInstance(CurrentUserManager currentUserManager) {
    return new GlobalCallHistoryRecordDetailsViewModel(currentUserManager);
  }
}
