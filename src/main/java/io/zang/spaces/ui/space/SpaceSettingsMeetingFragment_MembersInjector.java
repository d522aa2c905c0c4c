/*
 * Dagger members injector for SpaceSettingsMeetingFragment. It keeps a provider for the Android
 * injector and one for LoganAPI. On each injectMembers call it takes a value from both and assigns
 * them: first the injector through the base class's injector helper, then the api field. create is
 * a static factory that does the same as the constructor.
 */
package io.zang.spaces.ui.space;

import com.jaltatia.spaces.injection.DaggerPreferenceFragmentCompat_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsMeetingFragment_MembersInjector implements MembersInjector<SpaceSettingsMeetingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceSettingsMeetingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpaceSettingsMeetingFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    return new SpaceSettingsMeetingFragment_MembersInjector(androidInjectorProvider, apiProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsMeetingFragment instance) {
    // The superclass member is set first, then this fragment's own field.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * This writes the protected field directly, which is possible only because this class shares the
   * fragment's package.
   */
  public static void injectApi(SpaceSettingsMeetingFragment instance, LoganAPI api) {
    instance.api = api;
  }
}
