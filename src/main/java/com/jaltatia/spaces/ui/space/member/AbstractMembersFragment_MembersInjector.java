/*
 * Fills the injectable fields of an AbstractMembersFragment after the fragment has been created.
 * Seven providers are stored when the injector is built. injectMembers first sets the Android
 * injector field, which the fragment inherits from DaggerFragment, through
 * DaggerFragment_MembersInjector. It then sets the fragment's own fields through the static inject
 * methods below. The audio device manager is the one dependency not fetched during injection: it
 * is wrapped in a Lazy, so it is built only when the fragment first asks for it and is reused
 * after that.
 */
package com.jaltatia.spaces.ui.space.member;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.AudioDeviceManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AbstractMembersFragment_MembersInjector
    implements MembersInjector<AbstractMembersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  /**
   * Despite the Lazy in its name, this is a plain provider. The wrapping into a Lazy happens in
   * injectMembers.
   */
  private final Provider<AudioDeviceManager> audioDeviceManagerLazyProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AbstractMembersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.audioDeviceManagerLazyProvider = audioDeviceManagerLazyProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AbstractMembersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<AudioDeviceManager> audioDeviceManagerLazyProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractMembersFragment_MembersInjector(
        androidInjectorProvider,
        apiProvider,
        conferenceManagerProvider,
        networkStatusMonitorProvider,
        audioDeviceManagerLazyProvider,
        currentUserManagerProvider,
        viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractMembersFragment instance) {
    // Goes through the base type's injector because this field is declared on DaggerFragment, not
    // on AbstractMembersFragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    // DoubleCheck.lazy wraps the provider so that its get() runs at most once, on the first
    // Lazy.get(). Later calls return the same instance, even across threads. No AudioDeviceManager
    // is constructed during injection.
    injectAudioDeviceManagerLazy(
        instance, DoubleCheck.lazy(audioDeviceManagerLazyProvider));
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectApi(AbstractMembersFragment instance, LoganAPI api) {
    instance.api = api;
  }

  public static void injectConferenceManager(
      AbstractMembersFragment instance, ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectNetworkStatusMonitor(
      AbstractMembersFragment instance, NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  /**
   * Takes a Lazy rather than the manager itself, so a caller can hand over a deferred value. The
   * fragment gets the manager by calling get() on it.
   */
  public static void injectAudioDeviceManagerLazy(
      AbstractMembersFragment instance, Lazy<AudioDeviceManager> audioDeviceManagerLazy) {
    instance.audioDeviceManagerLazy = audioDeviceManagerLazy;
  }

  public static void injectCurrentUserManager(
      AbstractMembersFragment instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static void injectViewModelFactory(
      AbstractMembersFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
