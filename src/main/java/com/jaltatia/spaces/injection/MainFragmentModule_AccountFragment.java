/*
 * Registers how AccountFragment is injected: the nested subcomponent's factory is bound into the
 * dagger.android injector map under the fragment's class, and each lookup creates a new
 * subcomponent that injects that fragment.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.AccountFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.class)
public abstract class MainFragmentModule_AccountFragment {

    private MainFragmentModule_AccountFragment() {}

    @Binds
    @IntoMap
    @ClassKey(AccountFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountFragment> {}

    }

}
