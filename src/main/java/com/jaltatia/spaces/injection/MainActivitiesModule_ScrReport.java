/*
 * Files the SendReportActivity subcomponent factory in Dagger's class-keyed injector map, so that
 * injecting that activity looks the factory up by class and gets a fresh activity-scoped
 * subcomponent with no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.SendReportActivity;

@dagger.Module(subcomponents = MainActivitiesModule_ScrReport.SendReportActivitySubcomponent.class)
public abstract class MainActivitiesModule_ScrReport {
  private MainActivitiesModule_ScrReport() {}

  @Binds
  @IntoMap
  @ClassKey(SendReportActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SendReportActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface SendReportActivitySubcomponent extends AndroidInjector<SendReportActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SendReportActivity> {}
  }
}
