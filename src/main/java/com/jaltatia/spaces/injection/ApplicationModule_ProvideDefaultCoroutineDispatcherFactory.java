/*
 * Supplies the CoroutineDispatcher returned by
 * ApplicationModule.provideDefaultCoroutineDispatcher; get() runs that module method through the
 * static helper on every request.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModule_ProvideDefaultCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDefaultCoroutineDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDefaultCoroutineDispatcher(module);
  }

  public static ApplicationModule_ProvideDefaultCoroutineDispatcherFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideDefaultCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultCoroutineDispatcher(ApplicationModule instance) {
    // The module's result is returned as is when non-null; a null triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultCoroutineDispatcher());
  }
}
