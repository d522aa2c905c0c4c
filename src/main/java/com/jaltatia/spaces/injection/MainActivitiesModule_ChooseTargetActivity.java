/*
 * Registers the activity-scoped subcomponent that injects ChooseTargetActivity and keys its
 * factory by that class. The subcomponent installs ChooseTargetFragmentModule, so bindings and
 * child subcomponents declared there become available within each activity's subcomponent.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent.class)
public abstract class MainActivitiesModule_ChooseTargetActivity {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private MainActivitiesModule_ChooseTargetActivity() {
    }

    /**
     * The factory is chosen by the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseTargetActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseTargetActivitySubcomponent.Factory builder);

    /**
     * Installing the module here, rather than on the parent, limits its bindings to this
     * activity's graph and gives them its activity scope.
     */
    @Subcomponent(modules = ChooseTargetFragmentModule.class)
    @ActivityScoped
    public interface ChooseTargetActivitySubcomponent extends AndroidInjector<ChooseTargetActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseTargetActivity> {
        }
    }
}
