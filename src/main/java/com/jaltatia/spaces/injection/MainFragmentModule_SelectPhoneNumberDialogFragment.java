/*
 * Registers the injector for SelectPhoneNumberDialogFragment: this subcomponent's factory is bound
 * into the dagger.android map with the dialog's class as key, and each injection request builds a
 * new subcomponent from it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.SelectPhoneNumberDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_SelectPhoneNumberDialogFragment {

    private MainFragmentModule_SelectPhoneNumberDialogFragment() {}

    /**
     * Binding the concrete Factory as AndroidInjector.Factory<?> lets entries for different
     * fragment types share one map value type.
     */
    @Binds
    @IntoMap
    @ClassKey(SelectPhoneNumberDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectPhoneNumberDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface SelectPhoneNumberDialogFragmentSubcomponent extends AndroidInjector<SelectPhoneNumberDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectPhoneNumberDialogFragment> {}

    }

}
