/*
 * Exposes the AppOpsManager from AndroidManagersModule as a Dagger Factory: get() forwards to the
 * static provideAppOpsManager, which calls the module method on each request.
 */
package com.jaltatia.spaces.injection;

import android.app.AppOpsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideAppOpsManagerFactory implements Factory<AppOpsManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideAppOpsManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public AppOpsManager get() {
    return provideAppOpsManager(module);
  }

  public static AndroidManagersModule_ProvideAppOpsManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideAppOpsManagerFactory(module);
  }

  public static AppOpsManager provideAppOpsManager(AndroidManagersModule instance) {
    // A null from the module raises a NullPointerException here instead of reaching an injected
    // field.
    return Preconditions.checkNotNullFromProvides(instance.provideAppOpsManager());
  }
}
