/*
 * Builds GroupSpaceViewModel objects purely by constructor injection. The seven providers are
 * stored once. Each get call pulls one value from every provider and passes them, in a fixed
 * order, to newInstance, which calls the constructor. No field setting follows, so the view model
 * receives every dependency through its constructor.
 */
package com.jaltatia.spaces.ui.group;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class GroupSpaceViewModel_Factory implements Factory<GroupSpaceViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<LoganAPI> apiProvider;

  /**
   * Only stores the providers and calls none of them, so no resources, preferences or managers are
   * created until get runs.
   */
  public GroupSpaceViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupSpaceViewModel get() {
    // Every call builds a new view model. The values go in this order: resources, preferences,
    // current user manager, call manager, conference manager, network monitor, API. That order
    // must match the parameter order of newInstance and of the constructor.
    return newInstance(resourcesProvider.get(), preferencesProvider.get(), currentUserManagerProvider.get(), callManagerProvider.get(), conferenceManagerProvider.get(), networkStatusMonitorProvider.get(), apiProvider.get());
  }

  /**
   * A static factory that is the same as the constructor. It returns the concrete factory type, so
   * the caller can use either get or newInstance.
   */
  public static GroupSpaceViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider) {
    return new GroupSpaceViewModel_Factory(resourcesProvider, preferencesProvider, currentUserManagerProvider, callManagerProvider, conferenceManagerProvider, networkStatusMonitorProvider, apiProvider);
  }

  /**
   * Lets code that already has the seven objects build a view model without any providers. It does
   * no injection beyond the constructor call.
   */
  public static GroupSpaceViewModel newInstance(Resources resources, SharedPreferences preferences,
      CurrentUserManager currentUserManager, CallManager callManager,
      ConferenceManager conferenceManager, NetworkStatusMonitor networkStatusMonitor,
      LoganAPI api) {
    return new GroupSpaceViewModel(resources, preferences, currentUserManager, callManager, conferenceManager, networkStatusMonitor, api);
  }
}
