/*
 * Supplies the application CoroutineScope from ApplicationModule to Dagger: the factory holds the
 * module, and get() calls the static provideApplicationCoroutineScope, which invokes the module
 * method on each request.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ApplicationModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationCoroutineScopeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideApplicationCoroutineScope(module);
  }

  public static ApplicationModule_ProvideApplicationCoroutineScopeFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideApplicationCoroutineScope(ApplicationModule instance) {
    // This line adds no caching; it only rejects a null scope with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationCoroutineScope());
  }
}
