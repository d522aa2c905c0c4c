/*
 * Wires injection for InConferenceMissingCameraPermissionDialogFragment: a subcomponent is
 * declared here and its factory is put into the class-keyed injector map. When that fragment is
 * injected, dagger-android looks up the fragment's class, creates this subcomponent, and injects
 * the fragment's fields from the parent graph plus any scoped bindings of this subcomponent.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.conference.ui.InConferenceMissingCameraPermissionDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_MissingCameraPermissionDialogFragment {
    /**
     * The class is never instantiated. Dagger reads only its annotations.
     */
    private DirectFragmentModule_MissingCameraPermissionDialogFragment() {
    }

    /**
     * The key is the InConference-prefixed class, which differs from the module's name. Only that
     * exact class is matched at injection time.
     */
    @Binds
    @IntoMap
    @ClassKey(InConferenceMissingCameraPermissionDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent installs no modules of its own, so everything it injects comes from its
     * parent component.
     */
    @Subcomponent
    @FragmentScoped
    public interface InConferenceMissingCameraPermissionDialogFragmentSubcomponent extends AndroidInjector<InConferenceMissingCameraPermissionDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InConferenceMissingCameraPermissionDialogFragment> {
        }
    }
}
