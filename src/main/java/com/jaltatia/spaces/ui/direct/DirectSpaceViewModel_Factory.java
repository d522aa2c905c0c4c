/*
 * Builds DirectSpaceViewModel objects purely by constructor injection: get() reads all six
 * providers and passes their values to the constructor through newInstance. Unlike the chat tab
 * factory, no field or initialize step follows, so the object is complete when the constructor
 * returns.
 */
package com.jaltatia.spaces.ui.direct;

import android.content.res.Resources;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class DirectSpaceViewModel_Factory implements Factory<DirectSpaceViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<LoganAPI> apiProvider;

  /**
   * Holds the providers only; their values are fetched on every get(), so whether two calls share
   * dependencies depends on each provider's binding.
   */
  public DirectSpaceViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider, Provider<LoganAPI> apiProvider) {
    this.resourcesProvider = resourcesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DirectSpaceViewModel get() {
    // Argument order must match the view model constructor: resources, current user manager, call
    // manager, conference manager, network monitor, then API. Because every type differs, a
    // mismatch fails to compile rather than silently mixing values.
    return newInstance(resourcesProvider.get(), currentUserManagerProvider.get(), callManagerProvider.get(), conferenceManagerProvider.get(), networkStatusMonitorProvider.get(), apiProvider.get());
  }

  /**
   * Same as calling the constructor; the result fits anywhere a Factory of DirectSpaceViewModel is
   * expected.
   */
  public static DirectSpaceViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider, Provider<LoganAPI> apiProvider) {
    return new DirectSpaceViewModel_Factory(resourcesProvider, currentUserManagerProvider, callManagerProvider, conferenceManagerProvider, networkStatusMonitorProvider, apiProvider);
  }

  /**
   * Lets a caller that already holds the six values build a view model without going through
   * providers, and always returns a new object.
   */
  public static DirectSpaceViewModel newInstance(Resources resources,
      CurrentUserManager currentUserManager, CallManager callManager,
      ConferenceManager conferenceManager, NetworkStatusMonitor networkStatusMonitor, LoganAPI api) {
    return new DirectSpaceViewModel(resources, currentUserManager, callManager, conferenceManager, networkStatusMonitor, api);
  }
}
