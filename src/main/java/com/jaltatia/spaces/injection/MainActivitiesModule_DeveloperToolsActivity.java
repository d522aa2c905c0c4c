/*
 * Registers an injector factory keyed by DeveloperToolsActivity.class, so each such activity is
 * injected through its own nested subcomponent.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.DeveloperToolsActivity;

@dagger.Module(subcomponents = MainActivitiesModule_DeveloperToolsActivity.DeveloperToolsActivitySubcomponent.class)
public abstract class MainActivitiesModule_DeveloperToolsActivity {
  private MainActivitiesModule_DeveloperToolsActivity() {}

  /**
   * This entry goes into the class-keyed injector map, where a repeated DeveloperToolsActivity key
   * would be a duplicate binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(DeveloperToolsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeveloperToolsActivitySubcomponent.Factory builder);

  /**
   * Each activity instance gets a new subcomponent, where ActivityScoped objects are shared, and
   * the bindings of DeveloperToolsFragmentModule are visible only within this subcomponent and any
   * subcomponents below it.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
      DeveloperToolsFragmentModule.class
      }
  )
  public interface DeveloperToolsActivitySubcomponent extends AndroidInjector<DeveloperToolsActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DeveloperToolsActivity> {}
  }
}
