/*
 * Lets Dagger Android inject EndCurrentCallDialogFragment. A fragment-scoped subcomponent is
 * declared here as a child of the installing component, and its factory is placed under the
 * fragment's class in the injector map.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.class)
public abstract class MainFragmentModule_EndCurrentCallDialogFragment {

    private MainFragmentModule_EndCurrentCallDialogFragment() {
    }

    /**
     * Each injected dialog instance gets its own subcomponent, so fragment-scoped objects are
     * never shared between dialogs.
     */
    @FragmentScoped
    @Subcomponent
    public interface EndCurrentCallDialogFragmentSubcomponent extends AndroidInjector<EndCurrentCallDialogFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EndCurrentCallDialogFragment> {
        }

    }

    /**
     * Placing the binding after the subcomponent has no effect on Dagger's graph.
     */
    @Binds
    @IntoMap
    @ClassKey(EndCurrentCallDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EndCurrentCallDialogFragmentSubcomponent.Factory factory);

}
