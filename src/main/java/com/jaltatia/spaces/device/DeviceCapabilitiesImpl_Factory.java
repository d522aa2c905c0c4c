/*
 * Supplies DeviceCapabilitiesImpl objects to the Dagger graph. create() only stores the Context
 * and PackageManager providers, and nothing is resolved until get() runs. get() pulls one value
 * from each provider and hands both to newInstance, so every get() call builds a new
 * DeviceCapabilitiesImpl. Code that already holds both dependencies can call newInstance directly.
 */
package com.jaltatia.spaces.device;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCapabilitiesImpl_Factory implements Factory<DeviceCapabilitiesImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public DeviceCapabilitiesImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public DeviceCapabilitiesImpl get() {
    // Providers are read in constructor-parameter order: the context first, then the package
    // manager.
    return newInstance(applicationContextProvider.get(), packageManagerProvider.get());
  }

  public static DeviceCapabilitiesImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new DeviceCapabilitiesImpl_Factory(applicationContextProvider, packageManagerProvider);
  }

  public static DeviceCapabilitiesImpl newInstance(Context applicationContext,
      PackageManager packageManager) {
    return new DeviceCapabilitiesImpl(applicationContext, packageManager);
  }
}
