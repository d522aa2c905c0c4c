/*
 * Fills the four fields that MembersViewModel inherits from AbstractTabViewModel on an instance
 * that already exists, and hands each write to AbstractTabViewModel_MembersInjector. It repeats
 * the field phase of MembersViewModel_Factory.get() without the constructor phase, so it can be
 * used on view models created some other way.
 */
package com.jaltatia.spaces.ui.space.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MembersViewModel_MembersInjector implements MembersInjector<MembersViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MembersViewModel_MembersInjector(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MembersViewModel> create(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MembersViewModel_MembersInjector(
        workManagerProvider,
        applicationContextProvider,
        resourcesProvider,
        sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MembersViewModel instance) {
    // Each call takes new values from the providers and overwrites whatever these fields held
    // before, so injecting twice replaces the earlier values.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(
        instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
  }
}
