/*
 * Supplies Dagger Android with the injector for BottomNavigationFragment by binding a
 * fragment-scoped subcomponent factory under the fragment's class, where dispatch can find it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.BottomNavigationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.class)
public abstract class MainFragmentModule_BottomNavigationFragment {

    private MainFragmentModule_BottomNavigationFragment() {}

    /**
     * The map value is the wildcard factory type, so entries for all injectable classes share one
     * map.
     */
    @Binds
    @IntoMap
    @ClassKey(BottomNavigationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BottomNavigationFragmentSubcomponent.Factory factory);

    /**
     * No modules are listed, so the fragment can only receive objects the enclosing graph already
     * binds.
     */
    @FragmentScoped
    @Subcomponent
    public interface BottomNavigationFragmentSubcomponent extends AndroidInjector<BottomNavigationFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BottomNavigationFragment> {}

    }

}
