/*
 * Supplies HttpLogger from NetworkModule.provideSpacesApiHttpLogger. get() delegates to the static
 * helper, which calls the module and rejects a null result.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.util.HttpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideSpacesApiHttpLoggerFactory implements Factory<HttpLogger> {
  private final NetworkModule module;

  public NetworkModule_ProvideSpacesApiHttpLoggerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLogger get() {
    // The logger is not kept between calls, so every get() runs the module method once.
    return provideSpacesApiHttpLogger(module);
  }

  public static NetworkModule_ProvideSpacesApiHttpLoggerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideSpacesApiHttpLoggerFactory(module);
  }

  public static HttpLogger provideSpacesApiHttpLogger(NetworkModule instance) {
    // If the module returns null, NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.provideSpacesApiHttpLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
