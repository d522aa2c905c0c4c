/*
 * Files the NewDirectActivity subcomponent factory in Dagger's class-keyed injector map, so that
 * injecting that activity finds the factory by its class and builds an activity-scoped
 * subcomponent that installs no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.NewDirectActivity;

@dagger.Module(subcomponents = MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent.class)
public abstract class MainActivitiesModule_ScrNewDirect {
  /**
   * The module is never instantiated, because Dagger only reads its abstract binding.
   */
  private MainActivitiesModule_ScrNewDirect() {}

  @Binds
  @IntoMap
  @ClassKey(NewDirectActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewDirectActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface NewDirectActivitySubcomponent extends AndroidInjector<NewDirectActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewDirectActivity> {}
  }
}
