package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.choosetarget.ChooseDirectSpaceTargetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent.class)
public abstract class ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment {
  private ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment() {
  }

  /**
   * Keyed by the fragment's exact class. A subclass would need its own entry to be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ChooseDirectSpaceTargetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChooseDirectSpaceTargetFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings live as long as one ChooseDirectSpaceTargetFragment injector, and each
   * injected fragment gets its own.
   */
  @FragmentScoped
  @Subcomponent
  public interface ChooseDirectSpaceTargetFragmentSubcomponent extends AndroidInjector<ChooseDirectSpaceTargetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseDirectSpaceTargetFragment> {}
  }
}
