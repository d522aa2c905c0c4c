/*
 * Provides the Executor from ApplicationModule.provideRetrofitExecutor, and fails fast on null.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ApplicationModule_ProvideRetrofitExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRetrofitExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Each call reaches the module anew, so whether one executor is reused depends on the module
    // or an outer scope.
    return provideRetrofitExecutor(module);
  }

  public static ApplicationModule_ProvideRetrofitExecutorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRetrofitExecutorFactory(module);
  }

  public static Executor provideRetrofitExecutor(ApplicationModule instance) {
    // checkNotNull throws NullPointerException with this message when the module yields null, so
    // dependents never see a null executor.
    return Preconditions.checkNotNull(instance.provideRetrofitExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
