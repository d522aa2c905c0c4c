/*
 * Registers GroupMeetingsFragment with dagger.android: the @Binds method places this
 * subcomponent's factory in the map keyed by the fragment class, which the injector consults when
 * the fragment asks to be injected.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupMeetingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupMeetingsFragment {

    private MainFragmentModule_GroupMeetingsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupMeetingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupMeetingsFragmentSubcomponent.Factory factory);

    /**
     * Also installs FilePreviewFragmentModule, so those bindings are visible only inside each
     * subcomponent created for a GroupMeetingsFragment and its children.
     */
    @FragmentScoped
    @Subcomponent(modules = FilePreviewFragmentModule.class)
    public interface GroupMeetingsFragmentSubcomponent extends AndroidInjector<GroupMeetingsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupMeetingsFragment> {}

    }

}
