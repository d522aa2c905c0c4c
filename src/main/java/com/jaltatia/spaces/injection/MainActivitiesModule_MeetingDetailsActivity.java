/*
 * Registers MeetingDetailsActivity with Dagger Android. Its class maps to a factory that opens a
 * child subcomponent, and calling inject on that subcomponent fills the activity from the parent's
 * bindings plus the meeting-details fragment module.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent.class)
public abstract class MainActivitiesModule_MeetingDetailsActivity {

    private MainActivitiesModule_MeetingDetailsActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(MeetingDetailsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MeetingDetailsActivitySubcomponent.Factory factory);

    /**
     * The scope annotation makes each scoped binding a single instance per subcomponent, and a new
     * subcomponent is created for each injected activity.
     */
    @ActivityScoped
    @Subcomponent(modules = MeetingDetailsFragmentModule.class)
    public interface MeetingDetailsActivitySubcomponent extends AndroidInjector<MeetingDetailsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MeetingDetailsActivity> {
        }

    }

}
