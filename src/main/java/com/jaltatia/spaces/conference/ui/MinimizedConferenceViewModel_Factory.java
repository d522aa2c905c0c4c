/*
 * Creates MinimizedConferenceViewModel objects by constructor injection from a single
 * ConferenceManager provider, building a new view model on each get.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.spaces.conference.model.ConferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinimizedConferenceViewModel_Factory implements Factory<MinimizedConferenceViewModel> {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  public MinimizedConferenceViewModel_Factory(
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  @Override
  public MinimizedConferenceViewModel get() {
    // The manager is fetched from the provider on every call, not once at construction, so the
    // factory holds no view model state of its own.
    return newInstance(conferenceManagerProvider.get());
  }

  public static MinimizedConferenceViewModel_Factory create(
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new MinimizedConferenceViewModel_Factory(conferenceManagerProvider);
  }

  public static MinimizedConferenceViewModel newInstance(ConferenceManager conferenceManager) {
    return new MinimizedConferenceViewModel(conferenceManager);
  }
}
