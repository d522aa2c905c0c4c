/*
 * Makes the three conference more-options fragments injectable through dagger.android: the main
 * list, video layout and maximum video resolution.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMainFragment
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMaxVideoResolutionFragment
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsVideoLayoutFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ConferenceMoreOptionsFragmentModule {

    /**
     * Each entry generates a separate subcomponent, so these fragments do not share FragmentScoped
     * instances.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun conferenceMoreOptionsMainFragment(): ConferenceMoreOptionsMainFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun conferenceMoreOptionsVideoLayoutFragment(): ConferenceMoreOptionsVideoLayoutFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun conferenceMoreOptionsMaxVideoResolutionFragment(): ConferenceMoreOptionsMaxVideoResolutionFragment
}
