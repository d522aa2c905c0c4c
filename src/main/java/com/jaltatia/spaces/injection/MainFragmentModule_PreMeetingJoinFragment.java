/*
 * Connects PreMeetingJoinFragment to dagger.android: the map entry keyed by its class holds this
 * subcomponent's factory, and the injector uses it to create one subcomponent for each fragment it
 * injects.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.PreMeetingJoinFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.class)
public abstract class MainFragmentModule_PreMeetingJoinFragment {

    private MainFragmentModule_PreMeetingJoinFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PreMeetingJoinFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreMeetingJoinFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface PreMeetingJoinFragmentSubcomponent extends AndroidInjector<PreMeetingJoinFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreMeetingJoinFragment> {}

    }

}
