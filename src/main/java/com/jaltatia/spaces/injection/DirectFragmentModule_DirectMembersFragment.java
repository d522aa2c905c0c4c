/*
 * Binds the DirectMembersFragment injector factory into the class-keyed map used by the
 * dispatching injector. Each injection builds a fragment-scoped subcomponent.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectMembersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent.class)
public abstract class DirectFragmentModule_DirectMembersFragment {
  private DirectFragmentModule_DirectMembersFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(DirectMembersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DirectMembersFragmentSubcomponent.Factory builder);

  /**
   * Without modules, the only binding this subcomponent adds is the fragment instance that the
   * factory receives.
   */
  @FragmentScoped
  @Subcomponent
  public interface DirectMembersFragmentSubcomponent extends AndroidInjector<DirectMembersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DirectMembersFragment> {}
  }
}
