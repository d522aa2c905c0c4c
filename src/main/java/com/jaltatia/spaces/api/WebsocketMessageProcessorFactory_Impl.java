/*
 * Adapts the WebsocketMessageProcessorFactory interface onto
 * WebsocketMessageProcessorImpl_Factory. create(name) forwards the caller's name to
 * delegateFactory.get, which adds the injected dependencies.
 */
package com.jaltatia.spaces.api;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WebsocketMessageProcessorFactory_Impl implements WebsocketMessageProcessorFactory {
  private final WebsocketMessageProcessorImpl_Factory delegateFactory;

  WebsocketMessageProcessorFactory_Impl(WebsocketMessageProcessorImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WebsocketMessageProcessorImpl create(String name) {
    return delegateFactory.get(name);
  }

  /**
   * InstanceFactory wraps this single adapter, so every get on the returned Provider yields the
   * same adapter; only the processors it makes are new per call.
   */
  public static Provider<WebsocketMessageProcessorFactory> create(
      WebsocketMessageProcessorImpl_Factory delegateFactory) {
    return InstanceFactory.create(new WebsocketMessageProcessorFactory_Impl(delegateFactory));
  }
}
