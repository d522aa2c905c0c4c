/*
 * Registers DirectSpaceActionsDialogFragment for dagger.android injection. The dialog's class is
 * the lookup key, and the factory bound here creates the subcomponent that injects it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectSpaceActionsDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_DirectSpaceActionsDialogFragment {
  private DirectFragmentModule_DirectSpaceActionsDialogFragment() {
  }

  /**
   * Adding this entry twice, or the same key from another module, is a duplicate map key, and the
   * Dagger build rejects it.
   */
  @Binds
  @IntoMap
  @ClassKey(DirectSpaceActionsDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DirectSpaceActionsDialogFragmentSubcomponent.Factory builder);

  /**
   * Fragment scope ties any scoped bindings to this single dialog's injection.
   */
  @FragmentScoped
  @Subcomponent
  public interface DirectSpaceActionsDialogFragmentSubcomponent extends AndroidInjector<DirectSpaceActionsDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DirectSpaceActionsDialogFragment> {}
  }
}
