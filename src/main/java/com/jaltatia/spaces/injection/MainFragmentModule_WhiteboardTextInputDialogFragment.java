/*
 * Lets the dagger.android injector find WhiteboardTextInputDialogFragment by class: the map entry
 * bound here holds this subcomponent's factory, which creates a subcomponent carrying the dialog
 * and injects its members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardTextInputDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_WhiteboardTextInputDialogFragment {

    private MainFragmentModule_WhiteboardTextInputDialogFragment() {}

    /**
     * Keying the same class a second time in one component would make Dagger reject the graph for
     * a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(WhiteboardTextInputDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WhiteboardTextInputDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface WhiteboardTextInputDialogFragmentSubcomponent extends AndroidInjector<WhiteboardTextInputDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WhiteboardTextInputDialogFragment> {}

    }

}
