/*
 * Registers SpaceSettingsFragment with dagger-android by binding its subcomponent factory into a
 * map keyed by the fragment class. An injector looks up that key to create a FragmentScoped
 * subcomponent that fills the fragment's injected members.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.space.SpaceSettingsFragment;

@Module(
  subcomponents = SpaceSettingsFragmentModule_SpaceSettingsFragment.SpaceSettingsFragmentSubcomponent.class
)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsFragment {
  /**
   * The private constructor keeps this abstract module from being instantiated or subclassed, so
   * Dagger reads it only through its annotations.
   */
  private SpaceSettingsFragmentModule_SpaceSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsFragmentSubcomponent extends AndroidInjector<SpaceSettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsFragment> {}
  }
}
