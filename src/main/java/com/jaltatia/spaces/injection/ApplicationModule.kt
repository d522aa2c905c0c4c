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
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.model.auth.AuthorizationService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.zang.spaces.api.LoganEndpoints
import io.zang.spaces.util.createMoshi

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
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
     * Lifecycle of the whole process, not of any single activity.
     */
    @Named(value = "Process Lifecycle")
    @Provides
    fun provideProcessLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Named(value = "IO")
    @Provides
    fun provideIOCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Not scoped, so every injection creates a new single-thread executor. Work sent to one such
     * dispatcher runs strictly in order.
     */
    @Named(value = "Spaces Websocket")
    @Provides
    fun provideSpacesWebsocketCoroutineDispatcher(): CoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Singleton, so Retrofit callbacks from both services below share one thread and run in order.
     */
    @Named(value = "Retrofit")
    @Provides
    @Singleton
    fun provideRetrofitExecutor(): Executor = Executors.newSingleThreadExecutor()

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = createMoshi()

    /**
     * Built once from the shared Moshi, so every user gets the same adapter.
     */
    @Provides
    @Singleton
    fun provideMediaSessionDataJsonAdapter(moshi: Moshi): JsonAdapter<MediaSessionData> =
        moshi.adapter(MediaSessionData::class.java)

    /**
     * Singleton, so apiUrlBase() is read only once, when the service is first created.
     */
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
