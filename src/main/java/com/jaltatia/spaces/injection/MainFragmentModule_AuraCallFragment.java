/*
 * Lets Dagger Android inject AuraCallFragment by pairing its class with the factory for a
 * fragment-scoped child subcomponent that has no modules.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.AuraCallFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.class)
public abstract class MainFragmentModule_AuraCallFragment {

    private MainFragmentModule_AuraCallFragment() {
    }

    /**
     * With no modules, the fragment's injected members resolve only against bindings visible from
     * the parent graph.
     */
    @FragmentScoped
    @Subcomponent
    public interface AuraCallFragmentSubcomponent extends AndroidInjector<AuraCallFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AuraCallFragment> {
        }

    }

    @Binds
    @IntoMap
    @ClassKey(AuraCallFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuraCallFragmentSubcomponent.Factory factory);

}
