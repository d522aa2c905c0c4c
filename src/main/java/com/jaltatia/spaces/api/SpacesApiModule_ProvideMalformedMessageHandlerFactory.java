/*
 * Supplies the MalformedMessageHandler by calling provideMalformedMessageHandler on the
 * SpacesApiModule it holds. Both get and the static helper go through that one module call, so
 * changes to how the handler is built belong in the module.
 */
package com.jaltatia.spaces.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpacesApiModule_ProvideMalformedMessageHandlerFactory implements Factory<MalformedMessageHandler> {
  private final SpacesApiModule module;

  public SpacesApiModule_ProvideMalformedMessageHandlerFactory(SpacesApiModule module) {
    this.module = module;
  }

  @Override
  public MalformedMessageHandler get() {
    return provideMalformedMessageHandler(module);
  }

  public static SpacesApiModule_ProvideMalformedMessageHandlerFactory create(
      SpacesApiModule module) {
    return new SpacesApiModule_ProvideMalformedMessageHandlerFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws if the module method returns null, so no caller
   * ever receives a null handler.
   */
  public static MalformedMessageHandler provideMalformedMessageHandler(SpacesApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMalformedMessageHandler());
  }
}
