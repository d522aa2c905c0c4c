/*
 * Supplies an MpaasApiFactory by delegating to MpaasModule. The constructor stores the module and
 * five providers. Each get() resolves the cookie handler, network status monitor, WebSocket
 * factory, Moshi and HTTP logger in that order, then hands them to the module's provide method.
 * The static create and provideMpaasApiFactory entry points let a component either hold this
 * factory or call the module directly with values it already has. This class caches nothing, so
 * each get() yields whatever the module returns on that call.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.android.spaces.mpaas.MpaasApiFactory;
import com.jaltatia.android.spaces.utilities.HttpLogger;
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieHandler;

import javax.inject.Provider;

import okhttp3.WebSocket;

public final class MpaasModule_ProvideMpaasApiFactoryFactory implements Factory<MpaasApiFactory> {
  private final MpaasModule module;

  private final Provider<CookieHandler> cookieHandlerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<WebSocket.Factory> webSocketFactoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<HttpLogger> httpLoggerProvider;

  public MpaasModule_ProvideMpaasApiFactoryFactory(MpaasModule module,
      Provider<CookieHandler> cookieHandlerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WebSocket.Factory> webSocketFactoryProvider, Provider<Moshi> moshiProvider,
      Provider<HttpLogger> httpLoggerProvider) {
    this.module = module;
    this.cookieHandlerProvider = cookieHandlerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.webSocketFactoryProvider = webSocketFactoryProvider;
    this.moshiProvider = moshiProvider;
    this.httpLoggerProvider = httpLoggerProvider;
  }

  @Override
  public MpaasApiFactory get() {
    // Arguments are evaluated left to right, so a provider that throws stops the providers after
    // it from being resolved at all.
    return provideMpaasApiFactory(module, cookieHandlerProvider.get(), networkStatusMonitorProvider.get(), webSocketFactoryProvider.get(), moshiProvider.get(), httpLoggerProvider.get());
  }

  public static MpaasModule_ProvideMpaasApiFactoryFactory create(MpaasModule module,
      Provider<CookieHandler> cookieHandlerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WebSocket.Factory> webSocketFactoryProvider, Provider<Moshi> moshiProvider,
      Provider<HttpLogger> httpLoggerProvider) {
    return new MpaasModule_ProvideMpaasApiFactoryFactory(module, cookieHandlerProvider, networkStatusMonitorProvider, webSocketFactoryProvider, moshiProvider, httpLoggerProvider);
  }

  public static MpaasApiFactory provideMpaasApiFactory(MpaasModule instance,
      CookieHandler cookieHandler, NetworkStatusMonitor networkStatusMonitor,
      WebSocket.Factory webSocketFactory, Moshi moshi, HttpLogger httpLogger) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideMpaasApiFactory(cookieHandler, networkStatusMonitor, webSocketFactory, moshi, httpLogger));
  }
}
