/*
 * Provides a BluetoothManager for injection: get passes the stored module to the static
 * provideBluetoothManager, which calls the module's method of the same name and checks the result.
 */
package com.jaltatia.spaces.injection;

import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideBluetoothManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public BluetoothManager get() {
    return provideBluetoothManager(module);
  }

  public static AndroidManagersModule_ProvideBluetoothManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideBluetoothManagerFactory(module);
  }

  public static BluetoothManager provideBluetoothManager(AndroidManagersModule instance) {
    // Preconditions.checkNotNull returns the value unchanged, or throws NullPointerException
    // carrying this message when it is null.
    return Preconditions.checkNotNull(instance.provideBluetoothManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
