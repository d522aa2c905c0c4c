/*
 * Files the TellAFriendActivity subcomponent factory in Dagger's class-keyed injector map, so that
 * injecting that activity finds it by class and builds an activity-scoped subcomponent with no
 * modules of its own.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.TellAFriendActivity;

@dagger.Module(subcomponents = MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent.class)
public abstract class MainActivitiesModule_TellAFriendActivity {
  private MainActivitiesModule_TellAFriendActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TellAFriendActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TellAFriendActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface TellAFriendActivitySubcomponent extends AndroidInjector<TellAFriendActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TellAFriendActivity> {}
  }
}
