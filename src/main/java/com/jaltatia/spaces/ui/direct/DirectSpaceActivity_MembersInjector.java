/*
 * Sets the dependencies of a DirectSpaceActivity after the platform has created it, because
 * Android instantiates activities itself rather than through an injectable constructor.
 * injectMembers works down the class hierarchy. It first sets the dispatching Android injector for
 * the support activity base, then ten values through the abstract space activity's setters, then
 * the two fields this activity declares. Each provider is read once per injectMembers call. The
 * two static setters assign the activity's fields directly, so those fields must stay visible
 * within this package.
 */
package com.jaltatia.spaces.ui.direct;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.call.PhoneCallMaker;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.device.DeviceCapabilities;
import com.jaltatia.spaces.injection.DefaultSharedPreferences;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractSpaceActivity_MembersInjector;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class DirectSpaceActivity_MembersInjector implements MembersInjector<DirectSpaceActivity> {
  /**
   * Read first in injectMembers and handed to the support activity base rather than to a field of
   * this activity.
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

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  /**
   * Only stores the twelve providers in order; nothing is resolved until injectMembers, so a null
   * provider surfaces there, after any earlier fields have already been set.
   */
  public DirectSpaceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider, Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider, Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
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
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
  }

  /**
   * Wraps the constructor and returns the injector typed as MembersInjector, so callers need not
   * name this concrete class.
   */
  public static MembersInjector<DirectSpaceActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeviceCapabilities> capabilitiesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider, Provider<LoganAPI> apiProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider, Provider<PhoneCallMaker> phoneCallMakerProvider,
      Provider<ConferenceHostFactory> conferenceHostFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<NotificationRaiser> notificationRaiserProvider) {
    return new DirectSpaceActivity_MembersInjector(androidInjectorProvider, capabilitiesProvider, networkStatusMonitorProvider, apiProvider, currentUserManagerProvider, conferenceManagerProvider, callManagerProvider, phoneCallMakerProvider, conferenceHostFactoryProvider, viewModelFactoryProvider, sharedPreferencesProvider, notificationRaiserProvider);
  }

  @Override
  public void injectMembers(DirectSpaceActivity instance) {
    // Inherited members are set before the activity's own, following the hierarchy from the
    // outermost base class down to DirectSpaceActivity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These ten setters belong to the abstract space activity, so the values land on fields it
    // declares, not on this subclass.
    AbstractSpaceActivity_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractSpaceActivity_MembersInjector.injectNetworkStatusMonitor(instance, networkStatusMonitorProvider.get());
    AbstractSpaceActivity_MembersInjector.injectApi(instance, apiProvider.get());
    AbstractSpaceActivity_MembersInjector.injectCurrentUserManager(instance, currentUserManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectConferenceManager(instance, conferenceManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectCallManager(instance, callManagerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectPhoneCallMaker(instance, phoneCallMakerProvider.get());
    AbstractSpaceActivity_MembersInjector.injectConferenceHostFactory(instance, conferenceHostFactoryProvider.get());
    AbstractSpaceActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Only this call and the next write fields declared by DirectSpaceActivity itself.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectNotificationRaiser(instance, notificationRaiserProvider.get());
  }

  /**
   * The qualifier marks which SharedPreferences binding this setter expects, so the provider
   * supplied for this slot must be the one bound under DefaultSharedPreferences and not another
   * preferences instance.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(DirectSpaceActivity instance,
      SharedPreferences sharedPreferences) {
    // Plain field write with no null check; whatever the provider returned, null included, is
    // stored as is.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectNotificationRaiser(DirectSpaceActivity instance,
      NotificationRaiser notificationRaiser) {
    // Same direct assignment; if the field became private, this static setter in the same package
    // would no longer compile.
    instance.notificationRaiser = notificationRaiser;
  }
}
