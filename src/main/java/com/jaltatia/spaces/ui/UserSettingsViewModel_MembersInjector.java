/*
 * Has no injected fields; its only job is to call UserSettingsViewModel.initialize. It does so
 * either through injectMembers or through the static injectInitialize, which the view-model
 * factory calls right after construction.
 */
package com.jaltatia.spaces.ui;

import dagger.MembersInjector;

public final class UserSettingsViewModel_MembersInjector implements MembersInjector<UserSettingsViewModel> {
  public UserSettingsViewModel_MembersInjector() {
  }

  public static MembersInjector<UserSettingsViewModel> create() {
    return new UserSettingsViewModel_MembersInjector();
  }

  @Override
  public void injectMembers(UserSettingsViewModel instance) {
    injectInitialize(instance);
  }

  public static void injectInitialize(UserSettingsViewModel instance) {
    instance.initialize();
  }
}
