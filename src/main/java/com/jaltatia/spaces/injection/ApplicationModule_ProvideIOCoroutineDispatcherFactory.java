/*
 * Supplies the CoroutineDispatcher from ApplicationModule.provideIOCoroutineDispatcher, and throws
 * if the module returns null.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModule_ProvideIOCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideIOCoroutineDispatcherFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module method runs again on every get, so whether callers share one dispatcher depends
    // on that method or on a scope applied elsewhere.
    return provideIOCoroutineDispatcher(module);
  }

  public static ApplicationModule_ProvideIOCoroutineDispatcherFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideIOCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIOCoroutineDispatcher(ApplicationModule instance) {
    // A null from the module becomes a NullPointerException carrying this message instead of
    // passing to callers.
    return Preconditions.checkNotNull(instance.provideIOCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
