/*
 * Builds SpacesWorkerFactory objects for Dagger. It keeps one Provider for each of the eight
 * constructor dependencies. Each get() asks every Provider for a value and passes the values, in a
 * fixed order, to newInstance, which calls the SpacesWorkerFactory constructor. create() is the
 * static way to build this factory from its providers. newInstance lets a caller that already
 * holds the concrete dependencies skip the providers entirely. Nothing is cached here, so each
 * get() builds a new SpacesWorkerFactory from whatever the providers return at that moment.
 */
package com.jaltatia.spaces.worker;

import android.content.SharedPreferences;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpacesWorkerFactory_Factory implements Factory<SpacesWorkerFactory> {
  /**
   * Provider fields are read only inside get(), never in the constructor, so every dependency is
   * resolved lazily at the moment a SpacesWorkerFactory is built.
   */
  private final Provider<SendMessageWorker.Factory> sendMessageWorkerFactoryProvider;

  private final Provider<SaveWhiteboardInSpaceWorker.Factory> saveWhiteboardInSpaceWorkerFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LoganAPI> loganAPIProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<CallManager> callManagerProvider;

  /**
   * Only stores the providers and calls none of them, so constructing this factory cannot fail
   * because of a dependency that is not yet available.
   */
  public SpacesWorkerFactory_Factory(
      Provider<SendMessageWorker.Factory> sendMessageWorkerFactoryProvider,
      Provider<SaveWhiteboardInSpaceWorker.Factory> saveWhiteboardInSpaceWorkerFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CallManager> callManagerProvider) {
    this.sendMessageWorkerFactoryProvider = sendMessageWorkerFactoryProvider;
    this.saveWhiteboardInSpaceWorkerFactoryProvider = saveWhiteboardInSpaceWorkerFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loganAPIProvider = loganAPIProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public SpacesWorkerFactory get() {
    // Every provider is asked once per call, left to right in constructor order. If any provider
    // throws, the exception propagates and no SpacesWorkerFactory is produced. The argument order
    // must match newInstance's parameter list exactly.
    return newInstance(sendMessageWorkerFactoryProvider.get(), saveWhiteboardInSpaceWorkerFactoryProvider.get(), sharedPreferencesProvider.get(), loganAPIProvider.get(), networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), notificationRaiserProvider.get(), callManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order. Dagger code calls this
   * rather than using new directly.
   */
  public static SpacesWorkerFactory_Factory create(
      Provider<SendMessageWorker.Factory> sendMessageWorkerFactoryProvider,
      Provider<SaveWhiteboardInSpaceWorker.Factory> saveWhiteboardInSpaceWorkerFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<LoganAPI> loganAPIProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<CallManager> callManagerProvider) {
    return new SpacesWorkerFactory_Factory(sendMessageWorkerFactoryProvider, saveWhiteboardInSpaceWorkerFactoryProvider, sharedPreferencesProvider, loganAPIProvider, networkStatusMonitorProvider, currentUserManagerProvider, notificationRaiserProvider, callManagerProvider);
  }

  /**
   * Builds a SpacesWorkerFactory straight from already-resolved dependencies, bypassing the
   * providers. Each call creates a distinct instance.
   */
  public static SpacesWorkerFactory newInstance(
      SendMessageWorker.Factory sendMessageWorkerFactory,
      SaveWhiteboardInSpaceWorker.Factory saveWhiteboardInSpaceWorkerFactory,
      SharedPreferences sharedPreferences, LoganAPI loganAPI,
      NetworkStatusMonitor networkStatusMonitor, CurrentUserManager currentUserManager,
      NotificationRaiser notificationRaiser, CallManager callManager) {
    return new SpacesWorkerFactory(sendMessageWorkerFactory, saveWhiteboardInSpaceWorkerFactory, sharedPreferences, loganAPI, networkStatusMonitor, currentUserManager, notificationRaiser, callManager);
  }
}
