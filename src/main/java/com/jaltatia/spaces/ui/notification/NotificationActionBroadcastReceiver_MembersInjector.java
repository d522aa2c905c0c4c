/*
 * Fills the six dependency fields of a NotificationActionBroadcastReceiver that already exists.
 * The Android system creates broadcast receivers itself, so their dependencies are set as fields
 * after construction rather than passed to a constructor. The constructor and create() only store
 * one provider per dependency. injectMembers then takes a value from each provider and passes it
 * to the matching static inject method, which writes the field directly. Fields are written in the
 * fixed order shown, so a provider that throws leaves every later field unset.
 */
package com.jaltatia.spaces.ui.notification;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;

import dagger.MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NotificationActionBroadcastReceiver_MembersInjector
    implements MembersInjector<NotificationActionBroadcastReceiver> {
  private final Provider<LoganAPI> apiProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider;

  /**
   * Only stores the providers and fetches nothing yet, so building the injector does not require
   * any dependency to be constructible at that moment.
   */
  public NotificationActionBroadcastReceiver_MembersInjector(
      Provider<LoganAPI> apiProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider) {
    this.apiProvider = apiProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.workManagerProvider = workManagerProvider;
    this.equinoxPackageDetectorProvider = equinoxPackageDetectorProvider;
  }

  public static MembersInjector<NotificationActionBroadcastReceiver> create(
      Provider<LoganAPI> apiProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<EquinoxPackageDetector> equinoxPackageDetectorProvider) {
    return new NotificationActionBroadcastReceiver_MembersInjector(
        apiProvider,
        notificationRaiserProvider,
        currentUserManagerProvider,
        networkStatusMonitorProvider,
        workManagerProvider,
        equinoxPackageDetectorProvider);
  }

  @Override
  public void injectMembers(NotificationActionBroadcastReceiver instance) {
    // Each call takes values from the providers afresh. Whether two receivers end up sharing an
    // instance depends on how each provider is scoped, not on this class.
    injectApi(instance, apiProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
    injectEquinoxPackageDetector(instance, equinoxPackageDetectorProvider.get());
  }

  /**
   * Assigns the field directly, so the receiver's field must be visible from this package. A null
   * argument is stored as it is, without any check.
   */
  public static void injectApi(NotificationActionBroadcastReceiver instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectNotificationRaiser(
      NotificationActionBroadcastReceiver instance, NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }

  public static void injectCurrentUserManager(
      NotificationActionBroadcastReceiver instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectNetworkStatusMonitor(
      NotificationActionBroadcastReceiver instance, NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  public static void injectWorkManager(
      NotificationActionBroadcastReceiver instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  public static void injectEquinoxPackageDetector(
      NotificationActionBroadcastReceiver instance,
      EquinoxPackageDetector equinoxPackageDetector) {
    instance.equinoxPackageDetector = equinoxPackageDetector;
  }
}
