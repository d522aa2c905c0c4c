/*
 * Supplies the OkHttpClient from NetworkModule.provideFilesOkHttpClient, which takes no
 * dependencies. get() delegates to the static helper, which calls the module and rejects a null
 * result.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideFilesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideFilesOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // A new module call happens on every get(), because no result is cached here.
    return provideFilesOkHttpClient(module);
  }

  public static NetworkModule_ProvideFilesOkHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideFilesOkHttpClientFactory(module);
  }

  public static OkHttpClient provideFilesOkHttpClient(NetworkModule instance) {
    // A null return throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFilesOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
