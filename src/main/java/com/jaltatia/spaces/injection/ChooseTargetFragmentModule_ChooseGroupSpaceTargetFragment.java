package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.choosetarget.ChooseGroupSpaceTargetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent.class)
public abstract class ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment {
  private ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment() {
  }

  /**
   * Without this entry, injecting ChooseGroupSpaceTargetFragment fails because no factory is bound
   * for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(ChooseGroupSpaceTargetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChooseGroupSpaceTargetFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings are shared only within one fragment's injector. They are not shared across
   * fragments of this type.
   */
  @FragmentScoped
  @Subcomponent
  public interface ChooseGroupSpaceTargetFragmentSubcomponent extends AndroidInjector<ChooseGroupSpaceTargetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseGroupSpaceTargetFragment> {}
  }
}
