/*
 * Carries out the method injection for CurrentUserManagerImpl by passing SharedPreferences to its
 * registerAsListener method. The injectMembers path reads the preferences from a provider. The
 * static path is called by CurrentUserManagerImpl_Factory right after the constructor runs.
 */
package com.jaltatia.spaces.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentUserManagerImpl_MembersInjector implements MembersInjector<CurrentUserManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CurrentUserManagerImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CurrentUserManagerImpl> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new CurrentUserManagerImpl_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(CurrentUserManagerImpl instance) {
    // Each call asks the provider again. Injecting one instance twice calls registerAsListener
    // twice, with whatever preferences the provider returns.
    injectRegisterAsListener(instance, preferencesProvider.get());
  }

  public static void injectRegisterAsListener(CurrentUserManagerImpl instance,
      SharedPreferences preferences) {
    instance.registerAsListener(preferences);
  }
}
