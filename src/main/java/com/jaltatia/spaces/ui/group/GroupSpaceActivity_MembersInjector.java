/*
 * Fills in the injected fields of a GroupSpaceActivity from eleven providers. The constructor or
 * create only stores the providers. Each injectMembers call then asks every provider for a value
 * and hands it to a setter. The android injector goes through the base activity's injector, nine
 * inherited fields go through the AbstractSpaceActivity injector, and the activity's own
 * notificationRaiser is set last by this class's static method.
 */
package com.jaltatia.spaces.ui.group;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractSpaceActivity_MembersInjector;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class GroupSpaceActivity_MembersInjector implements MembersInjector<GroupSpaceActivity> {
  /**
   * Providers are held instead of ready objects, so every injectMembers call fetches its values
   * only at that moment. Whether two calls get the same object depends on how each binding is
   * scoped, not on this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DeviceCapabilities> capabilitiesProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<PhoneCallMaker> phoneCallMakerProvider;

  private final Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  /**
   * Nothing is checked or fetched here. A null provider only shows up as an exception once
   * injectMembers calls get on it.
   */
  public GroupSpaceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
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
    this.notificationRaiserProvider = notificationRaiserProvider;
  }

  /**
   * Same result as the constructor, but typed as the MembersInjector interface, so callers depend
   * only on injectMembers.
   */
  public static MembersInjector<GroupSpaceActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    return new GroupSpaceActivity_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkStatusMonitorProvider, apiProvider, currentUserManagerProvider, conferenceManagerProvider, callManagerProvider, phoneCallMakerProvider, conferenceHostFactoryProvider, viewModelFactoryProvider, notificationRaiserProvider);
  }

  @Override
  public void injectMembers(GroupSpaceActivity instance) {
    // Superclass fields come first and the subclass field comes last, matching the class
    // hierarchy. If a later provider throws, the fields set before it stay set and the rest stay
    // unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // This call and the eight after it assign fields declared in AbstractSpaceActivity. They go
    // through that class's own injector in com.jaltatia.spaces.ui, so this class never writes
    // those fields itself.
    AbstractSpaceActivity_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractSpaceActivity_MembersInjector.injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    AbstractSpaceActivity_MembersInjector.injectApi(instance, apiProvider.get());
    AbstractSpaceActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectConferenceManager(instance, conferenceManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectCallManager(instance, callManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
    AbstractSpaceActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // notificationRaiser is the only field GroupSpaceActivity declares itself, so it is the only
    // one set by a helper in this class.
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
  }

  /**
   * Static, so a single field can be set without building the whole injector. It assigns the field
   * directly, which needs the field to be visible from this package, and it passes null through
   * unchanged.
   */
  public static void injectNotificationRaiser(GroupSpaceActivity instance,
      NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }
}
