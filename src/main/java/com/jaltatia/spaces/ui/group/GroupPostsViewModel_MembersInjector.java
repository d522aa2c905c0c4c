/*
 * Sets the four tab-level fields (work manager, application context, resources and shared
 * preferences) on an existing GroupPostsViewModel through the shared tab view-model injector.
 * These are the same steps GroupPostsViewModel_Factory.get() takes after construction, and like
 * it, this class runs no initialize hook.
 */
package com.jaltatia.spaces.ui.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupPostsViewModel_MembersInjector implements MembersInjector<GroupPostsViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers. They are read in injectMembers.
   */
  public GroupPostsViewModel_MembersInjector(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<GroupPostsViewModel> create(
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupPostsViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Reads each provider once per call and assigns the fields in a fixed order. It supplies no
   * constructor arguments, so the instance must already be built.
   */
  @Override
  public void injectMembers(GroupPostsViewModel instance) {
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
