/*
 * Gives an existing IncomingCallActivity three dependencies from stored Providers: first the
 * Android injector through DaggerAppCompatActivity_MembersInjector, then the CallManager and the
 * ConferenceManager through this class's setters.
 */
package com.jaltatia.spaces.ui;

import com.jaltatia.spaces.call.CallManager;
import com.jaltatia.spaces.conference.model.ConferenceManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IncomingCallActivity_MembersInjector implements MembersInjector<IncomingCallActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ConferenceManager> conferenceManagerProvider;

  public IncomingCallActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callManagerProvider = callManagerProvider;
    this.conferenceManagerProvider = conferenceManagerProvider;
  }

  public static MembersInjector<IncomingCallActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ConferenceManager> conferenceManagerProvider) {
    return new IncomingCallActivity_MembersInjector(androidInjectorProvider, callManagerProvider, conferenceManagerProvider);
  }

  /**
   * Each provider is queried once per call, in the order injector, call manager, conference
   * manager. If one throws, the fields after it keep their earlier values, and a second call
   * overwrites all three.
   */
  @Override
  public void injectMembers(IncomingCallActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectConferenceManager(instance, conferenceManagerProvider.get());
  }

  /**
   * Writes the field directly, so it cannot be private and must be reachable from this package; it
   * can also be called alone.
   */
  public static void injectCallManager(IncomingCallActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  /**
   * Works the same way as injectCallManager; the activity holds the two managers in separate
   * fields, and nothing here links them.
   */
  public static void injectConferenceManager(IncomingCallActivity instance,
      ConferenceManager conferenceManager) {
    instance.conferenceManager = conferenceManager;
  }
}
