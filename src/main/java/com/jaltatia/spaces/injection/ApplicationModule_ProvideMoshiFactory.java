/*
 * Produces the Moshi instance that ApplicationModule builds, with get() delegating to the static
 * provideMoshi using the module stored at construction.
 */
package com.jaltatia.spaces.injection;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMoshiFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static ApplicationModule_ProvideMoshiFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMoshiFactory(module);
  }

  /**
   * Calls the module on every use and adds no caching of its own; a null result throws
   * NullPointerException.
   */
  public static Moshi provideMoshi(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
