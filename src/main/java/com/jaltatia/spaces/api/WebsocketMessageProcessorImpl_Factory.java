/*
 * Builds WebsocketMessageProcessorImpl objects that need injected dependencies plus a name chosen
 * by the caller. It does not implement Factory, because its get takes an argument;
 * WebsocketMessageProcessorFactory_Impl wraps it to expose create(name).
 */
package com.jaltatia.spaces.api;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class WebsocketMessageProcessorImpl_Factory {
  private final Provider<MalformedMessageHandler> malformedMessageHandlerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public WebsocketMessageProcessorImpl_Factory(
      Provider<MalformedMessageHandler> malformedMessageHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.malformedMessageHandlerProvider = malformedMessageHandlerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * On each call this fetches the handler and the scope from their providers and passes name
   * through unchanged, so two processors built with different names can still share the same
   * handler if the provider returns one.
   */
  public WebsocketMessageProcessorImpl get(String name) {
    return newInstance(malformedMessageHandlerProvider.get(), coroutineScopeProvider.get(), name);
  }

  public static WebsocketMessageProcessorImpl_Factory create(
      Provider<MalformedMessageHandler> malformedMessageHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new WebsocketMessageProcessorImpl_Factory(malformedMessageHandlerProvider, coroutineScopeProvider);
  }

  /**
   * The argument order is handler, scope, name. It must match the WebsocketMessageProcessorImpl
   * constructor, since the arguments are passed straight through.
   */
  public static WebsocketMessageProcessorImpl newInstance(
      MalformedMessageHandler malformedMessageHandler, CoroutineScope coroutineScope, String name) {
    return new WebsocketMessageProcessorImpl(malformedMessageHandler, coroutineScope, name);
  }
}
