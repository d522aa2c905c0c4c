/*
 * Yields the HttpLogger built by NetworkModule.provideMpaasApiHttpLogger; it has no inputs beyond
 * the module, and each get() calls the module again.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.android.spaces.utilities.HttpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMpaasApiHttpLoggerFactory implements Factory<HttpLogger> {
  private final NetworkModule module;

  public NetworkModule_ProvideMpaasApiHttpLoggerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLogger get() {
    return provideMpaasApiHttpLogger(module);
  }

  public static NetworkModule_ProvideMpaasApiHttpLoggerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMpaasApiHttpLoggerFactory(module);
  }

  public static HttpLogger provideMpaasApiHttpLogger(NetworkModule instance) {
    // Null from the module is rejected with NullPointerException, so the logger handed to
    // consumers is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideMpaasApiHttpLogger());
  }
}
