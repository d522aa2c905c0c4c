/*
 * Lets SpaceSettingsMaxVideoResolutionFragment be member-injected through its own subcomponent.
 * The Factory is bound into a map keyed by the fragment class, and a dispatching injector uses
 * that entry to create a subcomponent for each fragment it injects.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMaxVideoResolutionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A base module to provide an injector factory for {@link com.jaltatia.spaces.ui.space.settings.SpaceSettingsMaxVideoResolutionFragment}
 */
@dagger.Module(subcomponents = SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.class)
public abstract class SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment {

  /**
   * FragmentScoped bindings live exactly as long as one such subcomponent, so each fragment
   * instance gets its own copies.
   */
  @FragmentScoped
  @Subcomponent
  public interface SpaceSettingsMaxVideoResolutionFragmentSubcomponent extends AndroidInjector<SpaceSettingsMaxVideoResolutionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpaceSettingsMaxVideoResolutionFragment> {
    }
  }

  private SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(SpaceSettingsMaxVideoResolutionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory builder);

}
