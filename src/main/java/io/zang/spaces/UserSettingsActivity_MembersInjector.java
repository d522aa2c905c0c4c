/*
 * Dagger members injector for UserSettingsActivity. It holds one provider for each injected field
 * across the class hierarchy. injectMembers fills the fields from the top of the hierarchy down:
 * the Android injector, then the UCActivity fields (api, currentUserManager), then the
 * UCLoganActivity fields (connectivity, audio device, conference and push notification managers),
 * and last this class's own equinox and pushNotificationManager. It takes a value from each
 * provider on every call.
 */
package io.zang.spaces;

import com.jaltatia.spaces.conference.model.AudioDeviceManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.model.PushNotificationManager;
import com.jaltatia.spaces.model.external.EquinoxPackageDetector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.templates.UCActivity_MembersInjector;
import io.zang.spaces.util.ConnectivityLiveData;

import javax.inject.Provider;

public final class UserSettingsActivity_MembersInjector implements MembersInjector<UserSettingsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  private final Provider<AudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  /**
   * Supplies the UCLoganActivity push notification field.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<EquinoxPackageDetector> equinoxProvider;

  /**
   * Supplies UserSettingsActivity's own pushNotificationManager field. That field has the same
   * name as the UCLoganActivity one and hides it inside the subclass, so each field gets its own
   * provider.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider2;

  /**
   * Parameter order must match create and the order of the fields.
   */
  public UserSettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider2) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.connectivityLiveDataProvider = connectivityLiveDataProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.equinoxProvider = equinoxProvider;
    this.pushNotificationManagerProvider2 = pushNotificationManagerProvider2;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<UserSettingsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConnectivityLiveData> connectivityLiveDataProvider,
      Provider<AudioDeviceManager> audioDeviceManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<EquinoxPackageDetector> equinoxProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider2) {
    return new UserSettingsActivity_MembersInjector(androidInjectorProvider, apiProvider,
        currentUserManagerProvider, connectivityLiveDataProvider, audioDeviceManagerProvider,
        conferenceManagerProvider, pushNotificationManagerProvider, equinoxProvider,
        pushNotificationManagerProvider2);
  }

  @Override
  public void injectMembers(UserSettingsActivity instance) {
    // Base-class fields are set first, then UCActivity, then UCLoganActivity, then this class.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    UCActivity_MembersInjector.injectApi(instance, apiProvider.get());
    UCActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    UCLoganActivity_MembersInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
    UCLoganActivity_MembersInjector.injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
    UCLoganActivity_MembersInjector.injectConferenceManager(instance, conferenceManagerProvider.get());
    UCLoganActivity_MembersInjector.injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectEquinox(instance, equinoxProvider.get());
    // Writes the subclass field, which is the one UserSettingsActivity's code reads for the reset
    // and Equinox calls.
    injectPushNotificationManager(instance, pushNotificationManagerProvider2.get());
  }

  /**
   * Static setter that writes the protected field directly, which works because both classes share
   * a package.
   */
  public static void injectEquinox(UserSettingsActivity instance, EquinoxPackageDetector equinox) {
    instance.equinox = equinox;
  }

  /**
   * Sets the subclass's own field, not the UCLoganActivity field of the same name.
   */
  public static void injectPushNotificationManager(UserSettingsActivity instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
