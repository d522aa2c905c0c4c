/*
 * Turns the module's provideConnectivityManager method into a Dagger Factory for
 * ConnectivityManager, and the instance method get and the static helper run the same call and the
 * same check.
 */
package com.jaltatia.spaces.injection;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideConnectivityManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module);
  }

  public static AndroidManagersModule_ProvideConnectivityManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideConnectivityManagerFactory(module);
  }

  public static ConnectivityManager provideConnectivityManager(AndroidManagersModule instance) {
    // Rather than returning null, this throws NullPointerException with the message shown, which
    // names the non-@Nullable @Provides rule.
    return Preconditions.checkNotNull(instance.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
