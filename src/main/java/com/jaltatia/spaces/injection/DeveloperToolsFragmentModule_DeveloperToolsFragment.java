/*
 * Maps DeveloperToolsFragment.class to a factory that creates the nested subcomponent, which
 * dagger.android then uses to inject each instance of that fragment.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.DeveloperToolsFragment;

@dagger.Module(subcomponents = DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.class)
public abstract class DeveloperToolsFragmentModule_DeveloperToolsFragment {
  /**
   * The private constructor blocks instantiation, because only the abstract binding and the nested
   * types are used.
   */
  private DeveloperToolsFragmentModule_DeveloperToolsFragment() {}

  /**
   * Only one injector factory may be bound per class key, so this entry must not be duplicated for
   * DeveloperToolsFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(DeveloperToolsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeveloperToolsFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings in this subcomponent live only as long as the single subcomponent
   * built for one fragment instance.
   */
  @FragmentScoped
  @Subcomponent
  public interface DeveloperToolsFragmentSubcomponent extends AndroidInjector<DeveloperToolsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DeveloperToolsFragment> {}
  }
}
