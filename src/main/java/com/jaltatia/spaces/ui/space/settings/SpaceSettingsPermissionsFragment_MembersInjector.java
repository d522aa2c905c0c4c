/*
 * Fills a SpaceSettingsPermissionsFragment's fields from two providers kept from construction or
 * create(). injectMembers first sets the Android injector through the base-fragment injector, then
 * stores the current-user manager. Each injection draws fresh values from both providers.
 */
package com.jaltatia.spaces.ui.space.settings;

import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SpaceSettingsPermissionsFragment_MembersInjector implements MembersInjector<SpaceSettingsPermissionsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public SpaceSettingsPermissionsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<SpaceSettingsPermissionsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new SpaceSettingsPermissionsFragment_MembersInjector(androidInjectorProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsPermissionsFragment instance) {
    // The inherited injector field is set before the fragment's own field, the same order the main
    // settings fragment's injector uses.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectCurrentUserManager(SpaceSettingsPermissionsFragment instance,
      CurrentUserManager currentUserManager) {
    // Assigns the field directly, so it must not be private to the fragment; the static method can
    // also set this one field without going through injectMembers.
    instance.currentUserManager = currentUserManager;
  }
}
