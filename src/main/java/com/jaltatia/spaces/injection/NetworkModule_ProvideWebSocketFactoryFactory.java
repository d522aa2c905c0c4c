/*
 * Supplies an OkHttp WebSocket.Factory to Dagger by passing a builder from the injected provider
 * to NetworkModule.provideWebSocketFactory. The builder provider is queried on every get() call,
 * and nothing here caches the result, so any reuse depends on how the component wraps this
 * factory.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

public final class NetworkModule_ProvideWebSocketFactoryFactory implements Factory<WebSocket.Factory> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public NetworkModule_ProvideWebSocketFactoryFactory(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public WebSocket.Factory get() {
    // The builder is fetched lazily here rather than in the constructor, so the module method sees
    // whatever the provider supplies at request time.
    return provideWebSocketFactory(module, builderProvider.get());
  }

  public static NetworkModule_ProvideWebSocketFactoryFactory create(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideWebSocketFactoryFactory(module, builderProvider);
  }

  public static WebSocket.Factory provideWebSocketFactory(NetworkModule instance,
      OkHttpClient.Builder builder) {
    // A null from the module method is turned into an immediate NullPointerException with this
    // message, so it never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideWebSocketFactory(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
