/*
 * Declares the subcomponent that injects EndCurrentCallDialogFragment and keys its factory by that
 * class in the injector map. dagger-android uses the map to find the factory when the fragment is
 * injected, creates a subcomponent for that instance, and injects it from the parent graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.class)
public abstract class IncomingCallFragmentModule_EndCurrentCallDialogFragment {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private IncomingCallFragmentModule_EndCurrentCallDialogFragment() {
    }

    /**
     * Only one binding per class key may exist in the parent graph.
     */
    @Binds
    @IntoMap
    @ClassKey(EndCurrentCallDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EndCurrentCallDialogFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent lists no modules, so all of the fragment's dependencies come from its
     * parent.
     */
    @Subcomponent
    @FragmentScoped
    public interface EndCurrentCallDialogFragmentSubcomponent extends AndroidInjector<EndCurrentCallDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EndCurrentCallDialogFragment> {
        }
    }
}
