/*
 * Sets a WaitingRoomActionsBroadcastReceiver's user manager and notification raiser from two
 * Dagger providers kept at construction; injectMembers asks each provider for a value and passes
 * it to a matching static setter that assigns the field directly.
 */
package com.jaltatia.spaces;

import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The {@link MembersInjector} implementation for {@link WaitingRoomActionsBroadcastReceiver} class.
 */
public final class WaitingRoomActionsBroadcastReceiver_MembersInjector implements MembersInjector<WaitingRoomActionsBroadcastReceiver> {
  /**
   * Read once per injectMembers call; whether repeated calls yield the same object depends on how
   * the binding is scoped.
   */
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  public WaitingRoomActionsBroadcastReceiver_MembersInjector(
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
  }

  public static MembersInjector<WaitingRoomActionsBroadcastReceiver> create(
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    return new WaitingRoomActionsBroadcastReceiver_MembersInjector(currentUserManagerProvider, notificationRaiserProvider);
  }

  /**
   * The user manager is fetched and set before the notification raiser; provider values are
   * assigned without a null check.
   */
  @Override
  public void injectMembers(WaitingRoomActionsBroadcastReceiver instance) {
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
  }

  /**
   * Requires the receiver's field to stay accessible from this package; making it private breaks
   * compilation here.
   */
  public static void injectCurrentUserManager(
      WaitingRoomActionsBroadcastReceiver instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectNotificationRaiser(
      WaitingRoomActionsBroadcastReceiver instance, NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }
}
