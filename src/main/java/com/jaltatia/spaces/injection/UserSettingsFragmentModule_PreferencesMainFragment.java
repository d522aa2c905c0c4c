/*
 * Registers PreferencesMainFragment for injection: the @Binds entry places this subcomponent's
 * factory in the dagger.android map keyed by PreferencesMainFragment.class, which the injector
 * consults for each fragment that asks to be injected.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.PreferencesMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent.class)
public abstract class UserSettingsFragmentModule_PreferencesMainFragment {

    private UserSettingsFragmentModule_PreferencesMainFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PreferencesMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreferencesMainFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface PreferencesMainFragmentSubcomponent extends AndroidInjector<PreferencesMainFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreferencesMainFragment> {}

    }

}
