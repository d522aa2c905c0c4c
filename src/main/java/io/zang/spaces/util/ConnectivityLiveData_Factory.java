/*
 * A Dagger factory that builds a new ConnectivityLiveData on each get(), taking a
 * ConnectivityManager from the stored provider at that moment.
 */
package io.zang.spaces.util;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityLiveData_Factory implements Factory<ConnectivityLiveData> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityLiveData_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityLiveData get() {
    // The provider is asked again on every call, so whether the ConnectivityManager is shared is
    // up to that provider, not this factory.
    return newInstance(connectivityManagerProvider.get());
  }

  public static ConnectivityLiveData_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityLiveData_Factory(connectivityManagerProvider);
  }

  public static ConnectivityLiveData newInstance(ConnectivityManager connectivityManager) {
    return new ConnectivityLiveData(connectivityManager);
  }
}
