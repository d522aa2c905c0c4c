/*
 * Makes SpaceSettingsMainFragment injectable through dagger-android. Its subcomponent factory goes
 * into the multibound map under the fragment's class. At injection time the factory creates a
 * FragmentScoped subcomponent whose inject call fills the fragment's members.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMainFragment;

@Module(
  subcomponents = SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.class
)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsMainFragment {
  private SpaceSettingsFragmentModule_SpaceSettingsMainFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsMainFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsMainFragmentSubcomponent extends AndroidInjector<SpaceSettingsMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsMainFragment> {}
  }
}
