/*
 * Hands the platform NotificationManager from the module's provideNotificationManager method to
 * Dagger as a Factory, with create and the constructor building the same factory around one
 * module.
 */
package com.jaltatia.spaces.injection;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideNotificationManagerFactory(AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    // No result is kept here.
    return provideNotificationManager(module);
  }

  public static AndroidManagersModule_ProvideNotificationManagerFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideNotificationManagerFactory(module);
  }

  public static NotificationManager provideNotificationManager(AndroidManagersModule instance) {
    // Non-null results pass through unchanged, and a null one throws NullPointerException with the
    // message given.
    return Preconditions.checkNotNull(instance.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
