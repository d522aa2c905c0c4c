/*
 * Makes SpaceSettingsActivity injectable through dagger.android by filing its subcomponent factory
 * under the activity's class. The activity-scoped subcomponent installs
 * SpaceSettingsFragmentModule, so that module's bindings are available only inside each settings
 * activity's graph.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity;

@dagger.Module(subcomponents = MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent.class)
public abstract class MainActivitiesModule_SpaceSettingsActivity {
  private MainActivitiesModule_SpaceSettingsActivity() {}

  /**
   * Dagger reports a duplicate-key error if another module also binds a factory under
   * SpaceSettingsActivity.class.
   */
  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(modules = SpaceSettingsFragmentModule.class)
  public interface SpaceSettingsActivitySubcomponent extends AndroidInjector<SpaceSettingsActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsActivity> {}
  }
}
