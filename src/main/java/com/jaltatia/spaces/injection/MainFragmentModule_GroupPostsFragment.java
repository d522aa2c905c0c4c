/*
 * Maps GroupPostsFragment.class to this subcomponent's factory so the dagger.android injector can
 * build one subcomponent for each GroupPostsFragment it injects.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupPostsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupPostsFragment {

    private MainFragmentModule_GroupPostsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupPostsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupPostsFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface GroupPostsFragmentSubcomponent extends AndroidInjector<GroupPostsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupPostsFragment> {}

    }

}
