/*
 * Fills the eleven injected members of ScrMain in one pass. injectMembers takes one value from
 * each provider and hands it to a setter. The Android injector goes through the
 * DaggerAppCompatActivity helper, and the API and current user manager go through
 * UCActivity_MembersInjector. Connectivity, audio device, conference and push notification
 * managers go through UCLoganActivity_MembersInjector. The last four members are set through this
 * class's own static setters, after all the helper calls.
 */
package io.zang.spaces;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.conference.model.AudioDeviceManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.templates.UCActivity_MembersInjector;
import io.zang.spaces.util.ConnectivityLiveData;

import javax.inject.Provider;

public final class ScrMain_MembersInjector implements MembersInjector<ScrMain> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LoganEndpoints> loganEndpointsProvider;

  private final Provider<EquinoxPackageDetector> equinoxProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  /**
   * Every provider parameter has a distinct type, so swapping two arguments here or in create
   * fails to compile instead of wiring the wrong value. Adding a dependency means adding a field,
   * a parameter here and a parameter in create.
   */
  public ScrMain_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loganEndpointsProvider = loganEndpointsProvider;
    this.equinoxProvider = equinoxProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
  }

  public static MembersInjector<ScrMain> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LoganEndpoints> loganEndpointsProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    return new ScrMain_MembersInjector(androidInjectorProvider, apiProvider, currentUserManagerProvider, connectivityLiveDataProvider, audioDeviceManagerProvider, conferenceManagerProvider, pushNotificationManagerProvider, viewModelFactoryProvider, loganEndpointsProvider, equinoxProvider, notificationRaiserProvider);
  }

  /**
   * Calls get() on each provider at injection time. Whether a member is an instance shared with
   * other objects depends on the provider's own scoping, not on this class.
   */
  @Override
  public void injectMembers(ScrMain instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // The UCActivity and UCLoganActivity helpers set the members those classes declare, so ScrMain
    // must be assignable to the instance types their setters accept.
    UCActivity_MembersInjector.injectApi(instance, apiProvider.get());
    UCActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    UCLoganActivity_MembersInjector.injectConnectivityLiveData(
        instance, connectivityLiveDataProvider.get());
    UCLoganActivity_MembersInjector.injectAudioDeviceManager(
        instance, audioDeviceManagerProvider.get());
    UCLoganActivity_MembersInjector.injectConferenceManager(
        instance, conferenceManagerProvider.get());
    UCLoganActivity_MembersInjector.injectPushNotificationManager(
        instance, pushNotificationManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLoganEndpoints(instance, loganEndpointsProvider.get());
    injectEquinox(instance, equinoxProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
  }

  /**
   * The four static setters assign ScrMain's fields directly, so those fields must stay visible
   * within this package. Each setter can be called alone to set one member without any provider.
   */
  public static void injectViewModelFactory(
      ScrMain instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLoganEndpoints(ScrMain instance, LoganEndpoints loganEndpoints) {
    instance.loganEndpoints = loganEndpoints;
  }

  public static void injectEquinox(ScrMain instance, EquinoxPackageDetector equinox) {
    instance.equinox = equinox;
  }

  public static void injectNotificationRaiser(
      ScrMain instance, NotificationRaiser notificationRaiser) {
    instance.notificationRaiser = notificationRaiser;
  }
}
