/*
 * Makes the module's JobScheduler available to Dagger: the constructor or create stores the
 * module, and each get runs provideJobScheduler on it.
 */
package com.jaltatia.spaces.injection;

import android.app.job.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideJobSchedulerFactory implements Factory<JobScheduler> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideJobSchedulerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public JobScheduler get() {
    return provideJobScheduler(module);
  }

  public static AndroidManagersModule_ProvideJobSchedulerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideJobSchedulerFactory(module);
  }

  public static JobScheduler provideJobScheduler(AndroidManagersModule instance) {
    // A null JobScheduler is rejected with NullPointerException and this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideJobScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
