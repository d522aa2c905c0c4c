/*
 * Builds MpaasApiFactoryImpl from a CookieHandler, a NetworkStatusMonitor and an OkHttp
 * WebSocket.Factory, each taken from its own provider. get() resolves the three providers in that
 * order on every call and forwards the results to newInstance, the one call site of the
 * constructor. The factory stores only providers, so every get() returns a new
 * MpaasApiFactoryImpl.
 */
package com.jaltatia.spaces.mpaas;

import dagger.internal.Factory;

import io.zang.spaces.util.NetworkStatusMonitor;

import java.net.CookieHandler;

import javax.inject.Provider;

import okhttp3.WebSocket;

public final class MpaasApiFactoryImpl_Factory implements Factory<MpaasApiFactoryImpl> {
  private final Provider<CookieHandler> cookieHandlerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  /**
   * WebSocket.Factory is OkHttp's interface for opening web sockets; OkHttpClient implements it,
   * so an existing client can be bound here.
   */
  private final Provider<WebSocket.Factory> webSocketFactoryProvider;

  public MpaasApiFactoryImpl_Factory(Provider<CookieHandler> cookieHandlerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WebSocket.Factory> webSocketFactoryProvider) {
    this.cookieHandlerProvider = cookieHandlerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.webSocketFactoryProvider = webSocketFactoryProvider;
  }

  @Override
  public MpaasApiFactoryImpl get() {
    return newInstance(cookieHandlerProvider.get(), networkStatusMonitorProvider.get(), webSocketFactoryProvider.get());
  }

  public static MpaasApiFactoryImpl_Factory create(Provider<CookieHandler> cookieHandlerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WebSocket.Factory> webSocketFactoryProvider) {
    return new MpaasApiFactoryImpl_Factory(cookieHandlerProvider, networkStatusMonitorProvider, webSocketFactoryProvider);
  }

  /**
   * Static path for callers with concrete dependencies; each argument goes straight to the
   * constructor unchanged.
   */
  public static MpaasApiFactoryImpl newInstance(CookieHandler cookieHandler,
      NetworkStatusMonitor networkStatusMonitor, WebSocket.Factory webSocketFactory) {
    return new MpaasApiFactoryImpl(cookieHandler, networkStatusMonitor, webSocketFactory);
  }
}
