/*
 * Registers the injector for GroupTasksFragment: the factory of the nested subcomponent is bound
 * into the multibound map under GroupTasksFragment.class.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupTasksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupTasksFragment {

    private MainFragmentModule_GroupTasksFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupTasksFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupTasksFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface GroupTasksFragmentSubcomponent extends AndroidInjector<GroupTasksFragment> {

        /**
         * Its create receives the fragment instance, binds it inside the new subcomponent and
         * returns the injector that populates the fragment's members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupTasksFragment> {}

    }

}
