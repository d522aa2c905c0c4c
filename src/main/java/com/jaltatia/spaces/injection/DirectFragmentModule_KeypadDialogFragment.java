/*
 * Adds an injector factory for KeypadFragment to Dagger's class-keyed injector map, backed by a
 * subcomponent declared here. This lets dagger-android inject that fragment through whichever
 * activity component installs this module.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.keypad.KeypadFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent.class)
public abstract class DirectFragmentModule_KeypadDialogFragment {
    private DirectFragmentModule_KeypadDialogFragment() {
    }

    /**
     * The key is KeypadFragment, not the dialog name in the module's own name. Lookup at injection
     * time matches this key against the fragment's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(KeypadFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(KeypadFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings here live as long as the subcomponent created for one fragment injection.
     */
    @Subcomponent
    @FragmentScoped
    public interface KeypadFragmentSubcomponent extends AndroidInjector<KeypadFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<KeypadFragment> {
        }
    }
}
