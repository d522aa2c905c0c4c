/*
 * Registers the subcomponent that injects ConferenceActivity and keys its factory by that class in
 * the injector map. The subcomponent installs MainFragmentModule, so bindings from that module
 * resolve inside each ConferenceActivity's own activity-scoped graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.ConferenceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent.class)
public abstract class MainActivitiesModule_ConferenceActivity {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private MainActivitiesModule_ConferenceActivity() {
    }

    /**
     * The factory is chosen by the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(ConferenceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConferenceActivitySubcomponent.Factory builder);

    /**
     * GroupSpaceActivity installs the same module, but each activity subcomponent gets its own
     * copy of those bindings.
     */
    @Subcomponent(modules = MainFragmentModule.class)
    @ActivityScoped
    public interface ConferenceActivitySubcomponent extends AndroidInjector<ConferenceActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ConferenceActivity> {
        }
    }
}
