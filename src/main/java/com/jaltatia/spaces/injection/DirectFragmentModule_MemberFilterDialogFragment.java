/*
 * Declares the subcomponent that injects MemberFilterDialogFragment and publishes its factory in
 * the class-keyed injector map. dagger-android then picks this factory when the fragment asks to
 * be injected, builds a subcomponent, and injects the fragment's members from it and its parent
 * graph.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.class)
public abstract class DirectFragmentModule_MemberFilterDialogFragment {
    /**
     * The class is never instantiated. Its abstract binding needs no instance.
     */
    private DirectFragmentModule_MemberFilterDialogFragment() {
    }

    /**
     * The map key must be the concrete fragment class, because lookup uses the instance's runtime
     * class and a subclass would not match.
     */
    @Binds
    @IntoMap
    @ClassKey(MemberFilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemberFilterDialogFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings resolved here are shared only within one fragment's subcomponent.
     */
    @Subcomponent
    @FragmentScoped
    public interface MemberFilterDialogFragmentSubcomponent extends AndroidInjector<MemberFilterDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemberFilterDialogFragment> {
        }
    }
}
