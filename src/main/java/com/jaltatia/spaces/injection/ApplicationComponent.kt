/*
 * Declares the application's root Dagger component, a singleton that joins the system-service,
 * network, auth, conference, worker and other modules into one graph. It injects the App object
 * through AndroidInjector, and its getter methods hand the application Context, Resources, default
 * SharedPreferences, lifecycle tracker and worker factory to code that reads them from the
 * component directly.
 */
package com.jaltatia.spaces.injection

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import com.jaltatia.spaces.App
import com.jaltatia.spaces.api.SpacesApiModule
import com.jaltatia.spaces.model.notification.FirebaseModule
import com.jaltatia.spaces.ui.ActivityLifecycleTracker
import com.jaltatia.spaces.worker.SpacesWorkerFactory

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import io.zang.spaces.oauth.OAuthModule

import javax.inject.Singleton

/**
 * Two different classes named OAuthModule are listed: the imported io.zang one and the one written
 * out with its full package.
 */
@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AndroidManagersModule::class,
        ApplicationModule::class,
        GlobalSingletonsModule::class,
        ViewModelsModule::class,
        BroadcastReceiversModule::class,
        MainActivitiesModule::class,
        ConferenceModule::class,
        NetworkModule::class,
        OAuthModule::class,
        FirebaseModule::class,
        CallModule::class,
        DebugServiceModule::class,
        DeviceModule::class,
        DtmfTonePlayerModule::class,
        MpaasModule::class,
        PlatformModule::class,
        UserOverrideableFeaturesModule::class,
        SpacesApiModule::class,
        com.jaltatia.spaces.ui.auth.OAuthModule::class
    ]
)
interface ApplicationComponent : AndroidInjector<App> {
    @ApplicationContext
    fun getApplicationContext(): Context

    @ApplicationResources
    fun getApplicationResources(): Resources

    @DefaultSharedPreferences
    fun getDefaultSharedPreferences(): SharedPreferences

    fun activityLifecycleTracker(): ActivityLifecycleTracker

    /**
     * WorkManager builds every worker through this factory.
     */
    fun spacesWorkerFactory(): SpacesWorkerFactory
}
