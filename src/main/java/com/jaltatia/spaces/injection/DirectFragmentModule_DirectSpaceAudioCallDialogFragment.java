/*
 * Registers a Dagger subcomponent that injects DirectSpaceAudioCallDialogFragment and adds its
 * factory to the parent's map of injector factories, keyed by class. When dagger-android injects a
 * fragment, it looks up the fragment's runtime class in that map, creates a subcomponent from the
 * factory, and lets it fill the fragment's injected members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.direct.DirectSpaceAudioCallDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_DirectSpaceAudioCallDialogFragment {
    private DirectFragmentModule_DirectSpaceAudioCallDialogFragment() {
    }

    /**
     * Binds the subcomponent factory as the map value under the fragment's class. A second entry
     * with the same key anywhere in the graph is a build error.
     */
    @Binds
    @IntoMap
    @ClassKey(DirectSpaceAudioCallDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectSpaceAudioCallDialogFragmentSubcomponent.Factory builder);

    /**
     * Each injection creates a new subcomponent, so bindings under this scope are shared only
     * within one fragment's injection.
     */
    @Subcomponent
    @FragmentScoped
    public interface DirectSpaceAudioCallDialogFragmentSubcomponent extends AndroidInjector<DirectSpaceAudioCallDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DirectSpaceAudioCallDialogFragment> {
        }
    }
}
