/*
 * Registers MemberFilterDialogFragment with the dagger.android injector map: the class key selects
 * this subcomponent's factory, which creates a subcomponent holding the dialog instance and
 * injects it.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_MemberFilterDialogFragment {

    private MainFragmentModule_MemberFilterDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(MemberFilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemberFilterDialogFragmentSubcomponent.Factory factory);

    @FragmentScoped
    @Subcomponent
    public interface MemberFilterDialogFragmentSubcomponent extends AndroidInjector<MemberFilterDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemberFilterDialogFragment> {}

    }

}
