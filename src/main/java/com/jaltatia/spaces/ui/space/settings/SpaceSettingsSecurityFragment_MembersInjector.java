/*
 * Supplies a SpaceSettingsSecurityFragment with the Android injector and a
 * ViewModelProvider.Factory. injectMembers draws one value from each provider it was built with.
 * It sets the injector through the base-fragment injector, then writes the factory into the
 * fragment's own field.
 */
package com.jaltatia.spaces.ui.space.settings;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SpaceSettingsSecurityFragment_MembersInjector implements MembersInjector<SpaceSettingsSecurityFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SpaceSettingsSecurityFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SpaceSettingsSecurityFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SpaceSettingsSecurityFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SpaceSettingsSecurityFragment instance) {
    // Both values are fetched at call time, so a fragment injected twice gets whatever its
    // providers return on the second call.
    DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SpaceSettingsSecurityFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write: the fragment's viewModelFactory must not be private, and a null
    // argument is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
