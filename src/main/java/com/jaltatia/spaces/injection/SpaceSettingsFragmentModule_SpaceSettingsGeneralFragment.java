/*
 * Binds the injector factory for SpaceSettingsGeneralFragment into the class-keyed map that
 * dagger-android consults. Each fragment instance gets its own FragmentScoped subcomponent, so
 * scoped bindings are shared only within that one fragment.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsGeneralFragment;

@Module(
  subcomponents = SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.class
)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment {
  private SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsGeneralFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsGeneralFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsGeneralFragmentSubcomponent extends AndroidInjector<SpaceSettingsGeneralFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsGeneralFragment> {}
  }
}
