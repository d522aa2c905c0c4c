/*
 * Adds WaitingRoomFragment to the dagger.android injector map, keyed by its class, with this
 * subcomponent's factory as the value used to inject each instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.WaitingRoomFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.class)
public abstract class MainFragmentModule_WaitingRoomFragment {

    private MainFragmentModule_WaitingRoomFragment() {}

    @Binds
    @IntoMap
    @ClassKey(WaitingRoomFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WaitingRoomFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface WaitingRoomFragmentSubcomponent extends AndroidInjector<WaitingRoomFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WaitingRoomFragment> {}

    }

}
