/*
 * Lets CalendarItemsFragment be injected through Dagger Android. Its class keys a map entry whose
 * factory creates a fragment-scoped child subcomponent, and that subcomponent's inject fills the
 * fragment's members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.class)
public abstract class MainFragmentModule_CalendarItemsFragment {

    private MainFragmentModule_CalendarItemsFragment() {
    }

    /**
     * Dagger resolves this abstract binding itself; removing it leaves the fragment class without
     * an injector in the map.
     */
    @Binds
    @IntoMap
    @ClassKey(CalendarItemsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CalendarItemsFragmentSubcomponent.Factory factory);

    /**
     * A fresh subcomponent per fragment keeps fragment-scoped instances private to that fragment.
     */
    @FragmentScoped
    @Subcomponent
    public interface CalendarItemsFragmentSubcomponent extends AndroidInjector<CalendarItemsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CalendarItemsFragment> {
        }

    }

}
