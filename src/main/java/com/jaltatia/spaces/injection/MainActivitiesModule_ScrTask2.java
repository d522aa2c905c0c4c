/*
 * Files the CreateTaskActivity subcomponent factory in Dagger's class-keyed injector map, so that
 * injecting that activity finds it by class and builds an activity-scoped subcomponent that
 * installs no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.CreateTaskActivity;

@dagger.Module(subcomponents = MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent.class)
public abstract class MainActivitiesModule_ScrTask2 {
  private MainActivitiesModule_ScrTask2() {}

  @Binds
  @IntoMap
  @ClassKey(CreateTaskActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateTaskActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface CreateTaskActivitySubcomponent extends AndroidInjector<CreateTaskActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateTaskActivity> {}
  }
}
