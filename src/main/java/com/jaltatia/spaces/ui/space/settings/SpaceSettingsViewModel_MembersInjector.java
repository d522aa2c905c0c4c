/*
 * Runs SpaceSettingsViewModel's initialize method as its only injection step; both injectMembers
 * and the static injectInitialize do just that, and the factory calls the static form right after
 * construction.
 */
package com.jaltatia.spaces.ui.space.settings;

import dagger.MembersInjector;

public final class SpaceSettingsViewModel_MembersInjector implements MembersInjector<SpaceSettingsViewModel> {
  public SpaceSettingsViewModel_MembersInjector() {
  }

  public static MembersInjector<SpaceSettingsViewModel> create() {
    return new SpaceSettingsViewModel_MembersInjector();
  }

  @Override
  public void injectMembers(SpaceSettingsViewModel instance) {
    injectInitialize(instance);
  }

  public static void injectInitialize(SpaceSettingsViewModel instance) {
    instance.initialize();
  }
}
