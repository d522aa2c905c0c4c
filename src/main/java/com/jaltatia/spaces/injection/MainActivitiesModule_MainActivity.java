/*
 * Lets Dagger Android inject MainActivity. A map entry keyed by the activity's class returns the
 * factory for a child subcomponent, and that subcomponent's injector sees the parent's bindings
 * plus those of its two fragment modules.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_MainActivity.MainActivitySubcomponent.class)
public abstract class MainActivitiesModule_MainActivity {

    private MainActivitiesModule_MainActivity() {
    }

    /**
     * The class key lets a dispatching injector find this factory from the activity's runtime
     * class. Dagger rejects a duplicate key in the same map at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory factory);

    /**
     * Bindings and subcomponents declared by the listed modules belong to this activity graph
     * rather than to the parent.
     */
    @ActivityScoped
    @Subcomponent(modules = {MainFragmentModule.class, DeveloperToolsFragmentModule.class})
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }

    }

}
