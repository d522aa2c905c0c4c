/*
 * Provides SensorManager for injection via a Dagger Factory whose get forwards to the static
 * provideSensorManager, which in turn calls the module method of that name.
 */
package com.jaltatia.spaces.injection;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideSensorManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(module);
  }

  public static AndroidManagersModule_ProvideSensorManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideSensorManagerFactory(module);
  }

  public static SensorManager provideSensorManager(AndroidManagersModule instance) {
    // The result is returned as is unless it is null, in which case NullPointerException is
    // thrown.
    return Preconditions.checkNotNull(instance.provideSensorManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
