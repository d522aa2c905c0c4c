/*
 * Registers an injector subcomponent for NetworkErrorDialogFragment and adds its factory to the
 * class-keyed injector map. dagger-android resolves the factory by the fragment's runtime class,
 * creates the subcomponent, and injects the fragment from the parent graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.NetworkErrorDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_NetworkErrorFragment {
    /**
     * The class is not instantiable. Its binding is abstract.
     */
    private DirectFragmentModule_NetworkErrorFragment() {
    }

    /**
     * The key is NetworkErrorDialogFragment, although the module's name says NetworkErrorFragment.
     * The key is what injection matches.
     */
    @Binds
    @IntoMap
    @ClassKey(NetworkErrorDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NetworkErrorDialogFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent declares no modules, so all of the fragment's dependencies come from the
     * parent component.
     */
    @Subcomponent
    @FragmentScoped
    public interface NetworkErrorDialogFragmentSubcomponent extends AndroidInjector<NetworkErrorDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NetworkErrorDialogFragment> {
        }
    }
}
