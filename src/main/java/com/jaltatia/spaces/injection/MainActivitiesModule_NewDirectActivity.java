/*
 * Maps NewDirectActivity's class to a subcomponent factory, so Dagger Android can build a fresh
 * child graph and inject the activity each time one is created.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.NewDirectActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent.class)
public abstract class MainActivitiesModule_NewDirectActivity {

    private MainActivitiesModule_NewDirectActivity() {}

    @Binds
    @IntoMap
    @ClassKey(NewDirectActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewDirectActivitySubcomponent.Factory factory);

    /**
     * No modules are listed, so every dependency of the activity must come from bindings visible
     * in the parent component.
     */
    @ActivityScoped
    @Subcomponent
    public interface NewDirectActivitySubcomponent extends AndroidInjector<NewDirectActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewDirectActivity> {}

    }

}
