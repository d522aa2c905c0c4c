/*
 * Files the StartingActivity subcomponent factory in Dagger's class-keyed injector map, so that
 * injecting that activity finds the factory by its class and gets an activity-scoped subcomponent
 * that installs no modules of its own.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.StartingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_StartingActivity.StartingActivitySubcomponent.class)
public abstract class MainActivitiesModule_StartingActivity {
  /**
   * The private constructor blocks instantiation, because only the abstract binding below is used.
   */
  private MainActivitiesModule_StartingActivity() {}

  @Binds
  @IntoMap
  @ClassKey(StartingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StartingActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface StartingActivitySubcomponent extends AndroidInjector<StartingActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StartingActivity> {}
  }
}
