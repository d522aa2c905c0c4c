/*
 * Builds NetworkStatusMonitorImpl in two steps. First the constructor receives a Context, a
 * ConnectivityManager and a PowerManager. Then startRegistrationWithConnectivityManager is called
 * on the new object with an ApplicationLifecycleObserver. get runs both steps, so every monitor it
 * returns has already had that call made. newInstance does only the first step.
 */
package com.jaltatia.spaces.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatusMonitorImpl_Factory implements Factory<NetworkStatusMonitorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  public NetworkStatusMonitorImpl_Factory(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
  }

  @Override
  public NetworkStatusMonitorImpl get() {
    // Construction must come first, because the second step is a method call on the built
    // instance.
    NetworkStatusMonitorImpl instance = newInstance(contextProvider.get(), connectivityManagerProvider.get(), powerManagerProvider.get());
    // This borrows the static method of NetworkStatusMonitorImpl_MembersInjector instead of
    // holding an injector. The factory and the injector therefore make exactly the same
    // registration call.
    NetworkStatusMonitorImpl_MembersInjector.injectStartRegistrationWithConnectivityManager(instance, applicationLifecycleObserverProvider.get());
    return instance;
  }

  public static NetworkStatusMonitorImpl_Factory create(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    return new NetworkStatusMonitorImpl_Factory(contextProvider, connectivityManagerProvider, powerManagerProvider, applicationLifecycleObserverProvider);
  }

  /**
   * This skips the registration call. A monitor made here needs
   * injectStartRegistrationWithConnectivityManager before it matches one returned by get.
   */
  public static NetworkStatusMonitorImpl newInstance(Context context,
      ConnectivityManager connectivityManager, PowerManager powerManager) {
    return new NetworkStatusMonitorImpl(context, connectivityManager, powerManager);
  }
}
