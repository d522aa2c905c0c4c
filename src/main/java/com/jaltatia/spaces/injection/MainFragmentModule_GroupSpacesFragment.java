/*
 * Files the GroupSpacesFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds it by class and gets a fragment-scoped subcomponent that installs
 * no modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.dashboard.GroupSpacesFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupSpacesFragment {
  private MainFragmentModule_GroupSpacesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GroupSpacesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupSpacesFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface GroupSpacesFragmentSubcomponent extends AndroidInjector<GroupSpacesFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupSpacesFragment> {}
  }
}
