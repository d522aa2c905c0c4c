/*
 * Registers the subcomponent that injects IncomingCallActivity and keys its factory by that class.
 * The subcomponent installs IncomingCallFragmentModule, whose bindings then resolve inside each
 * IncomingCallActivity's activity-scoped graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.IncomingCallActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent.class)
public abstract class MainActivitiesModule_IncomingCallActivity {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private MainActivitiesModule_IncomingCallActivity() {
    }

    /**
     * Injection matches this key against the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(IncomingCallActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IncomingCallActivitySubcomponent.Factory builder);

    /**
     * The fragment-level subcomponents under this module nest beneath this one, so they can see
     * the activity-scoped bindings while keeping their own narrower scope.
     */
    @Subcomponent(modules = IncomingCallFragmentModule.class)
    @ActivityScoped
    public interface IncomingCallActivitySubcomponent extends AndroidInjector<IncomingCallActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<IncomingCallActivity> {
        }
    }
}
