/*
 * Creates SpacesServiceFactory objects from an Executor, a Moshi instance, a
 * HeaderVersionInterceptor and a source of OkHttpClient.Builder. get resolves the first three at
 * once but passes the builder's Provider itself, so SpacesServiceFactory decides when and how
 * often a builder is obtained.
 */
package com.jaltatia.spaces.model;

import com.jaltatia.spaces.injection.HeaderVersionInterceptor;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SpacesServiceFactory_Factory implements Factory<SpacesServiceFactory> {
  private final Provider<Executor> executorProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<HeaderVersionInterceptor> headerVersionInterceptorProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public SpacesServiceFactory_Factory(Provider<Executor> executorProvider,
      Provider<Moshi> moshiProvider,
      Provider<HeaderVersionInterceptor> headerVersionInterceptorProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.executorProvider = executorProvider;
    this.moshiProvider = moshiProvider;
    this.headerVersionInterceptorProvider = headerVersionInterceptorProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public SpacesServiceFactory get() {
    // builderProvider is not called here. No OkHttpClient.Builder exists until
    // SpacesServiceFactory asks for one, and each request may yield a fresh builder if that
    // provider is unscoped.
    return newInstance(executorProvider.get(), moshiProvider.get(), headerVersionInterceptorProvider.get(), builderProvider);
  }

  public static SpacesServiceFactory_Factory create(Provider<Executor> executorProvider,
      Provider<Moshi> moshiProvider,
      Provider<HeaderVersionInterceptor> headerVersionInterceptorProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new SpacesServiceFactory_Factory(executorProvider, moshiProvider, headerVersionInterceptorProvider, builderProvider);
  }

  /**
   * The signature is mixed, with three plain values and one Provider, matching the
   * SpacesServiceFactory constructor that get feeds.
   */
  public static SpacesServiceFactory newInstance(Executor executor, Moshi moshi,
      HeaderVersionInterceptor headerVersionInterceptor,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new SpacesServiceFactory(executor, moshi, headerVersionInterceptor, builderProvider);
  }
}
