/*
 * Registers the subcomponent that injects GroupSpaceActivity and keys its factory by that class.
 * Like ConferenceActivity's subcomponent, it installs MainFragmentModule, so the two activities
 * share that module's declarations but resolve them in separate activity-scoped graphs.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupSpaceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent.class)
public abstract class MainActivitiesModule_GroupSpaceActivity {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private MainActivitiesModule_GroupSpaceActivity() {
    }

    /**
     * The factory is selected by the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(GroupSpaceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupSpaceActivitySubcomponent.Factory builder);

    /**
     * A new subcomponent is built for each activity instance, so activity-scoped objects are not
     * shared between instances.
     */
    @Subcomponent(modules = MainFragmentModule.class)
    @ActivityScoped
    public interface GroupSpaceActivitySubcomponent extends AndroidInjector<GroupSpaceActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupSpaceActivity> {
        }
    }
}
