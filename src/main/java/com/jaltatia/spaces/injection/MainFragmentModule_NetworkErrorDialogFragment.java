/*
 * Gives dagger.android a way to inject NetworkErrorDialogFragment: its class keys this
 * subcomponent's factory in the map of injector factories, and each injection uses a new
 * subcomponent.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.NetworkErrorDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_NetworkErrorDialogFragment {

    private MainFragmentModule_NetworkErrorDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(NetworkErrorDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NetworkErrorDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface NetworkErrorDialogFragmentSubcomponent extends AndroidInjector<NetworkErrorDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NetworkErrorDialogFragment> {}

    }

}
