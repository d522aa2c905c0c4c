/*
 * Builds ConferenceNumbersCache instances for Dagger in two phases. It constructs the cache with a
 * LoganAPI and then calls its registerAsListener method with the CurrentUserManager. Both
 * providers are queried on every get() call, so each call yields a new, already registered cache
 * unless the component scopes this binding.
 */
package com.jaltatia.spaces.model;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class ConferenceNumbersCache_Factory implements Factory<ConferenceNumbersCache> {
  private final Provider<LoganAPI> loganApiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ConferenceNumbersCache_Factory(Provider<LoganAPI> loganApiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.loganApiProvider = loganApiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public ConferenceNumbersCache get() {
    // The constructor receives only the LoganAPI. The CurrentUserManager is supplied afterwards
    // through method injection.
    ConferenceNumbersCache instance = newInstance(loganApiProvider.get());
    // Registration runs before the instance is returned, so no caller of get() sees a cache that
    // has not yet been passed the CurrentUserManager.
    ConferenceNumbersCache_MembersInjector.injectRegisterAsListener(instance, currentUserManagerProvider.get());
    return instance;
  }

  public static ConferenceNumbersCache_Factory create(Provider<LoganAPI> loganApiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ConferenceNumbersCache_Factory(loganApiProvider, currentUserManagerProvider);
  }

  /**
   * newInstance skips registerAsListener. Code using it directly must call
   * injectRegisterAsListener itself.
   */
  public static ConferenceNumbersCache newInstance(LoganAPI loganApi) {
    return new ConferenceNumbersCache(loganApi);
  }
}
