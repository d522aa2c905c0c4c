/*
 * Dagger members injector for SpaceSettingsMainFragment. injectMembers takes one instance from
 * each provider and writes it into the fragment, first the base class's Android injector and then
 * the api field. The static create factory and the public constructor build the same object.
 */
package io.zang.spaces.ui.space;

import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsMainFragment_MembersInjector implements MembersInjector<SpaceSettingsMainFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceSettingsMainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpaceSettingsMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    return new SpaceSettingsMainFragment_MembersInjector(androidInjectorProvider, apiProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsMainFragment instance) {
    // The base-class member is injected before the subclass field, using the injector that belongs
    // to DaggerPreferenceFragmentCompat.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * This assigns the field directly, which compiles because api is protected and this class is in
   * the same package; making the field private would break it.
   */
  public static void injectApi(SpaceSettingsMainFragment instance, LoganAPI api) {
    instance.api = api;
  }
}
