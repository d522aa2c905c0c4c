/*
 * Fills the injected fields of an already-constructed AbstractChatViewModel and then runs its
 * initialize method. The four fields belong to AbstractTabViewModel, so injectMembers assigns them
 * through that class's injector before calling injectInitialize. Because initialize runs last, it
 * can rely on the work manager, application context, resources and shared preferences already
 * being set.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractChatViewModel_MembersInjector implements MembersInjector<AbstractChatViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AbstractChatViewModel_MembersInjector(Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AbstractChatViewModel> create(
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AbstractChatViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AbstractChatViewModel instance) {
    // Inherited fields are written through the superclass injector's static helpers, so one class
    // stays responsible for assigning them.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Must stay after the four assignments above, because initialize expects those fields to be
    // populated.
    injectInitialize(instance);
  }

  /**
   * Method injection step. Calling it on an instance that has not had its fields injected would
   * run initialize with those fields unassigned.
   */
  public static void injectInitialize(AbstractChatViewModel instance) {
    instance.initialize();
  }
}
