/*
 * Supplies the CoroutineDispatcher from
 * ApplicationModule.provideSpacesWebsocketCoroutineDispatcher, and throws on a null result.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Every get goes back to the module, so whether all callers get the same dispatcher depends on
    // that method or on a scope set elsewhere.
    return provideSpacesWebsocketCoroutineDispatcher(module);
  }

  public static ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideSpacesWebsocketCoroutineDispatcher(
      ApplicationModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // no consumer is handed a null dispatcher.
    return Preconditions.checkNotNull(instance.provideSpacesWebsocketCoroutineDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
