/*
 * Populates a WaitingRoomService with eight dependencies, each supplied by a Dagger provider
 * passed to the constructor or create. injectMembers goes through the providers in a fixed order,
 * calls get on each and hands the result to a static setter that writes the service's field
 * directly. The crash notifier is the exception: it is set through
 * CrashSafeService_MembersInjector's helper instead of a setter in this class. The static setters
 * can also be called alone to set a single field.
 */
package com.jaltatia.spaces;

import android.app.NotificationManager;
import android.net.wifi.WifiManager;

import com.jaltatia.spaces.base.ApplicationCrashedNotifier;
import com.jaltatia.spaces.base.CrashSafeService_MembersInjector;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class WaitingRoomService_MembersInjector implements MembersInjector<WaitingRoomService> {
  /**
   * Unlike the other seven providers, this one has no setter in this class; its value goes through
   * CrashSafeService_MembersInjector.
   */
  private final Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> loganAPIProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public WaitingRoomService_MembersInjector(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> loganAPIProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    this.applicationCrashedNotifierProvider = applicationCrashedNotifierProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.loganAPIProvider = loganAPIProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
  }

  /**
   * Passes its arguments straight through in the same order; the eight Provider types are all
   * distinct, so a swapped argument fails to compile.
   */
  public static MembersInjector<WaitingRoomService> create(
      Provider<ApplicationCrashedNotifier> applicationCrashedNotifierProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> loganAPIProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider) {
    return new WaitingRoomService_MembersInjector(applicationCrashedNotifierProvider, wifiManagerProvider, notificationManagerProvider, notificationRaiserProvider, currentUserManagerProvider, loganAPIProvider, conferenceManagerProvider, applicationLifecycleObserverProvider);
  }

  /**
   * Each provider's get runs once per call, so injecting the same service twice fetches values
   * again, which may or may not be new objects depending on binding scope. Values are assigned
   * without null checks.
   */
  @Override
  public void injectMembers(WaitingRoomService instance) {
    // Passes the service to a helper declared for another type, so WaitingRoomService must be
    // assignable to that helper's parameter type for this line to compile.
    CrashSafeService_MembersInjector.injectApplicationCrashedNotifier(instance, applicationCrashedNotifierProvider.get());
    injectWifiManager(instance, wifiManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectLoganAPI(instance, loganAPIProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectApplicationLifecycleObserver(instance, applicationLifecycleObserverProvider.get());
  }

  /**
   * This and the following setters assign fields directly; making any of those fields private in
   * WaitingRoomService breaks compilation of this class.
   */
  public static void injectWifiManager(WaitingRoomService instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectNotificationManager(WaitingRoomService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectNotificationRaiser(WaitingRoomService instance,
      NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectCurrentUserManager(WaitingRoomService instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * Like the others, overwrites whatever value the field already held.
   */
  public static void injectLoganAPI(WaitingRoomService instance, LoganAPI loganAPI) {
    instance.loganAPI = loganAPI;
  }

  public static void injectConferenceManager(WaitingRoomService instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  /**
   * Last setter invoked by injectMembers, so the lifecycle observer is the final field set on the
   * service.
   */
  public static void injectApplicationLifecycleObserver(WaitingRoomService instance,
      ApplicationLifecycleObserver applicationLifecycleObserver) {
    instance.applicationLifecycleObserver = applicationLifecycleObserver;
  }
}
