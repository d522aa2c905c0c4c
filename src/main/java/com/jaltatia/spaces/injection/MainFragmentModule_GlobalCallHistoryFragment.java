/*
 * Registers GlobalCallHistoryFragment with Dagger Android by binding its subcomponent factory
 * under the fragment's class. Dispatch can then create a fragment-scoped child graph and inject
 * each instance.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.class)
public abstract class MainFragmentModule_GlobalCallHistoryFragment {

    private MainFragmentModule_GlobalCallHistoryFragment() {}

    /**
     * Keyed by class rather than by string, so renaming the fragment keeps the key consistent at
     * compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(GlobalCallHistoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GlobalCallHistoryFragmentSubcomponent.Factory factory);

    /**
     * No modules are listed, so injected members rely entirely on bindings visible from the parent
     * component.
     */
    @FragmentScoped
    @Subcomponent
    public interface GlobalCallHistoryFragmentSubcomponent extends AndroidInjector<GlobalCallHistoryFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GlobalCallHistoryFragment> {}

    }

}
