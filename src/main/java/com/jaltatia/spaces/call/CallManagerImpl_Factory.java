/*
 * Builds CallManagerImpl instances from ten providers, then runs the instance's registerForEvents
 * step before handing it out. Five collaborators and the coroutine scope are fetched eagerly on
 * each get. ActiveCallNotifier, SpaceChangesNotifier, RingbackTonePlayer and MeetingBroadcaster
 * reach the constructor only as Dagger Lazy wrappers. create and the constructor only store
 * providers, newInstance is the bare constructor call, and get combines newInstance with the
 * registration step.
 */
package com.jaltatia.spaces.call;

import com.jaltatia.spaces.api.SpaceChangesNotifier;
import com.jaltatia.spaces.api.SpacesCalling;
import com.jaltatia.spaces.conference.model.ActiveCallNotifier;
import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;
import com.jaltatia.spaces.platform.MeetingBroadcaster;
import com.jaltatia.spaces.ui.notification.NotificationRaiser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CallManagerImpl_Factory implements Factory<CallManagerImpl> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<SpacesCalling> spacesCallingProvider;

  private final Provider<TelecomManagerFacade> telecomManagerFacadeProvider;

  private final Provider<NotificationRaiser> notificationRaiserProvider;

  /**
   * This provider and the next three are never called by this class. get wraps each one in
   * DoubleCheck.lazy, so the wrapped provider runs at most once, on the first Lazy.get inside the
   * built CallManagerImpl, and not during construction.
   */
  private final Provider<ActiveCallNotifier> activeCallNotifierLazyProvider;

  private final Provider<SpaceChangesNotifier> spaceChangesNotifierLazyProvider;

  private final Provider<RingbackTonePlayer> ringbackTonePlayerLazyProvider;

  private final Provider<MeetingBroadcaster> meetingBroadcasterLazyProvider;

  private final Provider<CoroutineScope> appCoroutineScopeProvider;

  public CallManagerImpl_Factory(Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<SpacesCalling> spacesCallingProvider,
      Provider<TelecomManagerFacade> telecomManagerFacadeProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ActiveCallNotifier> activeCallNotifierLazyProvider,
      Provider<SpaceChangesNotifier> spaceChangesNotifierLazyProvider,
      Provider<RingbackTonePlayer> ringbackTonePlayerLazyProvider,
      Provider<MeetingBroadcaster> meetingBroadcasterLazyProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.spacesCallingProvider = spacesCallingProvider;
    this.telecomManagerFacadeProvider = telecomManagerFacadeProvider;
    this.notificationRaiserProvider = notificationRaiserProvider;
    this.activeCallNotifierLazyProvider = activeCallNotifierLazyProvider;
    this.spaceChangesNotifierLazyProvider = spaceChangesNotifierLazyProvider;
    this.ringbackTonePlayerLazyProvider = ringbackTonePlayerLazyProvider;
    this.meetingBroadcasterLazyProvider = meetingBroadcasterLazyProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public CallManagerImpl get() {
    // Each get makes four new Lazy wrappers, so caching is per instance: two calls to get yield
    // two managers, and each manager's wrappers ask their providers at most once.
    // ActiveCallNotifierImpl_Factory in turn needs a CallManager, so deferring the notifier means
    // it is not requested while this manager is still being built. A failure in any of the six
    // eager providers stops get before any instance exists; a failure behind a Lazy surfaces
    // later, at first use.
    CallManagerImpl instance = newInstance(currentUserManagerProvider.get(), conferenceManagerProvider.get(), spacesCallingProvider.get(), telecomManagerFacadeProvider.get(), notificationRaiserProvider.get(), DoubleCheck.lazy(activeCallNotifierLazyProvider), DoubleCheck.lazy(spaceChangesNotifierLazyProvider), DoubleCheck.lazy(ringbackTonePlayerLazyProvider), DoubleCheck.lazy(meetingBroadcasterLazyProvider), appCoroutineScopeProvider.get());
    // Runs only after the constructor has returned, so registerForEvents sees a fully built
    // object. Returning without this step would hand out a manager whose registerForEvents never
    // ran.
    CallManagerImpl_MembersInjector.injectRegisterForEvents(instance);
    return instance;
  }

  public static CallManagerImpl_Factory create(
      Provider<CurrentUserManager> currentUserManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<SpacesCalling> spacesCallingProvider,
      Provider<TelecomManagerFacade> telecomManagerFacadeProvider,
      Provider<NotificationRaiser> notificationRaiserProvider,
      Provider<ActiveCallNotifier> activeCallNotifierLazyProvider,
      Provider<SpaceChangesNotifier> spaceChangesNotifierLazyProvider,
      Provider<RingbackTonePlayer> ringbackTonePlayerLazyProvider,
      Provider<MeetingBroadcaster> meetingBroadcasterLazyProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    return new CallManagerImpl_Factory(currentUserManagerProvider, conferenceManagerProvider, spacesCallingProvider, telecomManagerFacadeProvider, notificationRaiserProvider, activeCallNotifierLazyProvider, spaceChangesNotifierLazyProvider, ringbackTonePlayerLazyProvider, meetingBroadcasterLazyProvider, appCoroutineScopeProvider);
  }

  /**
   * Performs no registration step. A caller who builds through newInstance directly must call
   * CallManagerImpl_MembersInjector.injectRegisterForEvents itself to match what get produces.
   */
  public static CallManagerImpl newInstance(CurrentUserManager currentUserManager,
      ConferenceManager conferenceManager, SpacesCalling spacesCalling,
      TelecomManagerFacade telecomManagerFacade, NotificationRaiser notificationRaiser,
      Lazy<ActiveCallNotifier> activeCallNotifierLazy,
      Lazy<SpaceChangesNotifier> spaceChangesNotifierLazy,
      Lazy<RingbackTonePlayer> ringbackTonePlayerLazy,
      Lazy<MeetingBroadcaster> meetingBroadcasterLazy, CoroutineScope appCoroutineScope) {
    return new CallManagerImpl(currentUserManager, conferenceManager, spacesCalling, telecomManagerFacade, notificationRaiser, activeCallNotifierLazy, spaceChangesNotifierLazy, ringbackTonePlayerLazy, meetingBroadcasterLazy, appCoroutineScope);
  }
}
