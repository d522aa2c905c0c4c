/*
 * Registers OverrideScreenSharingDialogFragment for member injection: the @Binds method places the
 * nested subcomponent's factory into the dagger.android map under the dialog's class, where the
 * injector finds it when the dialog requests injection.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.screensharing.OverrideScreenSharingDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_OverrideScreenSharingDialogFragment {

    private MainFragmentModule_OverrideScreenSharingDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(OverrideScreenSharingDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OverrideScreenSharingDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface OverrideScreenSharingDialogFragmentSubcomponent extends AndroidInjector<OverrideScreenSharingDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OverrideScreenSharingDialogFragment> {}

    }

}
