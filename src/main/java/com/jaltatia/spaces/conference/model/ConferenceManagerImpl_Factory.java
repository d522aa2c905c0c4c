package com.jaltatia.spaces.conference.model;

import android.content.Context;
import android.content.res.Resources;

import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.mpaas.MpaasApiFactory;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.util.NetworkStatusMonitor;

import javax.inject.Provider;

/**
 * Each get() builds a new ConferenceManagerImpl from eight providers. This class holds no instance
 * between calls.
 */
public final class ConferenceManagerImpl_Factory implements Factory<ConferenceManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SpacesService> spacesServiceProvider;

  private final Provider<LoganAPI> loganApiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceServiceController> conferenceServiceControllerProvider;

  private final Provider<MpaasApiFactory> mpaasApiFactoryProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  /**
   * Only stores the providers. None is called until get(), so creating this factory builds no
   * dependency.
   */
  public ConferenceManagerImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider, Provider<SpacesService> spacesServiceProvider,
      Provider<LoganAPI> loganApiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceServiceController> conferenceServiceControllerProvider,
      Provider<MpaasApiFactory> mpaasApiFactoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.spacesServiceProvider = spacesServiceProvider;
    this.loganApiProvider = loganApiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceServiceControllerProvider = conferenceServiceControllerProvider;
    this.mpaasApiFactoryProvider = mpaasApiFactoryProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
  }

  @Override
  public ConferenceManagerImpl get() {
    // All eight providers are called on every get(), in constructor order. A failure in any of
    // them means no manager is built.
    return newInstance(applicationContextProvider.get(), resourcesProvider.get(), spacesServiceProvider.get(), loganApiProvider.get(), currentUserManagerProvider.get(), conferenceServiceControllerProvider.get(), mpaasApiFactoryProvider.get(), networkStatusMonitorProvider.get());
  }

  /**
   * Same as the constructor. Keep both parameter lists in the same order as the fields they fill.
   */
  public static ConferenceManagerImpl_Factory create(
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SpacesService> spacesServiceProvider, Provider<LoganAPI> loganApiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceServiceController> conferenceServiceControllerProvider,
      Provider<MpaasApiFactory> mpaasApiFactoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider) {
    return new ConferenceManagerImpl_Factory(applicationContextProvider, resourcesProvider, spacesServiceProvider, loganApiProvider, currentUserManagerProvider, conferenceServiceControllerProvider, mpaasApiFactoryProvider, networkStatusMonitorProvider);
  }

  /**
   * Builds directly from ready values. The argument order must match the ConferenceManagerImpl
   * constructor, with the context first and the network monitor last.
   */
  public static ConferenceManagerImpl newInstance(Context applicationContext, Resources resources,
      SpacesService spacesService, LoganAPI loganApi,
      CurrentUserManager currentUserManager, ConferenceServiceController conferenceServiceController,
      MpaasApiFactory mpaasApiFactory,
      NetworkStatusMonitor networkStatusMonitor) {
    return new ConferenceManagerImpl(applicationContext, resources, spacesService, loganApi, currentUserManager, conferenceServiceController, mpaasApiFactory, networkStatusMonitor);
  }
}
