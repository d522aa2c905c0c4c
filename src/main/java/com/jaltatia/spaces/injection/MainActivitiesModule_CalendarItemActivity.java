/*
 * Registers the subcomponent that injects CalendarItemActivity and adds its factory to the
 * class-keyed injector map. When the activity is injected, dagger-android finds this factory by
 * the activity's runtime class and builds an activity-scoped subcomponent for that instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.calendar.CalendarItemActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent.class)
public abstract class MainActivitiesModule_CalendarItemActivity {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private MainActivitiesModule_CalendarItemActivity() {
    }

    /**
     * The map key must be the exact activity class, since lookup does not follow subclasses.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarItemActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CalendarItemActivitySubcomponent.Factory builder);

    /**
     * No modules are installed, so this activity can only get dependencies from the parent graph,
     * and the subcomponent cannot supply fragment injectors.
     */
    @Subcomponent
    @ActivityScoped
    public interface CalendarItemActivitySubcomponent extends AndroidInjector<CalendarItemActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CalendarItemActivity> {
        }
    }
}
