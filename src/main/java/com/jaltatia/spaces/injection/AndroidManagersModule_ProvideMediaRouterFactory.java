/*
 * Wraps AndroidManagersModule.provideMediaRouter in a Dagger Factory, so every get() call reaches
 * the module method through the static helper below.
 */
package com.jaltatia.spaces.injection;

import androidx.mediarouter.media.MediaRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideMediaRouterFactory implements Factory<MediaRouter> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideMediaRouterFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public MediaRouter get() {
    return provideMediaRouter(module);
  }

  public static AndroidManagersModule_ProvideMediaRouterFactory create(AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideMediaRouterFactory(module);
  }

  public static MediaRouter provideMediaRouter(AndroidManagersModule instance) {
    // A null from the module stops here with a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaRouter());
  }
}
