/*
 * Supplies the CoroutineDispatcher from ApplicationModule.provideMainCoroutineDispatcher; this
 * factory and the default-dispatcher one differ only in which module method the static helper
 * calls.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModule_ProvideMainCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainCoroutineDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideMainCoroutineDispatcher(module);
  }

  public static ApplicationModule_ProvideMainCoroutineDispatcherFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainCoroutineDispatcher(ApplicationModule instance) {
    // Rejects a null dispatcher with NullPointerException before Dagger injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideMainCoroutineDispatcher());
  }
}
