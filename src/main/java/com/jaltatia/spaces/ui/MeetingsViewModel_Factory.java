/*
 * Builds a MeetingsViewModel in two phases: newInstance runs the constructor with five
 * dependencies, and then get() sets four more fields that MeetingsViewModel inherits from
 * AbstractTabViewModel. Those fields are set through AbstractTabViewModel_MembersInjector, the
 * same calls MeetingsViewModel_MembersInjector makes, and the instance is returned only once all
 * four are set. Nine Providers are stored at construction and read only inside get(), so every
 * get() call builds a new view model. Two separate SharedPreferences providers are kept: one feeds
 * the constructor and the other feeds the inherited field.
 */
package com.jaltatia.spaces.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class MeetingsViewModel_Factory implements Factory<MeetingsViewModel> {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  /**
   * This provider feeds the constructor's preferences argument; it is separate from
   * sharedPreferencesProvider, which feeds the inherited field.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  /**
   * This and the three fields below feed only the inherited AbstractTabViewModel fields, never the
   * constructor.
   */
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Same type as preferencesProvider, so swapping the two in create or the constructor would still
   * compile but would wire each SharedPreferences into the other's place.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MeetingsViewModel_Factory(Provider<ConferenceManager> conferenceManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * The instance is fully set up only when get() returns; a caller that uses newInstance alone
   * gets the object before the four inherited fields below are set.
   */
  @Override
  public MeetingsViewModel get() {
    MeetingsViewModel instance = newInstance(conferenceManagerProvider.get(), preferencesProvider.get(), networkStatusMonitorProvider.get(), currentUserManagerProvider.get(), apiProvider.get());
    // These four calls must come after construction, because they write fields on an instance that
    // already exists, and they run in the same order as in MeetingsViewModel_MembersInjector.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    // Uses sharedPreferencesProvider, not preferencesProvider; the constructor has already
    // received the other one.
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static MeetingsViewModel_Factory create(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MeetingsViewModel_Factory(conferenceManagerProvider, preferencesProvider, networkStatusMonitorProvider, currentUserManagerProvider, apiProvider, workManagerProvider, applicationContextProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Runs only the constructor; the workManager, applicationContext, resources and
   * sharedPreferences fields set in get() are not touched here.
   */
  public static MeetingsViewModel newInstance(ConferenceManager conferenceManager,
      SharedPreferences preferences, NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager, LoganAPI api) {
    return new MeetingsViewModel(conferenceManager, preferences, networkStatusMonitor, currentUserManager, api);
  }
}
