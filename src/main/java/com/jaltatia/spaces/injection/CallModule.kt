/*
 * Builds the app's one TelecomManagerFacade, choosing the real or the null version from the
 * TelecomManager feature flag. Every request for a CallConnectionServiceDelegate is served by that
 * same facade, and CallConnectionService gets it through its generated injector.
 */
package com.jaltatia.spaces.injection

import android.content.Context
import android.telecom.TelecomManager

import com.jaltatia.spaces.call.CallConnectionService
import com.jaltatia.spaces.call.CallConnectionServiceDelegate
import com.jaltatia.spaces.call.CallProvider
import com.jaltatia.spaces.call.NullTelecomManagerFacade
import com.jaltatia.spaces.call.TelecomManagerFacade
import com.jaltatia.spaces.call.TelecomManagerFacadeImpl
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.UserOverrideableFeature

import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

@Module
abstract class CallModule {

    /**
     * No new object is made here: the request is forwarded to the singleton facade, so
     * TelecomManagerFacade must be a subtype of CallConnectionServiceDelegate.
     */
    @Binds
    abstract fun provideCallConnectionServiceDelegate(
            telecomManagerFacade: TelecomManagerFacade
    ): CallConnectionServiceDelegate

    /**
     * Generates the ServiceScoped injector subcomponent through which the system-created
     * CallConnectionService receives its fields.
     */
    @ServiceScoped
    @ContributesAndroidInjector
    abstract fun callConnectionService(): CallConnectionService

    companion object {
        /**
         * CallProvider and AudioDeviceManager arrive as Lazy, so neither is created when the
         * facade is built, only on its first get().
         */
        @Provides
        @Singleton
        fun provideTelecomManagerFacade(
            @ApplicationContext context: Context,
            @Named("TelecomManager") telecomManagerFeature: UserOverrideableFeature,
            telecomManager: TelecomManager,
            callProviderLazy: Lazy<CallProvider>,
            currentUserManager: CurrentUserManager,
            audioDeviceManagerLazy: Lazy<AudioDeviceManager>,
            @Named("Application") coroutineScope: CoroutineScope
        ): TelecomManagerFacade {
            // Read only once, because the result is a singleton: if toggleable changes later, the
            // facade already built stays in use.
            return if (telecomManagerFeature.toggleable) {
                TelecomManagerFacadeImpl(
                    context,
                    telecomManager,
                    currentUserManager,
                    callProviderLazy,
                    audioDeviceManagerLazy,
                    telecomManagerFeature,
                    coroutineScope
                )
            } else {
                NullTelecomManagerFacade()
            }
        }
    }
}
