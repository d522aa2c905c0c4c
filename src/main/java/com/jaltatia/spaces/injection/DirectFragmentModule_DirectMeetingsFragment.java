/*
 * Registers DirectMeetingsFragment with dagger.android. Unlike the fragment registrations around
 * it, this subcomponent adds FilePreviewFragmentModule, so its bindings are available to this
 * fragment's graph on top of what the parent provides.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectMeetingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent.class)
public abstract class DirectFragmentModule_DirectMeetingsFragment {
  private DirectFragmentModule_DirectMeetingsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(DirectMeetingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DirectMeetingsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent(modules = FilePreviewFragmentModule.class)
  public interface DirectMeetingsFragmentSubcomponent extends AndroidInjector<DirectMeetingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DirectMeetingsFragment> {}
  }
}
