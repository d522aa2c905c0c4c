/*
 * Creates ConferenceMoreOptionsViewModel objects from a conference manager provider and a current
 * user manager provider. get first builds the view model through its constructor. It then calls
 * ConferenceMoreOptionsViewModel_MembersInjector.injectInitialize, which invokes initialize on it,
 * so every instance returned by get has already run initialize once.
 */
package com.jaltatia.spaces.conference.ui;

import com.jaltatia.spaces.conference.model.ConferenceManager;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceMoreOptionsViewModel_Factory implements Factory<ConferenceMoreOptionsViewModel> {
  private final Provider<ConferenceManager> conferenceManagerProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public ConferenceMoreOptionsViewModel_Factory(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.conferenceManagerProvider = conferenceManagerProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  @Override
  public ConferenceMoreOptionsViewModel get() {
    ConferenceMoreOptionsViewModel instance = newInstance(conferenceManagerProvider.get(), currentUserManagerProvider.get());
    // initialize runs only after construction has completed, and before the instance reaches the
    // caller.
    ConferenceMoreOptionsViewModel_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static ConferenceMoreOptionsViewModel_Factory create(
      Provider<ConferenceManager> conferenceManagerProvider,
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new ConferenceMoreOptionsViewModel_Factory(conferenceManagerProvider, currentUserManagerProvider);
  }

  /**
   * Runs only the constructor; unlike get, it does not call initialize.
   */
  public static ConferenceMoreOptionsViewModel newInstance(ConferenceManager conferenceManager,
      CurrentUserManager currentUserManager) {
    return new ConferenceMoreOptionsViewModel(conferenceManager, currentUserManager);
  }
}
