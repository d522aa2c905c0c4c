/*
 * Gives Dagger Android an injector for DashboardFragment. A class-keyed map entry supplies the
 * factory for a fragment-scoped subcomponent that injects the fragment's fields.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.DashboardFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.class)
public abstract class MainFragmentModule_DashboardFragment {

    private MainFragmentModule_DashboardFragment() {}

    /**
     * The key must be the fragment's concrete class, because dispatch looks up the instance's own
     * class.
     */
    @Binds
    @IntoMap
    @ClassKey(DashboardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DashboardFragmentSubcomponent.Factory factory);

    /**
     * A child subcomponent without modules inherits every binding visible in its parent.
     */
    @FragmentScoped
    @Subcomponent
    public interface DashboardFragmentSubcomponent extends AndroidInjector<DashboardFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DashboardFragment> {}

    }

}
