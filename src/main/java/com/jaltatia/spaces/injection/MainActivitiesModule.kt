/*
 * Gives every listed activity an ActivityScoped dagger.android subcomponent, so the activity can
 * be injected and the fragment modules named in its entry exist only beneath it. An activity left
 * out of this list cannot be injected through dagger.android. ActivityScoped bindings live as long
 * as one activity instance's subcomponent, and a new subcomponent is built each time an activity
 * instance is injected.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsActivity
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.IncomingCallActivity
import com.jaltatia.spaces.ui.JoinByPhoneActivity
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.SpacesJoinPairingCodeActivity
import com.jaltatia.spaces.ui.StartingActivity
import com.jaltatia.spaces.ui.UserSettingsActivity
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity
import com.jaltatia.spaces.ui.calendar.CalendarItemActivity
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivity
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsActivity
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.group.NewGroupActivity
import com.jaltatia.spaces.ui.join.JoinMeetingActivity
import com.jaltatia.spaces.ui.report.SendReportActivity
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsActivity
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

import io.zang.spaces.CreateTaskActivity
import io.zang.spaces.NewDirectActivity
import io.zang.spaces.TellAFriendActivity

/**
 * Every member is abstract, so an interface works; Dagger generates the subcomponents and never
 * calls these methods.
 */
@Suppress("LongMethod")
@Module
internal interface MainActivitiesModule {

    @ActivityScoped
    @ContributesAndroidInjector
    fun joinMeetingActivity(): JoinMeetingActivity

    /**
     * MainActivity, GroupSpaceActivity and ConferenceActivity include MainFragmentModule. The
     * dashboard, space tab, conference and dialog fragments can therefore be injected only while
     * hosted by one of them, and they can use its bindings.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [MainFragmentModule::class, DeveloperToolsFragmentModule::class]
    )
    fun mainActivity(): MainActivity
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
    /**
     * DirectSpaceActivity installs DirectFragmentModule instead of MainFragmentModule, so a
     * fragment contributed only in MainFragmentModule cannot be injected inside it.
     */
    fun directSpaceActivity(): DirectSpaceActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [MainFragmentModule::class]
    )
    fun groupSpaceActivity(): GroupSpaceActivity

    /**
     * Two classes are named NewDirectActivity. This fully qualified return type selects the one in
     * com.jaltatia.spaces.ui, and the next entry covers the io.zang.spaces one.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    fun newDirectActivity(): com.jaltatia.spaces.ui.NewDirectActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun scrNewDirect(): NewDirectActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun newGroupActivity(): NewGroupActivity

    /**
     * Installing FilePreviewFragmentModule at activity level puts its bindings, and any injectors
     * it contributes, into this CreateTaskActivity's graph.
     */
    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [FilePreviewFragmentModule::class]
    )
    fun createTaskActivity(): com.jaltatia.spaces.ui.CreateTaskActivity

    /**
     * The import resolves this CreateTaskActivity to io.zang.spaces, so each class of that name
     * has its own injector.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    fun scrTask2(): CreateTaskActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun sendReportActivity(): SendReportActivity

    /**
     * This is the io.zang.spaces SendReportActivity, distinct from the imported one above.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    fun scrReport(): io.zang.spaces.SendReportActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun startingActivity(): StartingActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun tellAFriendActivity(): TellAFriendActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [UserSettingsFragmentModule::class]
    )
    fun userSettingsActivity(): UserSettingsActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [MainFragmentModule::class]
    )
    /**
     * ConferenceActivity shares MainFragmentModule with MainActivity and GroupSpaceActivity, yet
     * it gets separate fragment subcomponents under its own activity subcomponent.
     */
    fun conferenceActivity(): ConferenceActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [IncomingCallFragmentModule::class]
    )
    fun incomingCallActivity(): IncomingCallActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [ConferenceMoreOptionsFragmentModule::class, SpaceSettingsFragmentModule::class]
    )
    /**
     * Both fragment modules land in one subcomponent, so they must not contribute the same
     * fragment class, or Dagger reports a duplicate binding.
     */
    fun conferenceMoreOptionsActivity(): ConferenceMoreOptionsActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [MeetingDetailsFragmentModule::class]
    )
    fun meetingDetailsActivity(): MeetingDetailsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun calendarItemActivity(): CalendarItemActivity

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [ChooseTargetFragmentModule::class]
    )
    fun chooseTargetActivity(): ChooseTargetActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun globalCallHistoryRecordDetailsActivity(): GlobalCallHistoryRecordDetailsActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun spacesJoinPairingCodeActivity(): SpacesJoinPairingCodeActivity

    @ActivityScoped
    @ContributesAndroidInjector
    fun videoPlayerActivity(): VideoPlayerActivity
}
