/*
 * Builds OkHttpClient instances through NetworkModule.provideSpacesApiOkHttpClient, using an
 * OkHttpAuthenticator and an HttpLogger taken from injected providers. get() resolves both
 * providers and passes them to the static helper, which calls the module method and rejects a null
 * client.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.model.auth.OkHttpAuthenticator;
import com.jaltatia.spaces.util.HttpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideSpacesApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Both dependencies are kept as Providers, so they are resolved at each get() and not when this
   * factory is built.
   */
  private final Provider<OkHttpAuthenticator> authenticatorProvider;

  private final Provider<HttpLogger> httpLoggerProvider;

  public NetworkModule_ProvideSpacesApiOkHttpClientFactory(NetworkModule module,
      Provider<OkHttpAuthenticator> authenticatorProvider, Provider<HttpLogger> httpLoggerProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.httpLoggerProvider = httpLoggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments are evaluated left to right, so the authenticator is resolved before the
    // logger, and both are fetched again on every call because nothing is cached.
    return provideSpacesApiOkHttpClient(module, authenticatorProvider.get(), httpLoggerProvider.get());
  }

  public static NetworkModule_ProvideSpacesApiOkHttpClientFactory create(NetworkModule module,
      Provider<OkHttpAuthenticator> authenticatorProvider, Provider<HttpLogger> httpLoggerProvider) {
    // create is a static way to build the factory, and it takes the same providers in the same
    // order as the constructor.
    return new NetworkModule_ProvideSpacesApiOkHttpClientFactory(module, authenticatorProvider, httpLoggerProvider);
  }

  public static OkHttpClient provideSpacesApiOkHttpClient(NetworkModule instance,
      OkHttpAuthenticator authenticator, HttpLogger httpLogger) {
    // The static helper lets a caller pass an authenticator and a logger directly, and a null
    // client from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSpacesApiOkHttpClient(authenticator, httpLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
