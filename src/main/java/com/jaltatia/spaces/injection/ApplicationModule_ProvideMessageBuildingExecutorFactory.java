/*
 * Provides the Executor from ApplicationModule.provideMessageBuildingExecutor; it has the same
 * shape as the default-executor factory, and only the module method it calls separates the two.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ApplicationModule_ProvideMessageBuildingExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMessageBuildingExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideMessageBuildingExecutor(module);
  }

  public static ApplicationModule_ProvideMessageBuildingExecutorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideMessageBuildingExecutorFactory(module);
  }

  public static Executor provideMessageBuildingExecutor(ApplicationModule instance) {
    // A null executor from the module ends here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageBuildingExecutor());
  }
}
