/*
 * Builds a GroupChatTabViewModel for Dagger in two phases. First, newInstance passes the network
 * monitor, current user manager, conference manager and API to the constructor. Then get() sets
 * the four tab-level fields through the shared tab view-model injector and runs the chat
 * view-model initialize hook last. The eight providers are stored when the factory is built and
 * read only inside get(). The steps after construction, and their order, match
 * GroupChatTabViewModel_MembersInjector, so a change in one should be made in the other.
 */
package com.jaltatia.spaces.ui.group;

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

/**
 * Each get() call returns a new GroupChatTabViewModel with its constructor arguments and inherited
 * fields all supplied.
 */
public final class GroupChatTabViewModel_Factory implements Factory<GroupChatTabViewModel> {
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers and calls none of them, so a binding that fails to resolve fails
   * later, inside get().
   */
  public GroupChatTabViewModel_Factory(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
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
  public GroupChatTabViewModel get() {
    // The instance must exist before any field can be set, so construction comes first. The four
    // constructor providers are read in argument order, and if one of them throws, no field
    // provider is touched.
    GroupChatTabViewModel instance = newInstance(networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), conferenceManagerProvider.get(), apiProvider.get());
    // Each provider is asked again on every get(). Whether two view models share one WorkManager
    // therefore depends on the binding's scope, not on this class.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Runs after all four field assignments. It takes only the instance and no provider value.
    AbstractChatViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, with the same eight providers in the same
   * order. It also only stores them.
   */
  public static GroupChatTabViewModel_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GroupChatTabViewModel_Factory(networkStatusMonitorProvider, currentUserManagerProvider, conferenceManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Plain construction without field injection. A view model made only through this call has its
   * tab fields unset and has not run the initialize step.
   */
  public static GroupChatTabViewModel newInstance(
      NetworkStatusMonitor networkStatusMonitor, CurrentUserManager currentUserManager,
      ConferenceManager conferenceManager, LoganAPI api) {
    return new GroupChatTabViewModel(networkStatusMonitor, currentUserManager, conferenceManager, api);
  }
}
