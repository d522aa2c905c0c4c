/*
 * Sets the four fields that MeetingsViewModel inherits from AbstractTabViewModel on an instance
 * that already exists. It reads each of its four Providers inside injectMembers and passes the
 * value to AbstractTabViewModel_MembersInjector, and it declares no setters of its own. The calls
 * and their order match the second phase of MeetingsViewModel_Factory.get().
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * No constructor dependencies are involved here; only the inherited fields are set.
 */
public final class MeetingsViewModel_MembersInjector implements MembersInjector<MeetingsViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MeetingsViewModel_MembersInjector(Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MeetingsViewModel> create(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MeetingsViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Each provider is read once per call, in the order work manager, application context,
   * resources, shared preferences.
   */
  @Override
  public void injectMembers(MeetingsViewModel instance) {
    // Delegates to the base class's injector, because these fields are declared on
    // AbstractTabViewModel.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
