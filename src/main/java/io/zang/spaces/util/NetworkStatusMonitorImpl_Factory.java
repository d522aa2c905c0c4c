/*
 * A Dagger factory for NetworkStatusMonitorImpl that holds three providers. On each get() it asks
 * each provider for a Context, a ConnectivityManager and a PowerManager, then hands them to
 * newInstance, which calls the constructor. create() and the public constructor are two equal ways
 * to build the factory.
 */
package io.zang.spaces.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatusMonitorImpl_Factory implements Factory<NetworkStatusMonitorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public NetworkStatusMonitorImpl_Factory(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public NetworkStatusMonitorImpl get() {
    // The providers are called in argument order, context first, each time get() runs, and nothing
    // is kept here, so every call yields a distinct monitor.
    return newInstance(contextProvider.get(), connectivityManagerProvider.get(), powerManagerProvider.get());
  }

  public static NetworkStatusMonitorImpl_Factory create(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new NetworkStatusMonitorImpl_Factory(contextProvider, connectivityManagerProvider, powerManagerProvider);
  }

  /**
   * Lets callers build a monitor directly when they already hold all three dependencies.
   */
  public static NetworkStatusMonitorImpl newInstance(Context context,
      ConnectivityManager connectivityManager, PowerManager powerManager) {
    return new NetworkStatusMonitorImpl(context, connectivityManager, powerManager);
  }
}
