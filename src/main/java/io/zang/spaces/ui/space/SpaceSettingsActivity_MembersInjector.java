/*
 * Fills the settings activity's injected members. It sets the Android injector through the base
 * activity's helper, then assigns the API field directly, taking each value from its provider at
 * injection time. The static create and injectApi let callers build this injector or set only the
 * API field.
 */
package io.zang.spaces.ui.space;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import io.zang.spaces.api.LoganAPI;

import javax.inject.Provider;

public final class SpaceSettingsActivity_MembersInjector implements MembersInjector<SpaceSettingsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoganAPI> apiProvider;

  public SpaceSettingsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpaceSettingsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoganAPI> apiProvider) {
    return new SpaceSettingsActivity_MembersInjector(androidInjectorProvider, apiProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(SpaceSettingsActivity instance, LoganAPI api) {
    // Works because the field is protected and this class is in the same package; a private field
    // could not be written from here.
    instance.api = api;
  }
}
