package io.zang.spaces.oauth

import com.jaltatia.spaces.injection.ActivityScoped
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module that binds [ScrOAuth] to the Dagger graph.
 */
@Module
abstract class OAuthModule {

    /**
     * Generates an AndroidInjector for the [ScrOAuth].
     *
     * @return our Activity's injector.
     */
    @ActivityScoped
    @ContributesAndroidInjector()
    abstract fun scrOAuth(): ScrOAuth
}
