/*
 * Delivers the android.webkit CookieManager from the module's provideCookieManager method through
 * a Dagger Factory, and the stored module is the only state and never changes after construction.
 */
package com.jaltatia.spaces.injection;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideCookieManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provideCookieManager(module);
  }

  public static AndroidManagersModule_ProvideCookieManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideCookieManagerFactory(module);
  }

  public static CookieManager provideCookieManager(AndroidManagersModule instance) {
    // Null from the module becomes a NullPointerException here, so callers of get receive a
    // non-null CookieManager.
    return Preconditions.checkNotNull(instance.provideCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
