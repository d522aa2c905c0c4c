/*
 * Registers ConferenceFragment with Dagger Android by mapping its class to a subcomponent factory.
 * Each create call builds a fragment-scoped child graph that injects one fragment instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.ConferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.class)
public abstract class MainFragmentModule_ConferenceFragmentFragment {

    private MainFragmentModule_ConferenceFragmentFragment() {
    }

    /**
     * Publishing the factory into a multibound map keeps the parent component free of direct
     * references to this fragment type.
     */
    @Binds
    @IntoMap
    @ClassKey(ConferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConferenceFragmentSubcomponent.Factory factory);

    /**
     * No modules are listed, so every dependency must be bound in an ancestor graph.
     */
    @FragmentScoped
    @Subcomponent
    public interface ConferenceFragmentSubcomponent extends AndroidInjector<ConferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ConferenceFragment> {
        }

    }

}
