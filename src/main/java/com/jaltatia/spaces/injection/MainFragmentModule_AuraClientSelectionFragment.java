/*
 * Registers ClientSettingSelectorFragment with Dagger Android. That class is both the map key and
 * the injected type, and its key leads to the factory of a fragment-scoped subcomponent that
 * performs member injection.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.ClientSettingSelectorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.class)
public abstract class MainFragmentModule_AuraClientSelectionFragment {

    private MainFragmentModule_AuraClientSelectionFragment() {
    }

    @FragmentScoped
    @Subcomponent
    public interface ClientSettingSelectorFragmentSubcomponent extends AndroidInjector<ClientSettingSelectorFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ClientSettingSelectorFragment> {
        }

    }

    /**
     * Lookup goes by the instance's exact runtime class, so a subclass of the fragment would need
     * its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ClientSettingSelectorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ClientSettingSelectorFragmentSubcomponent.Factory factory);

}
