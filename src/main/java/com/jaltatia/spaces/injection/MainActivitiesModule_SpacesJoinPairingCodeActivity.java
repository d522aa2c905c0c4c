/*
 * Registers SpacesJoinPairingCodeActivity for member injection through Dagger Android. Its
 * subcomponent factory goes into the class-keyed map, so each new activity gets its own child
 * graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.SpacesJoinPairingCodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent.class)
public abstract class MainActivitiesModule_SpacesJoinPairingCodeActivity {

    private MainActivitiesModule_SpacesJoinPairingCodeActivity() {}

    /**
     * Without this entry, a dispatching injector finds no factory for this activity class and
     * throws instead of injecting.
     */
    @Binds
    @IntoMap
    @ClassKey(SpacesJoinPairingCodeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SpacesJoinPairingCodeActivitySubcomponent.Factory factory);

    @ActivityScoped
    @Subcomponent
    public interface SpacesJoinPairingCodeActivitySubcomponent extends AndroidInjector<SpacesJoinPairingCodeActivity> {

        /**
         * The factory's create takes the activity instance and returns the subcomponent that
         * injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SpacesJoinPairingCodeActivity> {}

    }

}
