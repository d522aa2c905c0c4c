/*
 * Maps DialpadFragment's class to a subcomponent factory in Dagger Android's injector map, so each
 * fragment instance gets its own fragment-scoped graph for member injection.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.DialpadFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.class)
public abstract class MainFragmentModule_DialpadFragment {

    private MainFragmentModule_DialpadFragment() {}

    @Binds
    @IntoMap
    @ClassKey(DialpadFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DialpadFragmentSubcomponent.Factory factory);

    /**
     * Scoped objects here last only as long as this subcomponent.
     */
    @FragmentScoped
    @Subcomponent
    public interface DialpadFragmentSubcomponent extends AndroidInjector<DialpadFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DialpadFragment> {}

    }

}
