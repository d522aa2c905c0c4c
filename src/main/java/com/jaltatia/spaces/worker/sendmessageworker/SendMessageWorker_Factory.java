/*
 * Creates SendMessageWorker instances that combine two kinds of input. Four values are supplied by
 * the caller on each request: the app context, the WorkerParameters, the MessageSender and the
 * AttachmentsUploader. The other six dependencies come from injected Providers, read fresh on
 * every get(). The class does not implement Dagger's Factory interface, because its get() needs
 * those per-call arguments. SendMessageWorker_Factory_Impl wraps it to expose
 * SendMessageWorker.Factory. Both get() and newInstance take messageSender before
 * attachmentsUploader, and every caller has to follow that order.
 */
package com.jaltatia.spaces.worker.sendmessageworker;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SendMessageWorker_Factory {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * Supplies the CoroutineDispatcher that the worker receives as its last constructor argument,
   * mainThreadDispatcher.
   */
  private final Provider<CoroutineDispatcher> mainThreadDispatcherProvider;

  /**
   * Stores the six providers without calling them, so nothing is resolved until a worker is
   * requested.
   */
  public SendMessageWorker_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CoroutineDispatcher> mainThreadDispatcherProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
    this.workManagerProvider = workManagerProvider;
    this.mainThreadDispatcherProvider = mainThreadDispatcherProvider;
  }

  /**
   * Caller arguments go first, followed by one value from each provider in field order. A provider
   * that throws aborts creation of the worker.
   */
  public SendMessageWorker get(Context appContext, WorkerParameters params,
      MessageSender messageSender, AttachmentsUploader attachmentsUploader) {
    return newInstance(appContext, params, messageSender, attachmentsUploader, currentUserManagerProvider.get(), networkStatusMonitorProvider.get(), notificationRaiserProvider.get(), applicationLifecycleObserverProvider.get(), workManagerProvider.get(), mainThreadDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static SendMessageWorker_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CoroutineDispatcher> mainThreadDispatcherProvider) {
    return new SendMessageWorker_Factory(currentUserManagerProvider, networkStatusMonitorProvider, notificationRaiserProvider, applicationLifecycleObserverProvider, workManagerProvider, mainThreadDispatcherProvider);
  }

  /**
   * Calls the SendMessageWorker constructor directly with fully resolved arguments. The order here
   * is the one get() must reproduce.
   */
  public static SendMessageWorker newInstance(Context appContext, WorkerParameters params,
      MessageSender messageSender, AttachmentsUploader attachmentsUploader,
      CurrentUserManager currentUserManager, NetworkStatusMonitor networkStatusMonitor,
      NotificationRaiser notificationRaiser,
      ApplicationLifecycleObserver applicationLifecycleObserver, WorkManager workManager,
      CoroutineDispatcher mainThreadDispatcher) {
    return new SendMessageWorker(appContext, params, messageSender, attachmentsUploader, currentUserManager, networkStatusMonitor, notificationRaiser, applicationLifecycleObserver, workManager, mainThreadDispatcher);
  }
}
