/*
 * Hands out the MediaProjectionManager that AndroidManagersModule produces; the factory keeps only
 * the module, and each get() asks the module again through the static
 * provideMediaProjectionManager helper.
 */
package com.jaltatia.spaces.injection;

import android.media.projection.MediaProjectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideMediaProjectionManagerFactory implements Factory<MediaProjectionManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideMediaProjectionManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public MediaProjectionManager get() {
    return provideMediaProjectionManager(module);
  }

  public static AndroidManagersModule_ProvideMediaProjectionManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideMediaProjectionManagerFactory(module);
  }

  public static MediaProjectionManager provideMediaProjectionManager(AndroidManagersModule instance) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException otherwise, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaProjectionManager());
  }
}
