/*
 * Binds an injector factory for DeploymentSelectorFragment into Dagger Android's class-keyed map.
 * The factory builds a fragment-scoped child subcomponent that injects the fragment from the
 * parent's bindings.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.DeploymentSelectorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.class)
public abstract class MainFragmentModule_AuraSystemSelectionFragment {

    private MainFragmentModule_AuraSystemSelectionFragment() {
    }

    /**
     * Each create call on the factory yields a new subcomponent, so fragment-scoped objects are
     * not shared between fragment instances.
     */
    @FragmentScoped
    @Subcomponent
    public interface DeploymentSelectorFragmentSubcomponent extends AndroidInjector<DeploymentSelectorFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeploymentSelectorFragment> {
        }

    }

    @Binds
    @IntoMap
    @ClassKey(DeploymentSelectorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeploymentSelectorFragmentSubcomponent.Factory factory);

}
