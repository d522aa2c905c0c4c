/*
 * Builds a GroupPostsViewModel in two phases. newInstance passes the network monitor, current user
 * manager and API to the constructor, and get() then sets the four inherited tab fields through
 * the shared tab view-model injector. Unlike the group chat factory, it takes no conference
 * manager and runs no initialize step after the fields. Its steps after construction match
 * GroupPostsViewModel_MembersInjector and should be kept in step with it.
 */
package com.jaltatia.spaces.ui.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * Each get() returns a new instance. The seven providers are read only inside get(), never when
 * the factory is created.
 */
public final class GroupPostsViewModel_Factory implements Factory<GroupPostsViewModel> {
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GroupPostsViewModel_Factory(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GroupPostsViewModel get() {
    // The constructor providers are read in argument order. If any of them throws, no instance is
    // returned and the field providers are never asked.
    GroupPostsViewModel instance = newInstance(networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
    // Fields are set only after construction. Four assignments follow, and then the instance is
    // returned as it is.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor that stores the same seven providers in the same order.
   */
  public static GroupPostsViewModel_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupPostsViewModel_Factory(networkStatusMonitorProvider, currentUserManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Constructs the view model without field injection. Its four tab fields stay unset until get()
   * or the members injector fills them.
   */
  public static GroupPostsViewModel newInstance(NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager, LoganAPI api) {
    return new GroupPostsViewModel(networkStatusMonitor, currentUserManager, api);
  }
}
