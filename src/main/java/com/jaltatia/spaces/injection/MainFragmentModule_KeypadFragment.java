/*
 * Binds the KeypadFragment subcomponent factory into the dagger.android map under
 * KeypadFragment.class, so the injector can build and run a subcomponent for each KeypadFragment
 * it is given.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.keypad.KeypadFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.class)
public abstract class MainFragmentModule_KeypadFragment {

    /**
     * The private constructor keeps this declaration-only class from being instantiated or
     * subclassed elsewhere.
     */
    private MainFragmentModule_KeypadFragment() {}

    @Binds
    @IntoMap
    @ClassKey(KeypadFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(KeypadFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface KeypadFragmentSubcomponent extends AndroidInjector<KeypadFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<KeypadFragment> {}

    }

}
