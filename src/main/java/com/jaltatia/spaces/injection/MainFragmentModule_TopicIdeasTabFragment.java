/*
 * Files the TopicIdeasTabFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds it by class and builds a fragment-scoped subcomponent that
 * installs no modules of its own.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.space.TopicIdeasTabFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_TopicIdeasTabFragment.TopicIdeasTabFragmentSubcomponent.class)
public abstract class MainFragmentModule_TopicIdeasTabFragment {
  /**
   * The module is never instantiated, because Dagger uses only its abstract binding.
   */
  private MainFragmentModule_TopicIdeasTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TopicIdeasTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TopicIdeasTabFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface TopicIdeasTabFragmentSubcomponent extends AndroidInjector<TopicIdeasTabFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TopicIdeasTabFragment> {}
  }
}
