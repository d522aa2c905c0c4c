/*
 * Supplies KeyguardManager to Dagger as a Factory backed by the module's provideKeyguardManager
 * method, and both get and the public static provideKeyguardManager end in that call plus a null
 * check.
 */
package com.jaltatia.spaces.injection;

import android.app.KeyguardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideKeyguardManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public KeyguardManager get() {
    // Each get asks the module again, and this factory stores no result.
    return provideKeyguardManager(module);
  }

  public static AndroidManagersModule_ProvideKeyguardManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideKeyguardManagerFactory(module);
  }

  public static KeyguardManager provideKeyguardManager(AndroidManagersModule instance) {
    return Preconditions.checkNotNull(instance.provideKeyguardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
