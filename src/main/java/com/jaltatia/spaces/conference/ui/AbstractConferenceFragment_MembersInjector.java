/*
 * Fills the injectable fields of an AbstractConferenceFragment from six providers, which are
 * supplied once through the constructor or create and kept in final fields. Each injectMembers
 * call takes one value from every provider and writes it straight into the fragment. The Android
 * injector goes first, through DaggerFragment_MembersInjector, followed by the view model factory,
 * capabilities, network monitor, audio device manager and conference manager. The public static
 * setters each assign a single field with no checks, so the injector for a subclass can reuse them
 * for the inherited fields.
 */
package com.jaltatia.spaces.conference.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but the providers, so one instance can inject any number of fragments, and it asks
 * the providers again on each injection instead of caching values.
 */
public final class AbstractConferenceFragment_MembersInjector implements MembersInjector<AbstractConferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DeviceCapabilities> capabilitiesProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  public AbstractConferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  /**
   * Does the same as the constructor but returns the object as the MembersInjector interface, and
   * no provider is read until injectMembers runs.
   */
  public static MembersInjector<AbstractConferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new AbstractConferenceFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, capabilitiesProvider, networkStatusMonitorProvider, audioDeviceManagerProvider, conferenceManagerProvider);
  }

  @Override
  public void injectMembers(AbstractConferenceFragment instance) {
    // The inherited base-class field is set before this class's fields, and a provider that throws
    // leaves every later field unset, since there is no rollback.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null instance throws NullPointerException
   * and a null value is stored as given; ConferenceFragment_MembersInjector calls this setter and
   * the ones below for its inherited fields.
   */
  public static void injectViewModelFactory(AbstractConferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCapabilities(AbstractConferenceFragment instance,
      DeviceCapabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectNetworkStatusMonitor(AbstractConferenceFragment instance,
      NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  public static void injectAudioDeviceManager(AbstractConferenceFragment instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectConferenceManager(AbstractConferenceFragment instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
