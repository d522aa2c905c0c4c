/*
 * Gives Dagger a CameraManager by calling the module's provideCameraManager each time get runs,
 * with create and the constructor as two equal ways to build the factory.
 */
package com.jaltatia.spaces.injection;

import android.hardware.camera2.CameraManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideCameraManagerFactory implements Factory<CameraManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideCameraManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public CameraManager get() {
    return provideCameraManager(module);
  }

  public static AndroidManagersModule_ProvideCameraManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideCameraManagerFactory(module);
  }

  public static CameraManager provideCameraManager(AndroidManagersModule instance) {
    // Fails with NullPointerException if the module yields null, so no null CameraManager is
    // handed out.
    return Preconditions.checkNotNull(instance.provideCameraManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
