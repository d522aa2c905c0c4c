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
        // deviceCapable is read once from DeviceCapabilities, because the feature is a singleton.
        // With no user override, the feature is on where the device is capable.
        return SimpleUserOverrideableFeature(
            coroutineScope = coroutineScope,
            userSettingFlow = preferences.telecomManagerOverrideFlow,
            deviceCapable = deviceCapabilities.telecomManager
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
        // deviceCapable depends only on nougatAudioDeviceManager, and it is read once here.
        return SimpleUserOverrideableFeature(
            coroutineScope = coroutineScope,
            userSettingFlow = preferences.audioDeviceManagerOverrideFlow,
            deviceCapable = deviceCapabilities.nougatAudioDeviceManager
        )
    }
}
