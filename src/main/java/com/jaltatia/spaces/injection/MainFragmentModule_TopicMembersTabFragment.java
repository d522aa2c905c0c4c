/*
 * Files the TopicMembersTabFragment subcomponent factory in a class-keyed injector map, so that
 * injecting that fragment finds the factory by its class and gets a fragment-scoped subcomponent
 * with no extra modules.
 */
package com.jaltatia.spaces.injection;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.zang.spaces.ui.space.TopicMembersTabFragment;

@dagger.Module(
    subcomponents = MainFragmentModule_TopicMembersTabFragment.TopicMembersTabFragmentSubcomponent.class)
public abstract class MainFragmentModule_TopicMembersTabFragment {
  private MainFragmentModule_TopicMembersTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TopicMembersTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TopicMembersTabFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface TopicMembersTabFragmentSubcomponent extends AndroidInjector<TopicMembersTabFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TopicMembersTabFragment> {}
  }
}
