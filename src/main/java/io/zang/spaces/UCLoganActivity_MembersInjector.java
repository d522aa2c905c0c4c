/*
 * Fills the injectable fields of a UCLoganActivity from Provider instances supplied at
 * construction, one provider per dependency. injectMembers calls get() on each provider and writes
 * the results. It fills the DaggerAppCompatActivity and UCActivity fields first through those
 * types' own injectors, then this class's four fields through the static inject methods. Those
 * methods assign the protected fields directly, which works because they share the package.
 */
package io.zang.spaces;

import com.jaltatia.spaces.conference.model.AudioDeviceManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.templates.UCActivity_MembersInjector;
import io.zang.spaces.util.ConnectivityLiveData;

import javax.inject.Provider;

public final class UCLoganActivity_MembersInjector implements MembersInjector<UCLoganActivity> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  /**
   * Only stores the providers; no dependency is fetched here.
   */
  public UCLoganActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returning an injector typed
   * as MembersInjector.
   */
  public static MembersInjector<UCLoganActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new UCLoganActivity_MembersInjector(
        androidInjectorProvider,
        apiProvider,
        currentUserManagerProvider,
        connectivityLiveDataProvider,
        audioDeviceManagerProvider,
        conferenceManagerProvider,
        pushNotificationManagerProvider);
  }

  /**
   * Every call fetches values from the providers again, so whether two activities share an object
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(UCLoganActivity instance) {
    // Base-class members are filled first, so by the time this class's fields are set, the
    // inherited ones are already in place.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    UCActivity_MembersInjector.injectApi(instance, apiProvider.get());
    UCActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building a full injector.
   */
  public static void injectConnectivityLiveData(UCLoganActivity instance,
      ConnectivityLiveData connectivityLiveData) {
    instance.connectivityLiveData = connectivityLiveData;
  }

  public static void injectAudioDeviceManager(UCLoganActivity instance,
      AudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectConferenceManager(UCLoganActivity instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectPushNotificationManager(UCLoganActivity instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
