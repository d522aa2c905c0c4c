/*
 * Builds an AuthorizationService for Dagger from four dependencies: get pulls a LoganEndpoints, an
 * OkHttpClient, an Executor and a Moshi from their providers and passes them with the module to
 * provideAuthorizationService. Providers are stored instead of values, so the dependencies are
 * resolved only when get runs.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.model.auth.AuthorizationService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zang.spaces.api.LoganEndpoints;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideAuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final ApplicationModule module;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<Moshi> moshiProvider;

  public ApplicationModule_ProvideAuthorizationServiceFactory(ApplicationModule module,
      Provider<LoganEndpoints> loganEndpointsProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Executor> executorProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.executorProvider = executorProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AuthorizationService get() {
    // Java evaluates arguments left to right, so the endpoints provider is asked first and moshi
    // last, and every get asks all four providers again before calling the module.
    return provideAuthorizationService(module, loganEndpointsProvider.get(), okHttpClientProvider.get(), executorProvider.get(), moshiProvider.get());
  }

  public static ApplicationModule_ProvideAuthorizationServiceFactory create(
      ApplicationModule module, Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> executorProvider,
      Provider<Moshi> moshiProvider) {
    return new ApplicationModule_ProvideAuthorizationServiceFactory(module, loganEndpointsProvider, okHttpClientProvider, executorProvider, moshiProvider);
  }

  /**
   * Takes already-resolved values, so a caller that holds them can build the service without any
   * providers.
   */
  public static AuthorizationService provideAuthorizationService(ApplicationModule instance,
      LoganEndpoints loganEndpoints, OkHttpClient okHttpClient, Executor executor, Moshi moshi) {
    // A null service from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAuthorizationService(loganEndpoints, okHttpClient, executor, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
