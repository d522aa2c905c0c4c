/*
 * Builds OkHttpClient instances through NetworkModule.provideAccountsApiOkHttpClient, taking the
 * HttpLogger from an injected provider. The instance get() resolves the logger and then calls the
 * static helper, which invokes the module method and rejects a null result.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.util.HttpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAccountsApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * The logger is held as a Provider so that it is resolved on each get() and not when this
   * factory is constructed.
   */
  private final Provider<HttpLogger> httpLoggerProvider;

  public NetworkModule_ProvideAccountsApiOkHttpClientFactory(NetworkModule module,
      Provider<HttpLogger> httpLoggerProvider) {
    this.module = module;
    this.httpLoggerProvider = httpLoggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logger is fetched first and then the module method runs, once per get() call, because
    // this class caches nothing.
    return provideAccountsApiOkHttpClient(module, httpLoggerProvider.get());
  }

  public static NetworkModule_ProvideAccountsApiOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLogger> httpLoggerProvider) {
    return new NetworkModule_ProvideAccountsApiOkHttpClientFactory(module, httpLoggerProvider);
  }

  public static OkHttpClient provideAccountsApiOkHttpClient(NetworkModule instance,
      HttpLogger httpLogger) {
    // A null client from the module method ends in NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountsApiOkHttpClient(httpLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
