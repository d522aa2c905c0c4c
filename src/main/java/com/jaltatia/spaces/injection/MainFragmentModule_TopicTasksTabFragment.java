/*
 * Files the TopicTasksTabFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds it by class and builds a fragment-scoped subcomponent that
 * installs no modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.space.TopicTasksTabFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_TopicTasksTabFragment.TopicTasksTabFragmentSubcomponent.class)
public abstract class MainFragmentModule_TopicTasksTabFragment {
  private MainFragmentModule_TopicTasksTabFragment() {}

  /**
   * Dagger rejects a duplicate binding under the TopicTasksTabFragment.class key when it builds
   * the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(TopicTasksTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TopicTasksTabFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface TopicTasksTabFragmentSubcomponent extends AndroidInjector<TopicTasksTabFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TopicTasksTabFragment> {}
  }
}
