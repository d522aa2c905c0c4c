/*
 * Registers a per-fragment injector for MeetingDetailsFragment: the subcomponent factory is put
 * into a class-keyed multibinding map, so a dispatching injector can look up the fragment's class,
 * build a fresh subcomponent and inject the fragment's members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A base module to provide an injector factory for {@link com.jaltatia.spaces.ui.space.meeting.MeetingDetailsFragment}
 */
@dagger.Module(subcomponents = MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent.class)
public abstract class MeetingDetailsFragmentModule_MeetingDetailsFragment {

  /**
   * Bindings marked FragmentScoped are shared only within one subcomponent instance, which here
   * means one injected fragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface MeetingDetailsFragmentSubcomponent extends AndroidInjector<MeetingDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MeetingDetailsFragment> {
    }
  }

  private MeetingDetailsFragmentModule_MeetingDetailsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MeetingDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MeetingDetailsFragmentSubcomponent.Factory builder);

}
