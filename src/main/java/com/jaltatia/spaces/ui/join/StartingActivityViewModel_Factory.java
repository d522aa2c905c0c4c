/*
 * Builds a StartingActivityViewModel from a Context, SharedPreferences, a CurrentUserManager and a
 * LoganAPI client. get() pulls each dependency from its provider at call time and hands them to
 * newInstance, so every call yields a fresh view model. create() only wraps the four providers.
 * newInstance lets other generated code build the view model from values it already holds.
 */
package com.jaltatia.spaces.ui.join;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class StartingActivityViewModel_Factory implements Factory<StartingActivityViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  public StartingActivityViewModel_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StartingActivityViewModel get() {
    // Providers are read in constructor-argument order, and each one may return a shared or new
    // object depending on its binding's scope.
    return newInstance(contextProvider.get(), preferencesProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
  }

  public static StartingActivityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    return new StartingActivityViewModel_Factory(contextProvider, preferencesProvider, currentUserManagerProvider, apiProvider);
  }

  public static StartingActivityViewModel newInstance(Context context, SharedPreferences preferences,
      CurrentUserManager currentUserManager, LoganAPI api) {
    return new StartingActivityViewModel(context, preferences, currentUserManager, api);
  }
}
