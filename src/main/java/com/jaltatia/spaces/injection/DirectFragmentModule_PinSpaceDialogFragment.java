/*
 * Declares the subcomponent that injects PinSpaceDialogFragment and maps the fragment's class to
 * its factory in the injector map. At injection time dagger-android finds the factory by class,
 * creates a subcomponent for that fragment instance, and injects it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.PinSpaceDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_PinSpaceDialogFragment {
    /**
     * The class is never instantiated. Dagger uses only its annotations.
     */
    private DirectFragmentModule_PinSpaceDialogFragment() {
    }

    /**
     * Duplicate keys for this class anywhere in the parent graph fail the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(PinSpaceDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PinSpaceDialogFragmentSubcomponent.Factory builder);

    /**
     * A fresh subcomponent is created per injection, so scoped objects are not shared between
     * fragment instances.
     */
    @Subcomponent
    @FragmentScoped
    public interface PinSpaceDialogFragmentSubcomponent extends AndroidInjector<PinSpaceDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PinSpaceDialogFragment> {
        }
    }
}
