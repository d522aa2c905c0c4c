/*
 * Fills a SpacesJoinPairingCodeActivity's fields with an Android injector, a conference manager,
 * the current-user manager and an API client. The four providers are stored at construction.
 * injectMembers resolves them in order, starting with the app-compat activity base injector, and
 * assigns each one through a static setter that writes a single field.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpacesJoinPairingCodeActivity_MembersInjector implements MembersInjector<SpacesJoinPairingCodeActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpacesJoinPairingCodeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpacesJoinPairingCodeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider, Provider<LoganAPI> apiProvider) {
    return new SpacesJoinPairingCodeActivity_MembersInjector(androidInjectorProvider, conferenceManagerProvider, currentUserManagerProvider, apiProvider);
  }

  /**
   * Runs on an activity that already exists. Every get() happens here, so the activity's fields
   * stay unset until this method returns. An exception from one provider leaves the fields after
   * it unassigned.
   */
  @Override
  public void injectMembers(SpacesJoinPairingCodeActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectConferenceManager(SpacesJoinPairingCodeActivity instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }

  public static void injectCurrentUserManager(SpacesJoinPairingCodeActivity instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }

  /**
   * Assigns the LoganAPI client as given. Nothing is checked, so passing null simply stores null
   * in the activity's api field.
   */
  public static void injectApi(SpacesJoinPairingCodeActivity instance, LoganAPI api) {
    instance.api = api;
  }
}
