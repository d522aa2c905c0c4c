/*
 * Assembles a ConferenceFactory from seventeen dependencies: application context and preferences,
 * user and conference managers, audio and device helpers, notifiers, network and lifecycle
 * monitors, and API objects. The constructor and create only store providers, so nothing is
 * resolved until get runs. get resolves sixteen providers on the spot, passes AudioDeviceManager
 * as a Dagger Lazy, and forwards everything in fixed order to newInstance, which is the plain
 * constructor call. Unlike CallManagerImpl_Factory, no post-construction injection step follows.
 */
package com.jaltatia.spaces.conference.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.spaces.mpaas.MpaasApiFactory;
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier;
import com.jaltatia.spaces.api.ConferenceEventNotifier;
import com.jaltatia.spaces.api.MeetingChangesNotifier;
import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.call.DtmfTonePlayer;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class ConferenceFactory_Factory implements Factory<ConferenceFactory> {
  /**
   * Providers are held rather than their values, so each get asks them again, and one factory
   * object can be asked for any number of ConferenceFactory instances.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<ConferenceServiceController> conferenceServiceControllerProvider;

  /**
   * The only provider here that get wraps in DoubleCheck.lazy instead of calling. The
   * AudioDeviceManager is requested at the first Lazy.get inside the built ConferenceFactory, and
   * the same wrapper reuses that result afterwards.
   */
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<DeviceCapabilities> deviceCapabilitiesProvider;

  private final Provider<DtmfTonePlayer> dtmfTonePlayerProvider;

  private final Provider<ExternalPresentationFactory> externalPresentationFactoryProvider;

  private final Provider<ScreenRotationNotifier> screenRotationNotifierProvider;

  /**
   * Fetched eagerly here, whereas CallManagerImpl_Factory takes the same SpaceChangesNotifier type
   * through a Lazy. Moving either one between eager and lazy changes when that dependency is first
   * requested.
   */
  private final Provider<SpaceChangesNotifier> spaceChangesNotifierProvider;

  private final Provider<ConferenceEventNotifier> conferenceEventNotifierProvider;

  private final Provider<MeetingChangesNotifier> meetingChangesNotifierProvider;

  private final Provider<MpaasApiFactory> mpaasApiFactoryProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider;

  private final Provider<LoganAPI> loganApiProvider;

  /**
   * Parameter order is positional and must stay aligned with the field assignments, with create
   * and with newInstance. Swapping two providers of the same or compatible type would wire the
   * wrong dependency without any error.
   */
  public ConferenceFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<ConferenceServiceController> conferenceServiceControllerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider,
      Provider<DtmfTonePlayer> dtmfTonePlayerProvider,
      Provider<ExternalPresentationFactory> externalPresentationFactoryProvider,
      Provider<ScreenRotationNotifier> screenRotationNotifierProvider,
      Provider<SpaceChangesNotifier> spaceChangesNotifierProvider,
      Provider<ConferenceEventNotifier> conferenceEventNotifierProvider,
      Provider<MeetingChangesNotifier> meetingChangesNotifierProvider,
      Provider<MpaasApiFactory> mpaasApiFactoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider,
      Provider<LoganAPI> loganApiProvider) {
    // These are assignments only and no provider is called, so building this factory object cannot
    // fail because of a dependency.
    this.applicationContextProvider = applicationContextProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.conferenceServiceControllerProvider = conferenceServiceControllerProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
    this.dtmfTonePlayerProvider = dtmfTonePlayerProvider;
    this.externalPresentationFactoryProvider = externalPresentationFactoryProvider;
    this.screenRotationNotifierProvider = screenRotationNotifierProvider;
    this.spaceChangesNotifierProvider = spaceChangesNotifierProvider;
    this.conferenceEventNotifierProvider = conferenceEventNotifierProvider;
    this.meetingChangesNotifierProvider = meetingChangesNotifierProvider;
    this.mpaasApiFactoryProvider = mpaasApiFactoryProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.applicationLifecycleObserverProvider = applicationLifecycleObserverProvider;
    this.loganApiProvider = loganApiProvider;
  }

  @Override
  public ConferenceFactory get() {
    // Arguments are evaluated left to right, so the providers run in the listed order, from the
    // application context to LoganAPI. If one throws, the later ones are not called and no
    // ConferenceFactory is created. The audio device entry gets a new DoubleCheck.lazy on every
    // get, so each ConferenceFactory has its own wrapper that calls the audio device provider at
    // most once.
    return newInstance(applicationContextProvider.get(), preferencesProvider.get(), currentUserManagerProvider.get(), conferenceManagerProvider.get(), conferenceServiceControllerProvider.get(), DoubleCheck.lazy(audioDeviceManagerLazyProvider), deviceCapabilitiesProvider.get(), dtmfTonePlayerProvider.get(), externalPresentationFactoryProvider.get(), screenRotationNotifierProvider.get(), spaceChangesNotifierProvider.get(), conferenceEventNotifierProvider.get(), meetingChangesNotifierProvider.get(), mpaasApiFactoryProvider.get(), networkStatusMonitorProvider.get(), applicationLifecycleObserverProvider.get(), loganApiProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the same seventeen providers in the same order.
   */
  public static ConferenceFactory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<ConferenceServiceController> conferenceServiceControllerProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<DeviceCapabilities> deviceCapabilitiesProvider,
      Provider<DtmfTonePlayer> dtmfTonePlayerProvider,
      Provider<ExternalPresentationFactory> externalPresentationFactoryProvider,
      Provider<ScreenRotationNotifier> screenRotationNotifierProvider,
      Provider<SpaceChangesNotifier> spaceChangesNotifierProvider,
      Provider<ConferenceEventNotifier> conferenceEventNotifierProvider,
      Provider<MeetingChangesNotifier> meetingChangesNotifierProvider,
      Provider<MpaasApiFactory> mpaasApiFactoryProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<ApplicationLifecycleObserver> applicationLifecycleObserverProvider,
      Provider<LoganAPI> loganApiProvider) {
    return new ConferenceFactory_Factory(applicationContextProvider, preferencesProvider, currentUserManagerProvider, conferenceManagerProvider, conferenceServiceControllerProvider, audioDeviceManagerLazyProvider, deviceCapabilitiesProvider, dtmfTonePlayerProvider, externalPresentationFactoryProvider, screenRotationNotifierProvider, spaceChangesNotifierProvider, conferenceEventNotifierProvider, meetingChangesNotifierProvider, mpaasApiFactoryProvider, networkStatusMonitorProvider, applicationLifecycleObserverProvider, loganApiProvider);
  }

  /**
   * Builds directly from ready values, with no provider or wrapping. The caller must supply the
   * audio device manager already wrapped in a Lazy, for example through DoubleCheck.lazy, to match
   * what get passes.
   */
  public static ConferenceFactory newInstance(Context applicationContext,
      SharedPreferences preferences, CurrentUserManager currentUserManager,
      ConferenceManager conferenceManager,
      ConferenceServiceController conferenceServiceController,
      Lazy<AudioDeviceManager> audioDeviceManagerLazy, DeviceCapabilities deviceCapabilities,
      DtmfTonePlayer dtmfTonePlayer, ExternalPresentationFactory externalPresentationFactory,
      ScreenRotationNotifier screenRotationNotifier, SpaceChangesNotifier spaceChangesNotifier,
      ConferenceEventNotifier conferenceEventNotifier,
      MeetingChangesNotifier meetingChangesNotifier, MpaasApiFactory mpaasApiFactory,
      NetworkStatusMonitor networkStatusMonitor,
      ApplicationLifecycleObserver applicationLifecycleObserver, LoganAPI loganApi) {
    // Straight pass-through in parameter order with no checks, so null arguments reach the
    // ConferenceFactory constructor unchanged.
    return new ConferenceFactory(applicationContext, preferences, currentUserManager, conferenceManager, conferenceServiceController, audioDeviceManagerLazy, deviceCapabilities, dtmfTonePlayer, externalPresentationFactory, screenRotationNotifier, spaceChangesNotifier, conferenceEventNotifier, meetingChangesNotifier, mpaasApiFactory, networkStatusMonitor, applicationLifecycleObserver, loganApi);
  }
}
