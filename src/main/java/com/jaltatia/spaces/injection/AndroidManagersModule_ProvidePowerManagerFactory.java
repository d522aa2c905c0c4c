/*
 * Gives Dagger a PowerManager by calling the module's providePowerManager method whenever get
 * runs, and the module reference is final and set once.
 */
package com.jaltatia.spaces.injection;

import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvidePowerManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module);
  }

  public static AndroidManagersModule_ProvidePowerManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvidePowerManagerFactory(module);
  }

  public static PowerManager providePowerManager(AndroidManagersModule instance) {
    // A null from the module surfaces as NullPointerException here rather than later at the point
    // of use.
    return Preconditions.checkNotNull(instance.providePowerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
