/*
 * Registers an injector factory keyed by DirectChatFragment.class, so each DirectChatFragment is
 * injected through its own nested subcomponent.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.jaltatia.spaces.ui.direct.DirectChatFragment;

@dagger.Module(subcomponents = DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent.class)
public abstract class DirectFragmentModule_DirectChatFragment {
  private DirectFragmentModule_DirectChatFragment() {}

  /**
   * The class key must be unique in the injector map, because a second DirectChatFragment entry
   * would be a duplicate binding.
   */
  @Binds
  @IntoMap
  @ClassKey(DirectChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectChatFragmentSubcomponent.Factory builder);

  /**
   * Including FilePreviewFragmentModule makes its bindings available inside this fragment's
   * subcomponent, and FragmentScoped objects are shared only within one fragment's subcomponent.
   */
  @FragmentScoped
  @Subcomponent(modules = FilePreviewFragmentModule.class)
  public interface DirectChatFragmentSubcomponent extends AndroidInjector<DirectChatFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DirectChatFragment> {}
  }
}
