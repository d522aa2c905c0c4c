/*
 * Registers an injector factory keyed by DirectChatActivity.class, so each DirectChatActivity is
 * injected through the nested subcomponent.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.direct.DirectChatActivity;

@dagger.Module(subcomponents = MainActivitiesModule_DirectChatActivity.DirectChatActivitySubcomponent.class)
public abstract class MainActivitiesModule_DirectChatActivity {
  private MainActivitiesModule_DirectChatActivity() {}

  /**
   * The DirectChatActivity.class key has to appear only once in the injector map, because
   * duplicates fail the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(DirectChatActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectChatActivitySubcomponent.Factory builder);

  /**
   * ActivityScoped objects are shared within one activity's subcomponent, and DirectFragmentModule
   * contributes bindings that only this subcomponent and its children can see.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
      DirectFragmentModule.class
      }
  )
  public interface DirectChatActivitySubcomponent extends AndroidInjector<DirectChatActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DirectChatActivity> {}
  }
}
