package com.jaltatia.spaces.injection

import android.content.Context

import com.jaltatia.spaces.conference.model.ConferenceService
import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

@Module
abstract class ConferenceModule {

    /**
     * Bindings scoped with ServiceScoped live as long as one ConferenceService instance.
     */
    @ContributesAndroidInjector
    @ServiceScoped
    abstract fun conferenceService(): ConferenceService

    companion object {
        /**
         * Unscoped, so every injection creates a new controller.
         */
        @Provides
        fun provideConferenceServiceControllerImpl(@ApplicationContext context: Context): ConferenceServiceControllerImpl =
            ConferenceServiceControllerImpl(context)
    }
}
