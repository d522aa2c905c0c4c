/*
 * Makes UserSettingsActivity injectable through dagger.android by filing its subcomponent factory
 * under the activity's class. The activity-scoped subcomponent installs
 * UserSettingsFragmentModule, so that module's bindings exist within each user-settings activity
 * graph.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.UserSettingsActivity;

@dagger.Module(subcomponents = MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent.class)
public abstract class MainActivitiesModule_UserSettingsActivity {
  private MainActivitiesModule_UserSettingsActivity() {}

  /**
   * The key and the subcomponent's injected type both name UserSettingsActivity, and a mismatch
   * would break the injector lookup for it.
   */
  @Binds
  @IntoMap
  @ClassKey(UserSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserSettingsActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent(modules = UserSettingsFragmentModule.class)
  public interface UserSettingsActivitySubcomponent extends AndroidInjector<UserSettingsActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingsActivity> {}
  }
}
