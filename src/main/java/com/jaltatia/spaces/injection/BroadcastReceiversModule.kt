package com.jaltatia.spaces.injection

import com.jaltatia.spaces.model.external.ReceiverPackageTracking

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface BroadcastReceiversModule {
    /**
     * Generates the injector subcomponent that lets ReceiverPackageTracking be member-injected.
     */
    @ContributesAndroidInjector
    fun provideReceiverPackageTracking(): ReceiverPackageTracking
}
