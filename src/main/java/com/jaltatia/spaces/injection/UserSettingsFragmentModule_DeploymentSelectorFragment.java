/*
 * Binds DeploymentSelectorFragment's subcomponent factory into the dagger.android map under the
 * fragment's class, so the injector of the enclosing component can create a subcomponent and
 * inject each DeploymentSelectorFragment.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.DeploymentSelectorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent.class)
public abstract class UserSettingsFragmentModule_DeploymentSelectorFragment {

    /**
     * Private, so this class, which only holds Dagger declarations, is never instantiated.
     */
    private UserSettingsFragmentModule_DeploymentSelectorFragment() {}

    @Binds
    @IntoMap
    @ClassKey(DeploymentSelectorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeploymentSelectorFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface DeploymentSelectorFragmentSubcomponent extends AndroidInjector<DeploymentSelectorFragment> {

        /**
         * create receives the fragment and binds it inside the new subcomponent before injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeploymentSelectorFragment> {}

    }

}
