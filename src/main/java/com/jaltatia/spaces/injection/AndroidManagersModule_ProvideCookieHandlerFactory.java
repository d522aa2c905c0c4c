/*
 * Supplies a java.net.CookieHandler taken from the module's provideCookieHandler method, exposed
 * to Dagger as a Factory whose get delegates to the static helper below.
 */
package com.jaltatia.spaces.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieHandler;

public final class AndroidManagersModule_ProvideCookieHandlerFactory implements Factory<CookieHandler> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideCookieHandlerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public CookieHandler get() {
    // No caching here, so each get asks the module again.
    return provideCookieHandler(module);
  }

  public static AndroidManagersModule_ProvideCookieHandlerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideCookieHandlerFactory(module);
  }

  public static CookieHandler provideCookieHandler(AndroidManagersModule instance) {
    // checkNotNull either returns the handler untouched or throws NullPointerException if it is
    // null.
    return Preconditions.checkNotNull(instance.provideCookieHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
