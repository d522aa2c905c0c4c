/*
 * Hooks a ConferenceManagerImpl up to an ApplicationCrashedNotifier by calling the instance's
 * registerForApplicationCrashNotifications method with a notifier. injectMembers routes through
 * the static method, which a caller already holding a notifier can use directly.
 */
package com.jaltatia.spaces.conference.model;

import com.jaltatia.spaces.base.ApplicationCrashedNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceManagerImpl_MembersInjector implements MembersInjector<ConferenceManagerImpl> {
  private final Provider<ApplicationCrashedNotifier> notifierProvider;

  public ConferenceManagerImpl_MembersInjector(
      Provider<ApplicationCrashedNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<ConferenceManagerImpl> create(
      Provider<ApplicationCrashedNotifier> notifierProvider) {
    return new ConferenceManagerImpl_MembersInjector(notifierProvider);
  }

  @Override
  public void injectMembers(ConferenceManagerImpl instance) {
    // The provider is asked for a notifier on every injectMembers call, so injecting the same
    // instance twice calls the registration method twice.
    injectRegisterForApplicationCrashNotifications(instance, notifierProvider.get());
  }

  public static void injectRegisterForApplicationCrashNotifications(
      ConferenceManagerImpl instance, ApplicationCrashedNotifier notifier) {
    instance.registerForApplicationCrashNotifications(notifier);
  }
}
