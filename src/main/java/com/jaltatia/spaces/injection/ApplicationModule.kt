/*
 * Binds application-wide objects built from the App instance: the Application and its Context,
 * Resources, preferences and content resolver, coroutine dispatchers and a scope, executors, a
 * clock, JSON handling and two Retrofit services. Named qualifiers keep same-typed bindings apart,
 * such as four CoroutineDispatcher bindings and three Executor bindings. Bindings marked
 * @Singleton are built once per component; the rest run their method on each injection, so
 * unscoped ones that create executors or Retrofit clients yield a new instance every time.
 */
package com.jaltatia.spaces.injection

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager

import com.jaltatia.spaces.App
import com.jaltatia.spaces.createAudioDeviceManager
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.model.auth.AuthorizationService
import com.jaltatia.spaces.model.auth.OAuth2Controller
import com.jaltatia.spaces.model.auth.OAuth2ControllerProvider
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.UserOverrideableFeature
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.jaltatia.android.spaces.utilities.getAudioManager
import com.jaltatia.android.spaces.utilities.getBluetoothAdapter
import com.jaltatia.android.spaces.utilities.getPowerManager

import dagger.Module
import dagger.Provides

import io.zang.spaces.api.LoganEndpoints
import com.jaltatia.spaces.util.moshi

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class ApplicationModule(private val application: App) {

    @Provides
    fun provideApplication(): Application = application

    @Provides
    fun provideSpacesApplication(): App = application

    @ApplicationContext
    @Provides
    fun provideContext(): Context = application

    @ApplicationResources
    @Provides
    fun provideResources(): Resources = application.resources

    @DefaultSharedPreferences
    @Provides
    fun provideSharedPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    @Provides
    fun provideContentResolver(): ContentResolver = application.contentResolver

    /**
     * The process lifecycle moves to started when the first activity becomes visible and goes back
     * only after the last one stops, with a short delay.
     */
    @Named(value = "Process Lifecycle")
    @Provides
    fun provideProcessLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Named(value = "IO")
    @Provides
    fun provideIOCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Named(value = "Default")
    @Provides
    fun provideDefaultCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Named(value = "Main")
    @Provides
    fun provideMainCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * One scope for work that outlives every screen; a failing child does not cancel the others.
     */
    @Named(value = "Application")
    @Provides
    @Singleton
    fun provideApplicationCoroutineScope(): CoroutineScope = MainScope()

    /**
     * A cached pool makes a new thread whenever none is idle and drops threads idle for a minute,
     * so tasks submitted here run in parallel with no upper bound.
     */
    @Named(value = "Default")
    @Provides
    @Singleton
    fun provideDefaultExecutor(): Executor = Executors.newCachedThreadPool()

    /**
     * Messages are built one after another, in the order they were asked for.
     */
    @Named(value = "Message Building")
    @Provides
    @Singleton
    fun provideMessageBuildingExecutor(): Executor = Executors.newSingleThreadExecutor()

    @Named(value = "Unix Millis")
    @Provides
    fun provideUnixMillisClock(): () -> Long = System::currentTimeMillis

    /**
     * The platform's audio device callbacks are used where the user leaves that feature on
     * (createAudioDeviceManager chooses).
     */
    @Provides
    @Singleton
    fun provideAudioDeviceManager(
        @ApplicationContext context: Context,
        @Named("Application") coroutineScope: CoroutineScope,
        @Named("TelecomManager") telecomManagerFeature: UserOverrideableFeature,
        @Named("AudioDeviceManager") audioDeviceManagerFeature: UserOverrideableFeature
    ): AudioDeviceManager = createAudioDeviceManager(
        context, context.getAudioManager(), context.getPowerManager(), telecomManagerFeature,
        audioDeviceManagerFeature, context.getBluetoothAdapter(), coroutineScope
    )

    /**
     * Null unless a sign-in through the browser is under way.
     */
    @Provides
    fun provideOptionalOAuth2Controller(oAuth2ControllerProvider: OAuth2ControllerProvider): OAuth2Controller? =
        oAuth2ControllerProvider.getOAuth2Controller()

    /**
     * Unscoped: every injection creates its own single-thread executor wrapped as a dispatcher, so
     * coroutines on one injected dispatcher run one at a time on that thread.
     */
    @Named(value = "Spaces Websocket")
    @Provides
    fun provideSpacesWebsocketCoroutineDispatcher(): CoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Retrofit delivers every async callback on this one thread, in order, instead of on the main
     * thread it uses by default on Android.
     */
    @Named(value = "Retrofit")
    @Provides
    @Singleton
    fun provideRetrofitExecutor(): Executor = Executors.newSingleThreadExecutor()

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = moshi

    /**
     * Built once from the injected Moshi, which must be able to handle MediaSessionData.
     */
    @Provides
    @Singleton
    fun provideMediaSessionDataJsonAdapter(moshi: Moshi): JsonAdapter<MediaSessionData> =
        moshi.adapter(MediaSessionData::class.java)

    @Provides
    @Singleton
    fun provideSpacesService(
        loganEndpoints: LoganEndpoints,
        @Named(value = "Spaces API") okHttpClient: OkHttpClient,
        @Named(value = "Retrofit") executor: Executor,
        moshi: Moshi
    ): SpacesService =
        Retrofit.Builder()
            .baseUrl(loganEndpoints.apiUrlBase())
            .callbackExecutor(executor)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(SpacesService::class.java)

    @Provides
    fun provideAuthorizationService(
        loganEndpoints: LoganEndpoints,
        @Named(value = "Accounts API") okHttpClient: OkHttpClient,
        @Named(value = "Retrofit") executor: Executor,
        moshi: Moshi
    ): AuthorizationService =
        Retrofit.Builder()
            .baseUrl("https://" + loganEndpoints.webAuthServerHostname() + "/")
            .callbackExecutor(executor)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(AuthorizationService::class.java)
}
