/*
 * Provides Dagger Android's injector for VideoPlayerActivity. The subcomponent declared by this
 * module becomes a child of the installing component, and its factory is published into the
 * class-keyed map.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.class)
public abstract class MainActivitiesModule_VideoPlayerActivity {

    private MainActivitiesModule_VideoPlayerActivity() {

    }

    /**
     * Declaration order inside a module has no effect on Dagger's graph, so declaring this before
     * the binding changes nothing.
     */
    @ActivityScoped
    @Subcomponent
    public interface VideoPlayerActivitySubcomponent extends AndroidInjector<VideoPlayerActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VideoPlayerActivity> {}

    }

    @Binds
    @IntoMap
    @ClassKey(VideoPlayerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPlayerActivitySubcomponent.Factory factory);

}
