/*
 * MeetingDetailsFragment gets its fields from a FragmentScoped subcomponent that dagger.android
 * generates.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
interface MeetingDetailsFragmentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    fun meetingDetailsFragment(): MeetingDetailsFragment
}
