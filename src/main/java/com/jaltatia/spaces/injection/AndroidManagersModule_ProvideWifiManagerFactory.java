/*
 * Provides WifiManager as a Dagger Factory over the module's provideWifiManager method: the only
 * field is the module, fixed at construction, and get reuses the static helper.
 */
package com.jaltatia.spaces.injection;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideWifiManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(module);
  }

  public static AndroidManagersModule_ProvideWifiManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideWifiManagerFactory(module);
  }

  public static WifiManager provideWifiManager(AndroidManagersModule instance) {
    // Throws NullPointerException if the module yields null, so WifiManager values handed out are
    // never null.
    return Preconditions.checkNotNull(instance.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
