/*
 * Hands the AlarmManager built by the module's provideAlarmManager method to Dagger through the
 * Factory interface, and get and create both lead to that one module call.
 */
package com.jaltatia.spaces.injection;

import android.app.AlarmManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideAlarmManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(module);
  }

  public static AndroidManagersModule_ProvideAlarmManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideAlarmManagerFactory(module);
  }

  public static AlarmManager provideAlarmManager(AndroidManagersModule instance) {
    // A null from the module throws NullPointerException here instead of being passed on.
    return Preconditions.checkNotNull(instance.provideAlarmManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
