/*
 * Puts the subcomponent factory for ConferenceMoreOptionsVideoLayoutFragment into the map that
 * dagger.android dispatches on. Injecting the fragment creates one subcomponent, bound to that
 * fragment instance, which supplies its fields.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsVideoLayoutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.class)
public abstract class ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment {
  private ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ConferenceMoreOptionsVideoLayoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so apart from the fragment instance, every dependency must come from
   * the parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConferenceMoreOptionsVideoLayoutFragmentSubcomponent extends AndroidInjector<ConferenceMoreOptionsVideoLayoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceMoreOptionsVideoLayoutFragment> {}
  }
}
