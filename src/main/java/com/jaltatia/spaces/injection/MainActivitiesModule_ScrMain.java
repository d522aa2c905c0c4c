/*
 * Makes ScrMain injectable through dagger.android: the binding below files this activity's
 * subcomponent factory under ScrMain.class, and the activity-scoped subcomponent also installs
 * MainFragmentModule, so that module's bindings exist inside each ScrMain graph.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ScrMain;

@dagger.Module(subcomponents = MainActivitiesModule_ScrMain.ScrMainSubcomponent.class)
public abstract class MainActivitiesModule_ScrMain {
  private MainActivitiesModule_ScrMain() {}

  @Binds
  @IntoMap
  @ClassKey(ScrMain.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScrMainSubcomponent.Factory builder);

  /**
   * Subcomponent for {@link ScrMain} that also installs {@link MainFragmentModule}.
   */
  @ActivityScoped
  @Subcomponent(modules = MainFragmentModule.class)
  public interface ScrMainSubcomponent extends AndroidInjector<ScrMain> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScrMain> {}
  }
}
