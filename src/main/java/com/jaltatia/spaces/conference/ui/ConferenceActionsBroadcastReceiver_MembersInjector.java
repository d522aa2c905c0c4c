/*
 * Gives a ConferenceActionsBroadcastReceiver its ConferenceManager. The provider is stored at
 * construction, and each injectMembers call fetches one value from it and assigns the receiver's
 * field through the static setter, which other code can also call directly.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.spaces.conference.model.ConferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceActionsBroadcastReceiver_MembersInjector implements MembersInjector<ConferenceActionsBroadcastReceiver> {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  public ConferenceActionsBroadcastReceiver_MembersInjector(
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  public static MembersInjector<ConferenceActionsBroadcastReceiver> create(
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new ConferenceActionsBroadcastReceiver_MembersInjector(conferenceManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceActionsBroadcastReceiver instance) {
    // Fetches from the provider on every call, so whether receivers share one manager depends on
    // how that binding is scoped.
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  public static void injectConferenceManager(ConferenceActionsBroadcastReceiver instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
