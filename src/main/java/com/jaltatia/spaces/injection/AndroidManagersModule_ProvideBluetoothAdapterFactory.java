/*
 * Supplies the BluetoothAdapter that the module's provideBluetoothAdapter method returns, through
 * Dagger's Factory interface, with get delegating to the static helper.
 */
package com.jaltatia.spaces.injection;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;

public final class AndroidManagersModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideBluetoothAdapterFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module);
  }

  public static AndroidManagersModule_ProvideBluetoothAdapterFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideBluetoothAdapterFactory(module);
  }

  public static BluetoothAdapter provideBluetoothAdapter(AndroidManagersModule instance) {
    // Returned as is with no null check, so a null from the module reaches whoever asked for the
    // adapter.
    return instance.provideBluetoothAdapter();
  }
}
