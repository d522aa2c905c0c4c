/*
 * Wires GroupSpaceActionsDialogFragment into dagger.android: its class keys this subcomponent's
 * factory in the injector map, and injecting the dialog creates the subcomponent with the dialog
 * bound as an instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupSpaceActionsDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupSpaceActionsDialogFragment {

    private MainFragmentModule_GroupSpaceActionsDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupSpaceActionsDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupSpaceActionsDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface GroupSpaceActionsDialogFragmentSubcomponent extends AndroidInjector<GroupSpaceActionsDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupSpaceActionsDialogFragment> {}

    }

}
