/*
 * Registers the subcomponent that injects GlobalCallHistoryRecordDetailsActivity and keys its
 * factory by that class in the injector map. dagger-android finds the factory by the activity's
 * runtime class, creates an activity-scoped subcomponent for that instance, and injects the
 * activity's members from it and the parent graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent.class)
public abstract class MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity() {
    }

    /**
     * Declaring a second binding with this class key anywhere in the same graph fails the Dagger
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(GlobalCallHistoryRecordDetailsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GlobalCallHistoryRecordDetailsActivitySubcomponent.Factory builder);

    /**
     * No modules are installed, so fragments in this activity have no injector factories from this
     * subcomponent.
     */
    @Subcomponent
    @ActivityScoped
    public interface GlobalCallHistoryRecordDetailsActivitySubcomponent extends AndroidInjector<GlobalCallHistoryRecordDetailsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GlobalCallHistoryRecordDetailsActivity> {
        }
    }
}
