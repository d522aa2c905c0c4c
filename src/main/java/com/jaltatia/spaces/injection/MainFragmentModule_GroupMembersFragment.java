/*
 * Supplies dagger.android with the injector for GroupMembersFragment, keyed by its class in the
 * map of injector factories; every injection builds a fresh subcomponent from that factory.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupMembersFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupMembersFragment {

    /**
     * Private, so this abstract class, which only carries Dagger declarations, is never
     * instantiated and nothing outside it can subclass it.
     */
    private MainFragmentModule_GroupMembersFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupMembersFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupMembersFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface GroupMembersFragmentSubcomponent extends AndroidInjector<GroupMembersFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupMembersFragment> {}

    }

}
