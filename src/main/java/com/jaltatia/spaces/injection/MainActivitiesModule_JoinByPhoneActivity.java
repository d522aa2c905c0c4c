/*
 * Registers an injector factory for JoinByPhoneActivity in the class-keyed map, so each activity
 * instance is injected by a fresh nested subcomponent.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.JoinByPhoneActivity;

@dagger.Module(subcomponents = MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent.class)
public abstract class MainActivitiesModule_JoinByPhoneActivity {
  private MainActivitiesModule_JoinByPhoneActivity() {}

  /**
   * Only one factory may be bound under JoinByPhoneActivity.class, because a repeat would be a
   * duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinByPhoneActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JoinByPhoneActivitySubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules, so only bindings inherited from its parent, plus
   * ActivityScoped ones shared per activity instance, are available.
   */
  @ActivityScoped
  @Subcomponent
  public interface JoinByPhoneActivitySubcomponent extends AndroidInjector<JoinByPhoneActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<JoinByPhoneActivity> {}
  }
}
