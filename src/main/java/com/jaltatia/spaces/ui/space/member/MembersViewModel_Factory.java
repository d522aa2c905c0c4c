/*
 * Builds a MembersViewModel in two phases. First, five dependencies go to the constructor through
 * newInstance. Then four more are written into fields declared on AbstractTabViewModel, using that
 * class's static injectors. get() runs both phases on every call and returns the view model only
 * after all nine values are in place. The inherited fields are therefore still unset while the
 * constructor runs, so code that relies on them must not run inside it. Nine providers are kept,
 * one per value, including two separate SharedPreferences providers.
 */
package com.jaltatia.spaces.ui.space.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.work.WorkManager;

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.ui.AbstractTabViewModel_MembersInjector;

import dagger.internal.Factory;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MembersViewModel_Factory implements Factory<MembersViewModel> {
  /**
   * Supplies the constructor's preferences argument. sharedPreferencesProvider below fills the
   * inherited field instead, and this class does not require the two providers to return the same
   * object.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<NetworkStatusMonitor> networkStatusMonitorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MembersViewModel_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.networkStatusMonitorProvider = networkStatusMonitorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
    this.workManagerProvider = workManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MembersViewModel get() {
    // Constructor arguments are fetched first and in parameter order. If any provider throws, no
    // view model is returned and no field injection takes place.
    MembersViewModel instance =
        newInstance(
            preferencesProvider.get(),
            conferenceManagerProvider.get(),
            networkStatusMonitorProvider.get(),
            currentUserManagerProvider.get(),
            apiProvider.get());
    // These setters write fields of the AbstractTabViewModel base class. The same four writes
    // appear in MembersViewModel_MembersInjector, so keep the two in step when the base class's
    // injected fields change.
    AbstractTabViewModel_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
    AbstractTabViewModel_MembersInjector.injectApplicationContext(
        instance, applicationContextProvider.get());
    AbstractTabViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    AbstractTabViewModel_MembersInjector.injectSharedPreferences(
        instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static MembersViewModel_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<NetworkStatusMonitor> networkStatusMonitorProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<LoganAPI> apiProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MembersViewModel_Factory(
        preferencesProvider,
        conferenceManagerProvider,
        networkStatusMonitorProvider,
        currentUserManagerProvider,
        apiProvider,
        workManagerProvider,
        applicationContextProvider,
        resourcesProvider,
        sharedPreferencesProvider);
  }

  /**
   * Sets only the constructor arguments. A view model made through newInstance alone has its four
   * inherited fields unset until something injects them.
   */
  public static MembersViewModel newInstance(
      SharedPreferences preferences,
      ConferenceManager conferenceManager,
      NetworkStatusMonitor networkStatusMonitor,
      CurrentUserManager currentUserManager,
      LoganAPI api) {
    return new MembersViewModel(
        preferences, conferenceManager, networkStatusMonitor, currentUserManager, api);
  }
}
