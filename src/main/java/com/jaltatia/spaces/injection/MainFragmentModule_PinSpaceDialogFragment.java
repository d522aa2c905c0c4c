/*
 * Lets PinSpaceDialogFragment be injected through dagger.android by keying this subcomponent's
 * factory under PinSpaceDialogFragment.class in the injector map.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.PinSpaceDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_PinSpaceDialogFragment {

    private MainFragmentModule_PinSpaceDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PinSpaceDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PinSpaceDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface PinSpaceDialogFragmentSubcomponent extends AndroidInjector<PinSpaceDialogFragment> {

        /**
         * create binds the dialog instance into a new subcomponent, which then sets the dialog's
         * injected members from parent bindings, since no modules are installed.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PinSpaceDialogFragment> {}

    }

}
