/*
 * Supplies ConferenceManagerImpl to Dagger. create stores the providers, and get resolves the
 * context and the current user manager right away but wraps the other two in DoubleCheck.lazy.
 * newInstance then forwards all four values to the constructor. Building a manager therefore never
 * calls the conference factory or call manager providers; they are first queried when the manager
 * calls get on its Lazy.
 */
package com.jaltatia.spaces.conference.model;

import android.content.Context;

import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ConferenceManagerImpl from four providers. This class holds no instance
 * between calls. The conference factory and the call manager depend on the conference manager
 * themselves, so they are handed in lazily.
 */
public final class ConferenceManagerImpl_Factory implements Factory<ConferenceManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceFactory> conferenceFactoryProvider;

  private final Provider<CallManager> callManagerProvider;

  public ConferenceManagerImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceFactory> conferenceFactoryProvider,
      Provider<CallManager> callManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceFactoryProvider = conferenceFactoryProvider;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public ConferenceManagerImpl get() {
    // DoubleCheck.lazy calls its provider at most once and caches the result. A new Lazy is made
    // on every get, so two managers share a ConferenceFactory or CallManager only if that provider
    // itself returns the same instance.
    return newInstance(applicationContextProvider.get(), currentUserManagerProvider.get(), DoubleCheck.lazy(conferenceFactoryProvider), DoubleCheck.lazy(callManagerProvider));
  }

  public static ConferenceManagerImpl_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceFactory> conferenceFactoryProvider,
      Provider<CallManager> callManagerProvider) {
    return new ConferenceManagerImpl_Factory(applicationContextProvider, currentUserManagerProvider, conferenceFactoryProvider, callManagerProvider);
  }

  public static ConferenceManagerImpl newInstance(Context applicationContext,
      CurrentUserManager currentUserManager, dagger.Lazy<ConferenceFactory> conferenceFactoryLazy,
      dagger.Lazy<CallManager> callManagerLazy) {
    return new ConferenceManagerImpl(applicationContext, currentUserManager, conferenceFactoryLazy, callManagerLazy);
  }
}
