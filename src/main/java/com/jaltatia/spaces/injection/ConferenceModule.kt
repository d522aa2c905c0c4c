/*
 * Adds the conference and waiting-room services to dagger.android injection and provides two
 * conference helpers: a controller built from the application Context and a factory for external
 * presentations.
 */
package com.jaltatia.spaces.injection

import android.content.Context
import android.view.Display

import com.jaltatia.spaces.WaitingRoomService
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceService
import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl
import com.jaltatia.spaces.conference.model.ExternalPresentationFactory
import com.jaltatia.spaces.conference.ui.ExternalPresentationImpl

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ConferenceModule {

    @ContributesAndroidInjector
    @ServiceScoped
    abstract fun conferenceService(): ConferenceService

    @ContributesAndroidInjector
    @ServiceScoped
    abstract fun waitingRoomService(): WaitingRoomService

    /**
     * The module is abstract, so its provides methods live in the companion object and Dagger
     * calls them statically; both are unscoped and build a new object per injection.
     */
    companion object {
        @Provides
        fun provideConferenceServiceControllerImpl(@ApplicationContext context: Context): ConferenceServiceControllerImpl =
            ConferenceServiceControllerImpl(context)

        /**
         * Each presentation shows the given conference on a secondary display.
         */
        @Provides
        fun provideExternalPresentationFactory(): ExternalPresentationFactory =
            object : ExternalPresentationFactory {
                override fun createExternalPresentation(context: Context, conference: Conference, presentationDisplay: Display) =
                    ExternalPresentationImpl(context, conference, presentationDisplay)
            }
    }
}
