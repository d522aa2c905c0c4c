/*
 * Builds ConferenceHostFactory objects by constructor injection: it keeps four providers, and on
 * each get call it takes one value from each and passes them to the constructor through
 * newInstance.
 */
package com.jaltatia.spaces.conference.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceHostFactory_Factory implements Factory<ConferenceHostFactory> {
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<DeviceCapabilities> capabilitiesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ConferenceHostFactory_Factory(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public ConferenceHostFactory get() {
    // Providers are read in constructor-parameter order: network monitor, capabilities, view model
    // factory, then current user manager. Every get call yields a new ConferenceHostFactory, even
    // when the provided values are shared.
    return newInstance(networkStatusMonitorProvider.get(), capabilitiesProvider.get(), viewModelFactoryProvider.get(), currentUserManagerProvider.get());
  }

  /**
   * Wraps the providers without fetching any value; nothing is read until get is called.
   */
  public static ConferenceHostFactory_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ConferenceHostFactory_Factory(networkStatusMonitorProvider, capabilitiesProvider, viewModelFactoryProvider, currentUserManagerProvider);
  }

  /**
   * Builds the object from ready values with no providers involved, so callers outside the graph
   * can construct it the same way get does.
   */
  public static ConferenceHostFactory newInstance(NetworkStatusMonitor networkStatusMonitor,
      DeviceCapabilities capabilities, ViewModelProvider.Factory viewModelFactory,
      CurrentUserManager currentUserManager) {
    return new ConferenceHostFactory(networkStatusMonitor, capabilities, viewModelFactory, currentUserManager);
  }
}
