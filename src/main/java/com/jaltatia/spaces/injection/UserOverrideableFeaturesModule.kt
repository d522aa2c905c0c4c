package com.jaltatia.spaces.injection

import com.jaltatia.spaces.base.ApplicationPreferencesRepository
import com.jaltatia.spaces.base.SimpleUserOverrideableFeature
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.platform.UserOverrideableFeature

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

/**
 * The Named qualifiers here must match the ones used where the features are injected.
 */
@Module
class UserOverrideableFeaturesModule {

    /**
     * Consumed by CallModule to decide which telecom facade to build.
     */
    @Provides
    @Singleton
    @Named("TelecomManager")
    fun provideTelecomManagerFeature(
        @Named("Application") coroutineScope: CoroutineScope,
        deviceCapabilities: DeviceCapabilities,
        preferences: ApplicationPreferencesRepository
    ): UserOverrideableFeature {
        // isSupported is read once from DeviceCapabilities, because the feature is a singleton.
        // With no user override, the default override value is false.
        return SimpleUserOverrideableFeature(
            coroutineScope = coroutineScope,
            userOverrideFlow = preferences.telecomManagerOverrideFlow,
            isSupported = deviceCapabilities.getTelecomManager(),
            defaultOverride = false,
            isInitialized = true
        )
    }

    /**
     * Same shape as the telecom feature, but it reads its own preference flow and device check.
     */
    @Provides
    @Singleton
    @Named("AudioDeviceManager")
    fun provideAudioDeviceManagerFeature(
        @Named("Application") coroutineScope: CoroutineScope,
        deviceCapabilities: DeviceCapabilities,
        preferences: ApplicationPreferencesRepository
    ): UserOverrideableFeature {
        // isSupported depends only on getNougatAudioDeviceManager(), and it is read once here.
        return SimpleUserOverrideableFeature(
            coroutineScope = coroutineScope,
            userOverrideFlow = preferences.audioDeviceManagerOverrideFlow,
            isSupported = deviceCapabilities.getNougatAudioDeviceManager(),
            defaultOverride = false,
            isInitialized = true
        )
    }
}
