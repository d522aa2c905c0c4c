/*
 * Supplies MeetingBroadcaster from the application context and the coroutine scope named
 * Application.
 */
package com.jaltatia.spaces.injection

import android.content.Context

import com.jaltatia.spaces.platform.MeetingBroadcaster
import com.jaltatia.spaces.platform.MeetingBroadcasterImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope

@Module
class PlatformModule {

    /**
     * This provider is unscoped, so each injection gets a new MeetingBroadcasterImpl.
     */
    @Provides
    fun provideMeetingBroadcaster(
        @ApplicationContext context: Context,
        @Named("Application") coroutineScope: CoroutineScope
    ): MeetingBroadcaster = MeetingBroadcasterImpl(context, coroutineScope)
}
