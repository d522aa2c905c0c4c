/*
 * Builds a SpacesService from four dependencies, LoganEndpoints, OkHttpClient, Executor and Moshi,
 * each drawn from its own Provider and passed to ApplicationModule.provideSpacesService. The
 * providers are stored at construction but only queried inside get, so creating this factory
 * builds none of the dependencies. A null service from the module is turned into an exception.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.api.SpacesService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zang.spaces.api.LoganEndpoints;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideSpacesServiceFactory implements Factory<SpacesService> {
  private final ApplicationModule module;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The constructor only stores references and checks nothing, so a null provider shows up only
   * later as an exception from get.
   */
  public ApplicationModule_ProvideSpacesServiceFactory(ApplicationModule module,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> executorProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.executorProvider = executorProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SpacesService get() {
    // Arguments are evaluated left to right, so the endpoints are resolved first and Moshi last,
    // and a provider that throws stops the call before the module runs; this happens again on
    // every call.
    return provideSpacesService(module, loganEndpointsProvider.get(), okHttpClientProvider.get(), executorProvider.get(), moshiProvider.get());
  }

  public static ApplicationModule_ProvideSpacesServiceFactory create(ApplicationModule module,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Executor> executorProvider,
      Provider<Moshi> moshiProvider) {
    return new ApplicationModule_ProvideSpacesServiceFactory(module, loganEndpointsProvider, okHttpClientProvider, executorProvider, moshiProvider);
  }

  /**
   * The static variant takes ready-made dependencies, so a caller can build the service without
   * providers but still gets the null check.
   */
  public static SpacesService provideSpacesService(ApplicationModule instance,
      LoganEndpoints loganEndpoints, OkHttpClient okHttpClient, Executor executor, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideSpacesService(loganEndpoints, okHttpClient, executor, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
