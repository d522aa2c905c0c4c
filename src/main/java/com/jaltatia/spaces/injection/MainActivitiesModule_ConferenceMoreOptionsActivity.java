/*
 * Registers the subcomponent that injects ConferenceMoreOptionsActivity, keyed by that class in
 * the injector map. It is the only activity subcomponent in this set that installs two modules,
 * ConferenceMoreOptionsFragmentModule and SpaceSettingsFragmentModule, so bindings from both share
 * this activity's scope.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent.class)
public abstract class MainActivitiesModule_ConferenceMoreOptionsActivity {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private MainActivitiesModule_ConferenceMoreOptionsActivity() {
    }

    /**
     * Injection matches this key against the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(ConferenceMoreOptionsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConferenceMoreOptionsActivitySubcomponent.Factory builder);

    /**
     * The two modules are merged into one graph, so a type bound in both would be a
     * duplicate-binding error.
     */
    @Subcomponent(modules = {ConferenceMoreOptionsFragmentModule.class, SpaceSettingsFragmentModule.class})
    @ActivityScoped
    public interface ConferenceMoreOptionsActivitySubcomponent extends AndroidInjector<ConferenceMoreOptionsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ConferenceMoreOptionsActivity> {
        }
    }
}
