/*
 * Binds an injector factory for ConferenceMoreOptionsMainFragment into the class-keyed map. At
 * injection time the dispatcher matches the fragment's exact class, creates a subcomponent from
 * this factory and injects the fragment's members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent.class)
public abstract class ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment {
  private ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ConferenceMoreOptionsMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceMoreOptionsMainFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceMoreOptionsMainFragmentSubcomponent extends AndroidInjector<ConferenceMoreOptionsMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceMoreOptionsMainFragment> {}
  }
}
