/*
 * Builds a NewDirectViewModel from a single CurrentUserManager, fetched from its Provider each
 * time get() is called, so every call returns a new view model. newInstance runs the constructor
 * directly for callers that already hold the manager.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDirectViewModel_Factory implements Factory<NewDirectViewModel> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public NewDirectViewModel_Factory(Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public NewDirectViewModel get() {
    // Reads the provider on each call, so the manager passed in is whatever the provider returns
    // at that moment.
    return newInstance(currentUserManagerProvider.get());
  }

  public static NewDirectViewModel_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new NewDirectViewModel_Factory(currentUserManagerProvider);
  }

  /**
   * Plain constructor call with no provider involved.
   */
  public static NewDirectViewModel newInstance(CurrentUserManager currentUserManager) {
    return new NewDirectViewModel(currentUserManager);
  }
}
