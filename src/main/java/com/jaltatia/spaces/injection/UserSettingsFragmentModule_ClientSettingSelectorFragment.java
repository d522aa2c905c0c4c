/*
 * Registers ClientSettingSelectorFragment with dagger.android: its class keys this subcomponent's
 * factory in the injector map of whichever component installs this module, and each injection
 * builds a fresh subcomponent holding the fragment.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.ClientSettingSelectorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent.class)
public abstract class UserSettingsFragmentModule_ClientSettingSelectorFragment {

    private UserSettingsFragmentModule_ClientSettingSelectorFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ClientSettingSelectorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ClientSettingSelectorFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface ClientSettingSelectorFragmentSubcomponent extends AndroidInjector<ClientSettingSelectorFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ClientSettingSelectorFragment> {}

    }

}
