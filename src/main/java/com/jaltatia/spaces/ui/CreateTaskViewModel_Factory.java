/*
 * Builds CreateTaskViewModel in two stages: the constructor receives the network monitor, the
 * current user manager and the API, and then the other four dependencies are written through
 * AbstractTabViewModel's member setters, followed by AbstractChatViewModel's initialize hook.
 * get() performs both stages on every call, while the static newInstance performs only the first.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class CreateTaskViewModel_Factory implements Factory<CreateTaskViewModel> {
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * Despite its name, this value goes to the inherited applicationContext setter, not to the
   * constructor.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CreateTaskViewModel_Factory(Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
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

  /**
   * The setters can only run after construction because they write into the finished object.
   * Initialize is called last, so when it runs the work manager, context, resources and
   * preferences are already in place. Every call yields a new ViewModel and calls get() once on
   * each of the seven providers.
   */
  @Override
  public CreateTaskViewModel get() {
    CreateTaskViewModel instance = newInstance(networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static CreateTaskViewModel_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CreateTaskViewModel_Factory(networkStatusMonitorProvider, currentUserManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Runs only the constructor: an object built here receives none of the four values the setters
   * supply and has not had its initialize hook called, so a caller has to finish it, for example
   * with CreateTaskViewModel_MembersInjector.
   */
  public static CreateTaskViewModel newInstance(NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager, LoganAPI api) {
    return new CreateTaskViewModel(networkStatusMonitor, currentUserManager, api);
  }
}
