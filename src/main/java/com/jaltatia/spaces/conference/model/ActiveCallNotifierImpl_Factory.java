/*
 * Builds ActiveCallNotifierImpl from a ConferenceManager and a CallManager, both fetched eagerly
 * from stored providers each time get runs.
 */
package com.jaltatia.spaces.conference.model;

import com.jaltatia.spaces.call.CallManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveCallNotifierImpl_Factory implements Factory<ActiveCallNotifierImpl> {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  public ActiveCallNotifierImpl_Factory(Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public ActiveCallNotifierImpl get() {
    // CallManagerImpl_Factory receives ActiveCallNotifier only through a Lazy, but this call asks
    // for the CallManager immediately. Java evaluates arguments left to right, so the conference
    // manager is fetched first and the call manager second; an exception from either leaves no
    // notifier built.
    return newInstance(conferenceManagerProvider.get(), callManagerProvider.get());
  }

  public static ActiveCallNotifierImpl_Factory create(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CallManager> callManagerProvider) {
    return new ActiveCallNotifierImpl_Factory(conferenceManagerProvider, callManagerProvider);
  }

  public static ActiveCallNotifierImpl newInstance(ConferenceManager conferenceManager,
      CallManager callManager) {
    return new ActiveCallNotifierImpl(conferenceManager, callManager);
  }
}
