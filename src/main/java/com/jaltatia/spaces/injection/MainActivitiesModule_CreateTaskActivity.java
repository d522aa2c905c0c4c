/*
 * Registers the subcomponent that injects CreateTaskActivity and keys its factory by that class.
 * The subcomponent installs FilePreviewFragmentModule, so that module's bindings are resolved
 * inside each CreateTaskActivity's activity-scoped graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.CreateTaskActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent.class)
public abstract class MainActivitiesModule_CreateTaskActivity {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private MainActivitiesModule_CreateTaskActivity() {
    }

    /**
     * The factory is found by the activity's exact runtime class when the activity is injected.
     */
    @Binds
    @IntoMap
    @ClassKey(CreateTaskActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateTaskActivitySubcomponent.Factory builder);

    /**
     * The module's bindings are visible only within this activity's subcomponent and the
     * subcomponents beneath it.
     */
    @Subcomponent(modules = FilePreviewFragmentModule.class)
    @ActivityScoped
    public interface CreateTaskActivitySubcomponent extends AndroidInjector<CreateTaskActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreateTaskActivity> {
        }
    }
}
