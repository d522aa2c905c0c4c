/*
 * Registers the subcomponent that injects DirectSpaceActivity and maps its factory by that class.
 * The subcomponent installs DirectFragmentModule, so bindings from that module resolve within each
 * DirectSpaceActivity's activity-scoped graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectSpaceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent.class)
public abstract class MainActivitiesModule_DirectSpaceActivity {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private MainActivitiesModule_DirectSpaceActivity() {
    }

    /**
     * Lookup at injection time matches this key against the activity's runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(DirectSpaceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectSpaceActivitySubcomponent.Factory builder);

    /**
     * Fragment subcomponents reached through this module can use this activity's bindings, because
     * Dagger subcomponents see their parent's graph.
     */
    @Subcomponent(modules = DirectFragmentModule.class)
    @ActivityScoped
    public interface DirectSpaceActivitySubcomponent extends AndroidInjector<DirectSpaceActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DirectSpaceActivity> {
        }
    }
}
