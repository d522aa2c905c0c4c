/*
 * Produces a Moshi JsonAdapter for MediaSessionData by handing a Moshi instance, taken from an
 * injected provider, to ApplicationModule.provideMediaSessionDataJsonAdapter. A null adapter is
 * rejected with an exception.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.api.json.MediaSessionData;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory implements Factory<JsonAdapter<MediaSessionData>> {
  private final ApplicationModule module;

  /**
   * Holding a Provider rather than a Moshi delays building Moshi until get runs, so constructing
   * this factory costs nothing.
   */
  private final Provider<Moshi> moshiProvider;

  public ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory(ApplicationModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public JsonAdapter<MediaSessionData> get() {
    // Moshi is fetched first and the module method then runs, on every call, so each call may
    // yield a fresh adapter.
    return provideMediaSessionDataJsonAdapter(module, moshiProvider.get());
  }

  public static ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory create(
      ApplicationModule module, Provider<Moshi> moshiProvider) {
    return new ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory(module, moshiProvider);
  }

  public static JsonAdapter<MediaSessionData> provideMediaSessionDataJsonAdapter(
      ApplicationModule instance, Moshi moshi) {
    // The static form lets a caller that already holds a Moshi bypass the provider, with the same
    // null check.
    return Preconditions.checkNotNull(instance.provideMediaSessionDataJsonAdapter(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
