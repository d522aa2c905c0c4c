/*
 * Factory for NotificationRaiserImpl, which takes a Context, the NotificationManager and the
 * PowerManager. get() reads all three providers on each call and passes the values to newInstance,
 * which calls the constructor directly. create() only stores the providers, so no dependency is
 * resolved until get() runs.
 */
package com.jaltatia.spaces.ui.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRaiserImpl_Factory implements Factory<NotificationRaiserImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public NotificationRaiserImpl_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public NotificationRaiserImpl get() {
    // Nothing is cached here, so each call returns a new raiser.
    return newInstance(contextProvider.get(), notificationManagerProvider.get(), powerManagerProvider.get());
  }

  public static NotificationRaiserImpl_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new NotificationRaiserImpl_Factory(contextProvider, notificationManagerProvider, powerManagerProvider);
  }

  public static NotificationRaiserImpl newInstance(Context context,
      NotificationManager notificationManager, PowerManager powerManager) {
    // Static, so component code can build the raiser without a factory instance.
    return new NotificationRaiserImpl(context, notificationManager, powerManager);
  }
}
