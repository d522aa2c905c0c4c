/*
 * Registers AudioDevicesDialogFragment with Dagger Android as a fragment-scoped subcomponent. Its
 * factory is bound into the class-keyed map, so the fragment is injected from the graph of
 * whichever component installs this module.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.AudioDevicesDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_AudioDevicesDialogFragment {

    private MainFragmentModule_AudioDevicesDialogFragment() {
    }

    /**
     * Fragment scope limits scoped objects to one subcomponent, and one is created for each
     * injected fragment instance.
     */
    @FragmentScoped
    @Subcomponent
    public interface AudioDevicesDialogFragmentSubcomponent extends AndroidInjector<AudioDevicesDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AudioDevicesDialogFragment> {
        }

    }

    @Binds
    @IntoMap
    @ClassKey(AudioDevicesDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AudioDevicesDialogFragmentSubcomponent.Factory factory);

}
