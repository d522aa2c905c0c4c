/*
 * Holds no providers; its only injection step is calling initialize on the view model, which both
 * injectMembers and ConferenceMoreOptionsViewModel_Factory do right after construction.
 */
package com.jaltatia.spaces.conference.ui;

import dagger.MembersInjector;

public final class ConferenceMoreOptionsViewModel_MembersInjector implements MembersInjector<ConferenceMoreOptionsViewModel> {
  public ConferenceMoreOptionsViewModel_MembersInjector() {
  }

  public static MembersInjector<ConferenceMoreOptionsViewModel> create() {
    return new ConferenceMoreOptionsViewModel_MembersInjector();
  }

  @Override
  public void injectMembers(ConferenceMoreOptionsViewModel instance) {
    injectInitialize(instance);
  }

  public static void injectInitialize(ConferenceMoreOptionsViewModel instance) {
    instance.initialize();
  }
}
