/*
 * Makes WaitingRoomSpaceActionsDialogFragment injectable via dagger.android: the @Binds entry puts
 * this subcomponent's factory into the map keyed by the dialog class, and the injector creates a
 * subcomponent from it for each dialog it injects.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.WaitingRoomSpaceActionsDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_WaitingRoomSpaceActionsDialogFragment {

    private MainFragmentModule_WaitingRoomSpaceActionsDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(WaitingRoomSpaceActionsDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface WaitingRoomSpaceActionsDialogFragmentSubcomponent extends AndroidInjector<WaitingRoomSpaceActionsDialogFragment> {

        /**
         * Its create takes the dialog itself, binds it inside the new subcomponent, and returns
         * the injector that fills the dialog's members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WaitingRoomSpaceActionsDialogFragment> {}

    }

}
