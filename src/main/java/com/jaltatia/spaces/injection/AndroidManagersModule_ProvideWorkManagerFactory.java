/*
 * Adapts the WorkManager method of AndroidManagersModule to the Dagger Factory interface; get()
 * delegates to the static provideWorkManager, which code holding a module can also call directly.
 */
package com.jaltatia.spaces.injection;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideWorkManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(module);
  }

  public static AndroidManagersModule_ProvideWorkManagerFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideWorkManagerFactory(module);
  }

  public static WorkManager provideWorkManager(AndroidManagersModule instance) {
    // Fails with NullPointerException if the module returns null, which keeps this binding
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager());
  }
}
