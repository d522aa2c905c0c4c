/*
 * Writes ten dependencies into the fields of an existing AbstractSpaceActivity, a generic activity
 * parameterized by its tab pager adapter type. injectMembers first sets the Android injector
 * through the DaggerAppCompatActivity injector, which owns that field. It then assigns the other
 * nine fields through this class's own static setters, reading each Provider once per call. The
 * type parameter only keeps the injector and setters compatible with AbstractSpaceActivity<T>;
 * none of the shown code uses the adapter.
 */
package com.jaltatia.spaces.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

/**
 * The bound on T lines the injector type up with AbstractSpaceActivity<T> for any adapter type; T
 * does not change which values are injected.
 */
public final class AbstractSpaceActivity_MembersInjector<T extends AbstractSpaceTabPagerAdapter> implements MembersInjector<AbstractSpaceActivity<T>> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DeviceCapabilities> capabilitiesProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  private final Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  /**
   * Like every field here, the Provider is stored, and it is resolved only when injectMembers
   * runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AbstractSpaceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.phoneCallMakerProvider = phoneCallMakerProvider;
    this.conferenceHostFactoryProvider = conferenceHostFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Generic factory method, so callers get the right T inferred from the target type; it only
   * stores the ten Providers.
   */
  public static <T extends AbstractSpaceTabPagerAdapter> MembersInjector<AbstractSpaceActivity<T>> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractSpaceActivity_MembersInjector<T>(androidInjectorProvider, capabilitiesProvider, networkStatusMonitorProvider, apiProvider, currentUserManagerProvider, conferenceManagerProvider, callManagerProvider, phoneCallMakerProvider, conferenceHostFactoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractSpaceActivity<T> instance) {
    // The inherited Android injector is assigned before any field written by this class.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The Providers are read in this fixed sequence, so a Provider that builds its value lazily
    // does so during this call, in this order.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
    injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
    // Assigned last, after every other dependency on the activity has been set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Each static setter takes the activity and one value and assigns a single field. The type
   * parameter exists only so the setter accepts AbstractSpaceActivity<T> for any T.
   */
  public static <T extends AbstractSpaceTabPagerAdapter> void injectCapabilities(
      AbstractSpaceActivity<T> instance, DeviceCapabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectNetworkStatusMonitor(
      AbstractSpaceActivity<T> instance, NetworkStatusMonitor networkStatusMonitor) {
    instance.networkStatusMonitor = networkStatusMonitor;
  }

  /**
   * No null check is made, so the field holds whatever the Provider returned.
   */
  public static <T extends AbstractSpaceTabPagerAdapter> void injectApi(
      AbstractSpaceActivity<T> instance, LoganAPI api) {
    instance.api = api;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectCurrentUserManager(
      AbstractSpaceActivity<T> instance, CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectConferenceManager(
      AbstractSpaceActivity<T> instance, ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectCallManager(
      AbstractSpaceActivity<T> instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectPhoneCallMaker(
      AbstractSpaceActivity<T> instance, PhoneCallMaker phoneCallMaker) {
    instance.phoneCallMaker = phoneCallMaker;
  }

  public static <T extends AbstractSpaceTabPagerAdapter> void injectConferenceHostFactory(
      AbstractSpaceActivity<T> instance, ConferenceHostFactory conferenceHostFactory) {
    instance.conferenceHostFactory = conferenceHostFactory;
  }

  /**
   * Direct write like the other setters; calling it again replaces the activity's current view
   * model factory.
   */
  public static <T extends AbstractSpaceTabPagerAdapter> void injectViewModelFactory(
      AbstractSpaceActivity<T> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
