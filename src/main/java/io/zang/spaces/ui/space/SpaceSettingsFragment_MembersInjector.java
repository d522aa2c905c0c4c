/*
 * Fills a SpaceSettingsFragment's injected members for Dagger. It holds one provider for the
 * Android injector and one for LoganAPI, and each injectMembers call takes a value from each
 * provider. The Android injector goes through the base class's injector, then injectApi writes the
 * api field directly; this works because that field is protected and this class is in the same
 * package.
 */
package io.zang.spaces.ui.space;

import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsFragment_MembersInjector implements MembersInjector<SpaceSettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceSettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpaceSettingsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    return new SpaceSettingsFragment_MembersInjector(androidInjectorProvider, apiProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsFragment instance) {
    // The base-class member is filled first, then the fragment's own api field.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Static, so code can set just api on an existing fragment without creating an injector.
   */
  public static void injectApi(SpaceSettingsFragment instance, LoganAPI api) {
    instance.api = api;
  }
}
