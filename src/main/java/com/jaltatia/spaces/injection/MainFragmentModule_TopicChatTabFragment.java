/*
 * Files the TopicChatTabFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds it by its class and builds a fragment-scoped subcomponent without
 * extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.space.TopicChatTabFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_TopicChatTabFragment.TopicChatTabFragmentSubcomponent.class)
public abstract class MainFragmentModule_TopicChatTabFragment {
  private MainFragmentModule_TopicChatTabFragment() {}

  /**
   * The map value is typed AndroidInjector.Factory<?>, so entries for different fragment classes
   * can share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(TopicChatTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TopicChatTabFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface TopicChatTabFragmentSubcomponent extends AndroidInjector<TopicChatTabFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TopicChatTabFragment> {}
  }
}
