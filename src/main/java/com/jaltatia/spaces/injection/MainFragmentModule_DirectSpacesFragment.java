/*
 * Files the DirectSpacesFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds the factory by its class and builds a fragment-scoped subcomponent
 * with no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.dashboard.DirectSpacesFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.class)
public abstract class MainFragmentModule_DirectSpacesFragment {
  private MainFragmentModule_DirectSpacesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DirectSpacesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectSpacesFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface DirectSpacesFragmentSubcomponent extends AndroidInjector<DirectSpacesFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DirectSpacesFragment> {}
  }
}
