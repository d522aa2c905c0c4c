/*
 * Supplies a Vibrator to Dagger by delegating every get to the module's provideVibrator method
 * through the static helper below, with the module fixed at construction.
 */
package com.jaltatia.spaces.injection;

import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideVibratorFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module);
  }

  public static AndroidManagersModule_ProvideVibratorFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideVibratorFactory(module);
  }

  public static Vibrator provideVibrator(AndroidManagersModule instance) {
    // A null Vibrator from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideVibrator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
