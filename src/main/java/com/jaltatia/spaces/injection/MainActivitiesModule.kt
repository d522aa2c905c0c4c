package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.StartingActivity
import com.jaltatia.spaces.ui.join.JoinMeetingActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.CreateTaskActivity
import io.zang.spaces.DeveloperToolsActivity
import io.zang.spaces.JoinByPhoneActivity
import io.zang.spaces.NewDirectActivity
import io.zang.spaces.ScrMain
import io.zang.spaces.SendReportActivity
import io.zang.spaces.TellAFriendActivity
import io.zang.spaces.UserSettingsActivity
import io.zang.spaces.ui.direct.DirectChatActivity
import io.zang.spaces.ui.space.SpaceSettingsActivity

/**
 * Each function makes Dagger generate a subcomponent injector for that activity. Activity-scoped
 * bindings live as long as that subcomponent.
 */
@Suppress("LongMethod")
@Module
interface MainActivitiesModule {

    @ActivityScoped
    @ContributesAndroidInjector
    fun joinMeetingActivity(): JoinMeetingActivity

    /**
     * Only ScrMain's injector includes MainFragmentModule. The dashboard and topic fragments can
     * therefore be injected only while hosted by ScrMain, and they can use its bindings.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [MainFragmentModule::class]
    )
    fun scrMain(): ScrMain
    @ActivityScoped
    @ContributesAndroidInjector
    fun joinByPhoneActivity(): JoinByPhoneActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [SpaceSettingsFragmentModule::class]
    )
    fun spaceSettingsActivity(): SpaceSettingsActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [DirectFragmentModule::class]
    )
    fun directChatActivity(): DirectChatActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun scrNewDirect(): NewDirectActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun scrTask2(): CreateTaskActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun scrReport(): SendReportActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun startingActivity(): StartingActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [DeveloperToolsFragmentModule::class]
    )
    fun developerToolsActivity(): DeveloperToolsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun tellAFriendActivity(): TellAFriendActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun userSettingsActivity(): UserSettingsActivity
}
