/*
 * Makes ConferenceMoreOptionsMaxVideoResolutionFragment injectable through dagger.android. Its
 * subcomponent factory is stored under the fragment's class, so only that exact class matches. A
 * subclass would need its own entry.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMaxVideoResolutionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.class)
public abstract class ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment {
  private ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment() {
  }

  /**
   * The factory is bound through the map, not exposed directly, so the fragment is reached only
   * through the dispatching injector's lookup.
   */
  @Binds
  @IntoMap
  @ClassKey(ConferenceMoreOptionsMaxVideoResolutionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.Factory builder);

  /**
   * A fresh subcomponent per injection means fragment-scoped objects here are never reused across
   * fragment instances.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent extends AndroidInjector<ConferenceMoreOptionsMaxVideoResolutionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceMoreOptionsMaxVideoResolutionFragment> {}
  }
}
