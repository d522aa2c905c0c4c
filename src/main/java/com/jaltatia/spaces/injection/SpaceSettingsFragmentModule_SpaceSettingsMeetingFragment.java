/*
 * Lets dagger-android inject SpaceSettingsMeetingFragment. The fragment's class is the map key,
 * and its subcomponent factory is the value. Each injection creates a FragmentScoped subcomponent
 * that lives as long as that fragment's injected graph.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMeetingFragment;

@Module(
  subcomponents = SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.class
)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment {
  private SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsMeetingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsMeetingFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsMeetingFragmentSubcomponent extends AndroidInjector<SpaceSettingsMeetingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsMeetingFragment> {}
  }
}
