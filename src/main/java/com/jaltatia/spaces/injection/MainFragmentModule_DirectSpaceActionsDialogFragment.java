/*
 * Registers DirectSpaceActionsDialogFragment with Dagger Android. The fragment's class keys a map
 * entry holding the factory for a fragment-scoped child subcomponent, and that subcomponent's
 * inject fills the dialog fragment's members from the parent's bindings.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectSpaceActionsDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_DirectSpaceActionsDialogFragment {

    private MainFragmentModule_DirectSpaceActionsDialogFragment() {}

    /**
     * A missing entry for this class would make the dispatching injector throw when asked to
     * inject the fragment.
     */
    @Binds
    @IntoMap
    @ClassKey(DirectSpaceActionsDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectSpaceActionsDialogFragmentSubcomponent.Factory factory);

    /**
     * There is no module list, so nothing is bound specifically for this dialog.
     */
    @FragmentScoped
    @Subcomponent
    public interface DirectSpaceActionsDialogFragmentSubcomponent extends AndroidInjector<DirectSpaceActionsDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DirectSpaceActionsDialogFragment> {}

    }

}
