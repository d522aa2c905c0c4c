/*
 * Supplies OkHttpAuthenticator objects to Dagger, each wired with the CurrentUserManager taken
 * from the stored provider. get() delegates to newInstance, so the provider-driven path and direct
 * callers reach the constructor the same way.
 */
package com.jaltatia.spaces.model.auth;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpAuthenticator_Factory implements Factory<OkHttpAuthenticator> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public OkHttpAuthenticator_Factory(Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public OkHttpAuthenticator get() {
    // The provider is queried on every call, so whether two authenticators share one
    // CurrentUserManager depends on how that provider is scoped.
    return newInstance(currentUserManagerProvider.get());
  }

  public static OkHttpAuthenticator_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new OkHttpAuthenticator_Factory(currentUserManagerProvider);
  }

  public static OkHttpAuthenticator newInstance(CurrentUserManager currentUserManager) {
    return new OkHttpAuthenticator(currentUserManager);
  }
}
