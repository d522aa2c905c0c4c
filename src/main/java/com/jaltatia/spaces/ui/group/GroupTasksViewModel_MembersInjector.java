/*
 * Writes four dependencies into a GroupTasksViewModel that already exists. All four are fields
 * declared in AbstractTabViewModel. This class has no setters of its own: each injectMembers call
 * reads all four providers and passes the values to the AbstractTabViewModel injector. The steps
 * match those run after construction in GroupTasksViewModel_Factory.get.
 */
package com.jaltatia.spaces.ui.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupTasksViewModel_MembersInjector implements MembersInjector<GroupTasksViewModel> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the four providers. Nothing is fetched until injectMembers runs.
   */
  public GroupTasksViewModel_MembersInjector(Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<GroupTasksViewModel> create(
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupTasksViewModel_MembersInjector(workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(GroupTasksViewModel instance) {
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
