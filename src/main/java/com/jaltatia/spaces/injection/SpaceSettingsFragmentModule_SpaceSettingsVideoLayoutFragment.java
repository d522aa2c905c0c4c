/*
 * Gives SpaceSettingsVideoLayoutFragment a dedicated injector: the nested subcomponent's Factory
 * is bound into a map keyed by the fragment class, and looking up that class yields the factory
 * that builds a subcomponent for each injected fragment.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsVideoLayoutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A base module to provide an injector factory for {@link com.jaltatia.spaces.ui.space.settings.SpaceSettingsVideoLayoutFragment}
 */
@dagger.Module(subcomponents = SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.class)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment {

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsVideoLayoutFragmentSubcomponent extends AndroidInjector<SpaceSettingsVideoLayoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsVideoLayoutFragment> {
    }
  }

  private SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment() {
  }

  /**
   * A second entry under the same class key anywhere in the component makes the map binding fail
   * at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsVideoLayoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsVideoLayoutFragmentSubcomponent.Factory builder);

}
