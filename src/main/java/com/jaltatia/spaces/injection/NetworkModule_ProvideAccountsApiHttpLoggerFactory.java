/*
 * Supplies HttpLogger from NetworkModule.provideAccountsApiHttpLogger. Both get() and the static
 * helper call the module method, and the result passes a non-null check before it is returned.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.util.HttpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAccountsApiHttpLoggerFactory implements Factory<HttpLogger> {
  private final NetworkModule module;

  public NetworkModule_ProvideAccountsApiHttpLoggerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLogger get() {
    // The factory keeps no instance, so each get() calls the module method afresh.
    return provideAccountsApiHttpLogger(module);
  }

  public static NetworkModule_ProvideAccountsApiHttpLoggerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAccountsApiHttpLoggerFactory(module);
  }

  public static HttpLogger provideAccountsApiHttpLogger(NetworkModule instance) {
    // A null from the module method throws NullPointerException with this message rather than
    // handing null to dependents.
    return Preconditions.checkNotNull(instance.provideAccountsApiHttpLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
