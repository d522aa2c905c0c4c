/*
 * Registers an injector factory for JoinMeetingActivity in the class-keyed map, so each activity
 * instance is injected through its own nested subcomponent.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.join.JoinMeetingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.class)
public abstract class MainActivitiesModule_JoinMeetingActivity {
  private MainActivitiesModule_JoinMeetingActivity() {}

  /**
   * JoinMeetingActivity.class must map to exactly one factory, because a duplicate key would fail
   * the binding graph.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinMeetingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JoinMeetingActivitySubcomponent.Factory builder);

  /**
   * With no modules of its own, this subcomponent relies on its parent's bindings, and it shares
   * ActivityScoped objects only within one activity.
   */
  @ActivityScoped
  @Subcomponent
  public interface JoinMeetingActivitySubcomponent extends AndroidInjector<JoinMeetingActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<JoinMeetingActivity> {}
  }
}
