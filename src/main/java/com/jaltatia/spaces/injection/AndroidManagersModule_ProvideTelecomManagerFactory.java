/*
 * Supplies the TelecomManager from the module's provideTelecomManager method as a Dagger Factory,
 * and create and the public constructor are interchangeable ways to wrap a module.
 */
package com.jaltatia.spaces.injection;

import android.telecom.TelecomManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideTelecomManagerFactory implements Factory<TelecomManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideTelecomManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public TelecomManager get() {
    // Each call reaches the module again.
    return provideTelecomManager(module);
  }

  public static AndroidManagersModule_ProvideTelecomManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideTelecomManagerFactory(module);
  }

  public static TelecomManager provideTelecomManager(AndroidManagersModule instance) {
    // checkNotNull enforces a non-null TelecomManager, throwing NullPointerException with this
    // message otherwise.
    return Preconditions.checkNotNull(instance.provideTelecomManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
