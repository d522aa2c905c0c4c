/*
 * Exposes the Executor that ApplicationModule.provideDefaultExecutor creates, delegating each
 * get() call to the static helper so the module method runs per request.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ApplicationModule_ProvideDefaultExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDefaultExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideDefaultExecutor(module);
  }

  public static ApplicationModule_ProvideDefaultExecutorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDefaultExecutorFactory(module);
  }

  public static Executor provideDefaultExecutor(ApplicationModule instance) {
    // A null result is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultExecutor());
  }
}
