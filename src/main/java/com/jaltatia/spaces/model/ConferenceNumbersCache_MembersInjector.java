/*
 * Performs the method injection for ConferenceNumbersCache by calling its registerAsListener
 * method with a CurrentUserManager. The instance path pulls the manager from a provider. The
 * static path takes one directly and is the one ConferenceNumbersCache_Factory calls right after
 * construction.
 */
package com.jaltatia.spaces.model;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceNumbersCache_MembersInjector implements MembersInjector<ConferenceNumbersCache> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ConferenceNumbersCache_MembersInjector(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<ConferenceNumbersCache> create(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ConferenceNumbersCache_MembersInjector(currentUserManagerProvider);
  }

  @Override
  public void injectMembers(ConferenceNumbersCache instance) {
    // A fresh CurrentUserManager is requested from the provider on each injectMembers call.
    // Injecting the same cache twice therefore calls registerAsListener twice.
    injectRegisterAsListener(instance, currentUserManagerProvider.get());
  }

  public static void injectRegisterAsListener(ConferenceNumbersCache instance,
      CurrentUserManager currentUserManager) {
    // Whatever registerAsListener does with the manager happens here, on an already constructed
    // instance.
    instance.registerAsListener(currentUserManager);
  }
}
