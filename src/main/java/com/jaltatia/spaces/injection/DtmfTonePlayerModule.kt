/*
 * Supplies one app-wide DTMF tone player, built from the application context and the coroutine
 * scope named Application.
 */
package com.jaltatia.spaces.injection

import android.content.Context

import com.jaltatia.spaces.call.DtmfTonePlayer
import com.jaltatia.spaces.call.DtmfTonePlayerImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

@Module
class DtmfTonePlayerModule {

    @Provides
    @Singleton
    fun provideDtmfTonesPlayer(
        @ApplicationContext context: Context,
        @Named("Application") coroutineScope: CoroutineScope
    ): DtmfTonePlayer = DtmfTonePlayerImpl(context, coroutineScope)
}
