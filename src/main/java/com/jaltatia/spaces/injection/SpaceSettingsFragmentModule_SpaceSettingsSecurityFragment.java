/*
 * Wires SpaceSettingsSecurityFragment into dagger-android. Its subcomponent factory is bound into
 * the class-keyed injector map, so dependencies can be looked up when the fragment is injected.
 * Bindings marked FragmentScoped inside that subcomponent are created once per fragment injection.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsSecurityFragment;

@Module(
  subcomponents = SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.class
)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment {
  private SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsSecurityFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsSecurityFragmentSubcomponent.Factory builder);

  /**
   * Because the subcomponent declares no modules of its own, it resolves the fragment's
   * dependencies from its parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsSecurityFragmentSubcomponent extends AndroidInjector<SpaceSettingsSecurityFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsSecurityFragment> {}
  }
}
