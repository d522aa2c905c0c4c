/*
 * Supplies a ConnectivityLiveData to Dagger by handing a ConnectivityManager from its provider to
 * NetworkModule.providesConnectivityLiveData. The static create method and the constructor are
 * equivalent ways to build this factory. The static provides method can also be called directly
 * when the caller already holds both the module and the manager.
 */
package com.jaltatia.spaces.injection;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zang.spaces.util.ConnectivityLiveData;

import javax.inject.Provider;

public final class NetworkModule_ProvidesConnectivityLiveDataFactory implements Factory<ConnectivityLiveData> {
  private final NetworkModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkModule_ProvidesConnectivityLiveDataFactory(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    // The ConnectivityManager is resolved on each get() call, and no result is cached here, so
    // repeated calls run the module method again.
    return providesConnectivityLiveData(module, connectivityManagerProvider.get());
  }

  public static NetworkModule_ProvidesConnectivityLiveDataFactory create(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkModule_ProvidesConnectivityLiveDataFactory(module, connectivityManagerProvider);
  }

  public static ConnectivityLiveData providesConnectivityLiveData(NetworkModule instance,
      ConnectivityManager connectivityManager) {
    // The module method must not return null: checkNotNull throws a NullPointerException with the
    // given message instead of handing null to the injected field.
    return Preconditions.checkNotNull(instance.providesConnectivityLiveData(connectivityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
