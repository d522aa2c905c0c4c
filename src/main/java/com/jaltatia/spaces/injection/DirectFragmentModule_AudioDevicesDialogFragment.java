/*
 * Lets AudioDevicesDialogFragment be injected. When injection is requested, its class selects this
 * subcomponent factory from the dispatcher's map, and the new subcomponent fills the dialog's
 * fields.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.AudioDevicesDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_AudioDevicesDialogFragment {
  private DirectFragmentModule_AudioDevicesDialogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AudioDevicesDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AudioDevicesDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AudioDevicesDialogFragmentSubcomponent extends AndroidInjector<AudioDevicesDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AudioDevicesDialogFragment> {}
  }
}
