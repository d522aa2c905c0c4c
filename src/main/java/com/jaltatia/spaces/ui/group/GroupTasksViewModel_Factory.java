/*
 * Creates GroupTasksViewModel objects in two stages. Three dependencies go through the constructor
 * by way of newInstance. Then four more (work manager, application context, resources, shared
 * preferences) are written into the new object through the AbstractTabViewModel injector before it
 * is returned. These are the same four assignments GroupTasksViewModel_MembersInjector makes, done
 * here inline, so both places must change together if those fields change.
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

public final class GroupTasksViewModel_Factory implements Factory<GroupTasksViewModel> {
  /**
   * The first three providers feed the constructor. The last four feed the field setters that run
   * after it.
   */
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GroupTasksViewModel_Factory(Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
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
  public GroupTasksViewModel get() {
    // Construction has to come first, because the setters below need an existing object. As a
    // result, the constructor runs while the four fields set below are still unassigned.
    GroupTasksViewModel instance = newInstance(networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
    // Each setter fetches its value from the provider at this moment. A new view model is filled
    // afresh on every get call.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // The object is handed out only once all four fields are assigned. The two stages are never
    // visible separately to callers.
    return instance;
  }

  public static GroupTasksViewModel_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupTasksViewModel_Factory(networkStatusMonitorProvider, currentUserManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Only calls the constructor. An object built this way lacks the four fields until something
   * such as GroupTasksViewModel_MembersInjector sets them.
   */
  public static GroupTasksViewModel newInstance(NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager, LoganAPI api) {
    return new GroupTasksViewModel(networkStatusMonitor, currentUserManager, api);
  }
}
