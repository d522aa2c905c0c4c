/*
 * Builds a DirectChatTabViewModel from one Provider per dependency, calling the providers only
 * when get() runs. Four values go through the constructor via newInstance. Four more are then
 * written into the finished object through the tab and chat base-class injectors. A final
 * initialize injection runs once everything is set. The members injector in this package repeats
 * the same post-construction steps in the same order, so a change to one sequence belongs in the
 * other too.
 */
package com.jaltatia.spaces.ui.direct;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractChatViewModel_MembersInjector;
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class DirectChatTabViewModel_Factory implements Factory<DirectChatTabViewModel> {
  /**
   * The first four providers feed the constructor; the last four feed the field injections that
   * follow construction.
   */
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers and calls none of them, so a null provider fails with a
   * NullPointerException at the first get(), not here.
   */
  public DirectChatTabViewModel_Factory(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.apiProvider = apiProvider;
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DirectChatTabViewModel get() {
    // Each call to get() makes a new object and asks every provider again, so whether two view
    // models share a dependency depends on how each provider is bound, not on this factory.
    DirectChatTabViewModel instance = newInstance(networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), conferenceManagerProvider.get(), apiProvider.get());
    // Base-class fields are set only after the constructor returns, so the constructor body cannot
    // yet read the work manager, context, resources or shared preferences.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Runs last and takes no provider value, so the initialize injection can rely on all eight
    // dependencies being in place; moving it above the field injections would expose unset fields.
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  /**
   * Equivalent to the constructor; it returns a new factory around the same eight providers.
   */
  public static DirectChatTabViewModel_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider, Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DirectChatTabViewModel_Factory(networkStatusMonitorProvider, currentUserManagerProvider, conferenceManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Performs only constructor injection, in the argument order of the view model's constructor; a
   * caller using it directly must apply the four field injections and the initialize step itself.
   */
  public static DirectChatTabViewModel newInstance(NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager, ConferenceManager conferenceManager, LoganAPI api) {
    return new DirectChatTabViewModel(networkStatusMonitor, currentUserManager, conferenceManager, api);
  }
}
