/*
 * Wires SendReportActivity into Dagger Android. Its class key selects a factory, the factory
 * builds a child subcomponent with no modules, and that subcomponent's inject populates the
 * activity.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.report.SendReportActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent.class)
public abstract class MainActivitiesModule_SendReportActivity {

    /**
     * The class only carries declarations for the annotation processor, so it is never
     * instantiated.
     */
    private MainActivitiesModule_SendReportActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SendReportActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SendReportActivitySubcomponent.Factory factory);

    /**
     * Scoped bindings in this graph live as long as the subcomponent made for one activity
     * instance.
     */
    @ActivityScoped
    @Subcomponent
    public interface SendReportActivitySubcomponent extends AndroidInjector<SendReportActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SendReportActivity> {}

    }

}
