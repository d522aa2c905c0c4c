/*
 * Lets the dagger.android injector map find GroupChatFragment by its class and build a
 * subcomponent for it; the factory receives the fragment instance, and the subcomponent then fills
 * its injected members.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.group.GroupChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.class)
public abstract class MainFragmentModule_GroupChatFragment {

    private MainFragmentModule_GroupChatFragment() {}

    @Binds
    @IntoMap
    @ClassKey(GroupChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupChatFragmentSubcomponent.Factory factory);

    /**
     * FilePreviewFragmentModule is installed here, so its bindings exist only within this
     * subcomponent and anything nested below it.
     */
    @FragmentScoped
    @Subcomponent(modules = FilePreviewFragmentModule.class)
    public interface GroupChatFragmentSubcomponent extends AndroidInjector<GroupChatFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GroupChatFragment> {}

    }

}
