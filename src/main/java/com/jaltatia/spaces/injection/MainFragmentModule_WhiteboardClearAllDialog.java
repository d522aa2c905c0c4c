/*
 * Registers WhiteboardClearAllDialog with dagger.android: the dialog's class keys this
 * subcomponent's factory in the injector map, so injecting the dialog builds a subcomponent bound
 * to that instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardClearAllDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.class)
public abstract class MainFragmentModule_WhiteboardClearAllDialog {

    private MainFragmentModule_WhiteboardClearAllDialog() {}

    @Binds
    @IntoMap
    @ClassKey(WhiteboardClearAllDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WhiteboardClearAllDialogSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface WhiteboardClearAllDialogSubcomponent extends AndroidInjector<WhiteboardClearAllDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WhiteboardClearAllDialog> {}

    }

}
