/*
 * Builds SpacesApiWebSocketFactory objects for Dagger from six providers. create only stores the
 * providers, get pulls one value from each and passes them to newInstance, and newInstance calls
 * the constructor directly. No built object is kept here, so every get call yields a new
 * SpacesApiWebSocketFactory. Whether its six dependencies are shared between those objects depends
 * on how each provider is bound.
 */
package com.jaltatia.spaces.api;

import androidx.lifecycle.Lifecycle;

import com.jaltatia.spaces.conference.model.ConferenceManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.util.NetworkStatusMonitor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

public final class SpacesApiWebSocketFactory_Factory implements Factory<SpacesApiWebSocketFactory> {
  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  /**
   * Supplies the OkHttpClient that goes into the constructor's fourth parameter, webSocketFactory.
   */
  private final Provider<OkHttpClient> webSocketFactoryProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<Lifecycle> processLifecycleProvider;

  public SpacesApiWebSocketFactory_Factory(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<OkHttpClient> webSocketFactoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<Lifecycle> processLifecycleProvider) {
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.webSocketFactoryProvider = webSocketFactoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.processLifecycleProvider = processLifecycleProvider;
  }

  @Override
  public SpacesApiWebSocketFactory get() {
    // Each provider is read once per call, in constructor-parameter order, so a provider that
    // builds new objects contributes a fresh dependency every time.
    return newInstance(networkStatusMonitorProvider.get(), loganEndpointsProvider.get(), conferenceManagerProvider.get(), webSocketFactoryProvider.get(), coroutineDispatcherProvider.get(), processLifecycleProvider.get());
  }

  /**
   * Only stores the providers and resolves none of them, so no dependency is created until get
   * runs.
   */
  public static SpacesApiWebSocketFactory_Factory create(
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<OkHttpClient> webSocketFactoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<Lifecycle> processLifecycleProvider) {
    return new SpacesApiWebSocketFactory_Factory(networkStatusMonitorProvider, loganEndpointsProvider, conferenceManagerProvider, webSocketFactoryProvider, coroutineDispatcherProvider, processLifecycleProvider);
  }

  public static SpacesApiWebSocketFactory newInstance(NetworkStatusMonitor networkStatusMonitor,
      LoganEndpoints loganEndpoints, ConferenceManager conferenceManager,
      OkHttpClient webSocketFactory, CoroutineDispatcher coroutineDispatcher,
      Lifecycle processLifecycle) {
    // Skips the providers entirely, so a caller that already holds the six values can build the
    // object without Dagger resolving anything.
    return new SpacesApiWebSocketFactory(networkStatusMonitor, loganEndpoints, conferenceManager, webSocketFactory, coroutineDispatcher, processLifecycle);
  }
}
