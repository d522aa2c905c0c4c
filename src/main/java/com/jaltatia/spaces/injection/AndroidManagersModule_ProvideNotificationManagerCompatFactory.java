/*
 * Supplies the androidx NotificationManagerCompat that the module's
 * provideNotificationManagerCompat method returns: get passes the held module to the static
 * helper, which makes the call and checks it.
 */
package com.jaltatia.spaces.injection;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidManagersModule_ProvideNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final AndroidManagersModule module;

  public AndroidManagersModule_ProvideNotificationManagerCompatFactory(
      AndroidManagersModule module) {
    this.module = module;
  }

  @Override
  public NotificationManagerCompat get() {
    // This factory keeps nothing between calls, so each get reaches the module.
    return provideNotificationManagerCompat(module);
  }

  public static AndroidManagersModule_ProvideNotificationManagerCompatFactory create(
      AndroidManagersModule module) {
    return new AndroidManagersModule_ProvideNotificationManagerCompatFactory(module);
  }

  public static NotificationManagerCompat provideNotificationManagerCompat(
      AndroidManagersModule instance) {
    // A null from the module throws NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideNotificationManagerCompat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
