/*
 * Performs method injection on a NetworkStatusMonitorImpl. Instead of setting a field, it calls
 * startRegistrationWithConnectivityManager with an ApplicationLifecycleObserver taken from the
 * provider each time injectMembers runs.
 */
package com.jaltatia.spaces.base;

import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStatusMonitorImpl_MembersInjector implements MembersInjector<NetworkStatusMonitorImpl> {
  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  public NetworkStatusMonitorImpl_MembersInjector(
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
  }

  public static MembersInjector<NetworkStatusMonitorImpl> create(
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    return new NetworkStatusMonitorImpl_MembersInjector(applicationLifecycleObserverProvider);
  }

  @Override
  public void injectMembers(NetworkStatusMonitorImpl instance) {
    injectStartRegistrationWithConnectivityManager(instance, applicationLifecycleObserverProvider.get());
  }

  /**
   * This is public and static so NetworkStatusMonitorImpl_Factory can call it right after
   * construction. Running injectMembers on a monitor that came from that factory's get would make
   * the registration call a second time.
   */
  public static void injectStartRegistrationWithConnectivityManager(
      NetworkStatusMonitorImpl instance,
      ApplicationLifecycleObserver applicationLifecycleObserver) {
    instance.startRegistrationWithConnectivityManager(applicationLifecycleObserver);
  }
}
