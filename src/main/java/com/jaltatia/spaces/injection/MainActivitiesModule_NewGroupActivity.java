/*
 * Gives Dagger Android an injector for NewGroupActivity by binding the subcomponent's factory into
 * the class-keyed map it uses for dispatch.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.NewGroupActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent.class)
public abstract class MainActivitiesModule_NewGroupActivity {

    private MainActivitiesModule_NewGroupActivity() {}

    @Binds
    @IntoMap
    @ClassKey(NewGroupActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewGroupActivitySubcomponent.Factory factory);

    /**
     * With no module list, each injected member needs a binding reachable in an ancestor
     * component.
     */
    @ActivityScoped
    @Subcomponent
    public interface NewGroupActivitySubcomponent extends AndroidInjector<NewGroupActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewGroupActivity> {}

    }

}
