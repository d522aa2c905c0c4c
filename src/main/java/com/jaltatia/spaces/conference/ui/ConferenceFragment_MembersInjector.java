/*
 * Fills every injectable field of a ConferenceFragment from nine providers held in final fields.
 * injectMembers fetches from each provider once and writes the values in a fixed order. The
 * Android injector goes first, through DaggerFragment_MembersInjector, then the five fields
 * inherited from AbstractConferenceFragment through that class's static setters, and last the
 * media projection manager, shared preferences and current user manager that ConferenceFragment
 * declares itself. Reusing the parent's setters keeps a single assignment path for the inherited
 * fields, so a change to how they are set applies to both fragments.
 */
package com.jaltatia.spaces.conference.ui;

import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The first six providers match AbstractConferenceFragment_MembersInjector in type and order, and
 * the last three serve only the fields this fragment adds.
 */
public final class ConferenceFragment_MembersInjector implements MembersInjector<ConferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DeviceCapabilities> capabilitiesProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<MediaProjectionManager> mediaProjectionManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ConferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<MediaProjectionManager> mediaProjectionManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.mediaProjectionManagerProvider = mediaProjectionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<ConferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<MediaProjectionManager> mediaProjectionManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ConferenceFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, capabilitiesProvider, networkStatusMonitorProvider, audioDeviceManagerProvider, conferenceManagerProvider, mediaProjectionManagerProvider, preferencesProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceFragment instance) {
    // If any provider throws, the fields already written stay set and the fields after it stay
    // unset, since nothing is rolled back.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Inherited fields go through the parent's setters instead of being assigned here, so they are
    // handled exactly as in the parent fragment's own injection.
    AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, conferenceManagerProvider.get());
    // Fields declared by ConferenceFragment come after all inherited ones, so by this point the
    // parent's dependencies are already in place.
    injectMediaProjectionManager(instance, mediaProjectionManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectMediaProjectionManager(ConferenceFragment instance,
      MediaProjectionManager mediaProjectionManager) {
    instance.mediaProjectionManager = mediaProjectionManager;
  }

  /**
   * The qualifier records that this value must come from the SharedPreferences binding qualified
   * with DefaultSharedPreferences, not from an unqualified one.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(ConferenceFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like the other setters, this assigns without checks, so a null instance throws
   * NullPointerException.
   */
  public static void injectCurrentUserManager(ConferenceFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
