/*
 * Supplies a SpaceSettingsMainFragment with its dependencies by writing them straight into its
 * fields. The three providers are kept from construction or create(). Every injectMembers call
 * takes a value from each provider and hands it to a static setter: first the Android injector,
 * through the shared base-fragment injector, then the API client and the current-user manager. The
 * static setters can also be called on their own to set just one field.
 */
package com.jaltatia.spaces.ui.space.settings;

import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsMainFragment_MembersInjector implements MembersInjector<SpaceSettingsMainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public SpaceSettingsMainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<SpaceSettingsMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<LoganAPI> apiProvider, Provider<CurrentUserManager> currentUserManagerProvider) {
    return new SpaceSettingsMainFragment_MembersInjector(androidInjectorProvider, apiProvider, currentUserManagerProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsMainFragment instance) {
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectApi(SpaceSettingsMainFragment instance, LoganAPI api) {
    // A direct field write, so the fragment's field must be visible from this package; a null
    // argument is stored as is.
    instance.api = api;
  }

  public static void injectCurrentUserManager(SpaceSettingsMainFragment instance,
      CurrentUserManager currentUserManager) {
    instance.currentUserManager = currentUserManager;
  }
}
