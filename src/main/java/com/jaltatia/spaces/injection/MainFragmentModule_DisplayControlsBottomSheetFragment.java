/*
 * Provides Dagger Android's injector for DisplayControlsBottomSheetFragment. The factory is bound
 * under the fragment's class in the injector map, and each create call yields a fragment-scoped
 * subcomponent that injects one bottom-sheet instance from parent bindings.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.DisplayControlsBottomSheetFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.class)
public abstract class MainFragmentModule_DisplayControlsBottomSheetFragment {

    private MainFragmentModule_DisplayControlsBottomSheetFragment() {}

    /**
     * The class key and the factory's generic type name the same fragment, so a looked-up injector
     * matches the instance it receives.
     */
    @Binds
    @IntoMap
    @ClassKey(DisplayControlsBottomSheetFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DisplayControlsBottomSheetFragmentSubcomponent.Factory factory);

    /**
     * Without modules, the subcomponent adds no bindings and serves only to scope and inject.
     */
    @FragmentScoped
    @Subcomponent
    public interface DisplayControlsBottomSheetFragmentSubcomponent extends AndroidInjector<DisplayControlsBottomSheetFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DisplayControlsBottomSheetFragment> {}

    }

}
