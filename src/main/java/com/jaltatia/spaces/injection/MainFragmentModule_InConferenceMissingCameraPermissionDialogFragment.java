/*
 * Makes InConferenceMissingCameraPermissionDialogFragment injectable through dagger.android: the
 * @Binds entry stores this subcomponent's factory in the map keyed by the dialog class, and the
 * injector looks up the dialog's class to find it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.InConferenceMissingCameraPermissionDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment {

    private MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(InConferenceMissingCameraPermissionDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface InConferenceMissingCameraPermissionDialogFragmentSubcomponent extends AndroidInjector<InConferenceMissingCameraPermissionDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InConferenceMissingCameraPermissionDialogFragment> {}

    }

}
