/*
 * Wires SpaceSettingsPermissionsFragment into class-keyed injection: its subcomponent Factory goes
 * into a multibinding map under the fragment's class, and a dispatching injector uses that entry
 * to create a subcomponent and inject the fragment's members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsPermissionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A base module to provide an injector factory for {@link com.jaltatia.spaces.ui.space.settings.SpaceSettingsPermissionsFragment}
 */
@dagger.Module(subcomponents = SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.class)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment {

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsPermissionsFragmentSubcomponent extends AndroidInjector<SpaceSettingsPermissionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsPermissionsFragment> {
    }
  }

  /**
   * The private constructor keeps the module from being instantiated; only its abstract binding
   * and subcomponent declaration are used.
   */
  private SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsPermissionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsPermissionsFragmentSubcomponent.Factory builder);

}
