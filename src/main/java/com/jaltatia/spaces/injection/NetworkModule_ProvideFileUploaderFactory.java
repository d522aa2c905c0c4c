/*
 * Builds a FileUploader from NetworkModule using an OkHttpClient fetched from its provider on each
 * get(). create wraps the module and the provider, while the static provideFileUploader lets
 * callers pass a client they already hold.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.api.FileUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideFileUploaderFactory implements Factory<FileUploader> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideFileUploaderFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FileUploader get() {
    return provideFileUploader(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideFileUploaderFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideFileUploaderFactory(module, okHttpClientProvider);
  }

  public static FileUploader provideFileUploader(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // A null result from the module raises NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideFileUploader(okHttpClient));
  }
}
