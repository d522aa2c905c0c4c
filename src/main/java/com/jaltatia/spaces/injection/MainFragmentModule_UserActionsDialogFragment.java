/*
 * Files the UserActionsDialogFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that dialog fragment finds it by its class and builds a fragment-scoped subcomponent
 * that installs no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.common.UserActionsDialogFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_UserActionsDialogFragment {
  private MainFragmentModule_UserActionsDialogFragment() {}

  /**
   * Only the key and the Factory type are declared here, and Dagger supplies the implementation of
   * the abstract method.
   */
  @Binds
  @IntoMap
  @ClassKey(UserActionsDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserActionsDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface UserActionsDialogFragmentSubcomponent extends AndroidInjector<UserActionsDialogFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserActionsDialogFragment> {}
  }
}
