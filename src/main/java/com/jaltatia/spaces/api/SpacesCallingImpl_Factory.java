/*
 * Builds SpacesCallingImpl from a CurrentUserManager and an application-wide CoroutineScope, both
 * passed to its constructor. get pulls both from their providers, and newInstance builds one from
 * values the caller already holds.
 */
package com.jaltatia.spaces.api;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SpacesCallingImpl_Factory implements Factory<SpacesCallingImpl> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<CoroutineScope> appCoroutineScopeProvider;

  public SpacesCallingImpl_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public SpacesCallingImpl get() {
    // Both providers are asked on every call, so whether the manager and scope are shared depends
    // on how those providers are scoped. Java evaluates the arguments left to right, so the
    // manager is fetched before the scope.
    return newInstance(currentUserManagerProvider.get(), appCoroutineScopeProvider.get());
  }

  public static SpacesCallingImpl_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    return new SpacesCallingImpl_Factory(currentUserManagerProvider, appCoroutineScopeProvider);
  }

  public static SpacesCallingImpl newInstance(CurrentUserManager currentUserManager,
      CoroutineScope coroutineScope) {
    return new SpacesCallingImpl(currentUserManager, coroutineScope);
  }
}
