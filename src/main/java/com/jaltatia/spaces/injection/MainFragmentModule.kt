/*
 * Contributes a FragmentScoped dagger.android injector for each dashboard tab and group space tab,
 * the pre-meeting, waiting room and conference screens, and the whiteboard and other dialog
 * fragments. Installing the module under an activity puts these injectors in that activity's
 * subcomponent. A fragment then resolves bindings from its own subcomponent first, then its
 * activity's, then application-wide ones. Only the group chat and group meetings tabs add
 * FilePreviewFragmentModule. The file-level OptIn to androidx.paging's ExperimentalPagingApi
 * covers every declaration in the file.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package com.jaltatia.spaces.injection

import com.jaltatia.spaces.conference.ui.AuraCallFragment
import com.jaltatia.spaces.conference.ui.ConferenceFragment
import com.jaltatia.spaces.conference.ui.DisplayControlsBottomSheetFragment
import com.jaltatia.spaces.conference.ui.InConferenceMissingCameraPermissionDialogFragment
import com.jaltatia.spaces.conference.ui.PreMeetingJoinFragment
import com.jaltatia.spaces.ui.AccountFragment
import com.jaltatia.spaces.ui.AudioDevicesDialogFragment
import com.jaltatia.spaces.ui.ClientSettingSelectorFragment
import com.jaltatia.spaces.ui.DeploymentSelectorFragment
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment
import com.jaltatia.spaces.ui.NetworkErrorDialogFragment
import com.jaltatia.spaces.ui.PinSpaceDialogFragment
import com.jaltatia.spaces.ui.WaitingRoomFragment
import com.jaltatia.spaces.ui.WaitingRoomSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment
import com.jaltatia.spaces.ui.dashboard.BottomNavigationFragment
import com.jaltatia.spaces.ui.dashboard.DashboardFragment
import com.jaltatia.spaces.ui.dashboard.DialpadFragment
import com.jaltatia.spaces.ui.dashboard.DirectSpacesFragment
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryFragment
import com.jaltatia.spaces.ui.dashboard.GroupSpacesFragment
import com.jaltatia.spaces.ui.dashboard.SelectPhoneNumberDialogFragment
import com.jaltatia.spaces.ui.direct.DirectSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.group.GroupChatFragment
import com.jaltatia.spaces.ui.group.GroupMeetingsFragment
import com.jaltatia.spaces.ui.group.GroupMembersFragment
import com.jaltatia.spaces.ui.group.GroupPostsFragment
import com.jaltatia.spaces.ui.group.GroupSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.group.GroupTasksFragment
import com.jaltatia.spaces.ui.keypad.KeypadFragment
import com.jaltatia.spaces.ui.screensharing.OverrideScreenSharingDialogFragment
import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardClearAllDialog
import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardTextInputDialogFragment
import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * These fragments get injectors under MainActivity, GroupSpaceActivity and ConferenceActivity. A
 * FragmentScoped binding yields one instance per fragment subcomponent, and a new one is created
 * for each fragment injection.
 */
@Suppress("LongMethod")
@Module
internal abstract class MainFragmentModule {

    /**
     * MainActivity also installs DeveloperToolsFragmentModule beside this module, so no fragment
     * class may be contributed in both, or that component gets a duplicate injector key.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun bottomNavigationFragment(): BottomNavigationFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun dashboardFragment(): DashboardFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupSpacesFragment(): GroupSpacesFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directSpacesFragment(): DirectSpacesFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun calendarItemsFragment(): CalendarItemsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun dialpadFragment(): DialpadFragment

    /**
     * DirectFragmentModule contributes the same KeypadFragment class. The two modules are
     * installed under different activities, so each host builds its own injector for it.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun keypadFragment(): KeypadFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun globalCallHistoryFragment(): GlobalCallHistoryFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun accountFragment(): AccountFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun userActionsDialogFragment(): UserActionsDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupSpaceActionsDialogFragment(): GroupSpaceActionsDialogFragment

    /**
     * DirectFragmentModule also contributes this class; whichever activity hosts an instance
     * decides which activity bindings it receives.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun directSpaceActionsDialogFragment(): DirectSpaceActionsDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun waitingRoomSpaceActionsDialogFragment(): WaitingRoomSpaceActionsDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun selectPhoneNumberDialogFragment(): SelectPhoneNumberDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun pinSpaceDialogFragment(): PinSpaceDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun networkErrorDialogFragment(): NetworkErrorDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun audioDevicesDialogFragment(): AudioDevicesDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun endCurrentCallDialogFragment(): EndCurrentCallDialogFragment

    /**
     * FilePreviewFragmentModule joins only this fragment's subcomponent, so its bindings are not
     * visible to sibling tabs or the host activity.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = [FilePreviewFragmentModule::class])
    abstract fun groupChatFragment(): GroupChatFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupPostsFragment(): GroupPostsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupTasksFragment(): GroupTasksFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun groupMembersFragment(): GroupMembersFragment

    /**
     * This is the second fragment here with FilePreviewFragmentModule. It gets its own set of that
     * module's bindings, not shared with the chat tab.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = [FilePreviewFragmentModule::class])
    abstract fun groupMeetingsFragment(): GroupMeetingsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun memberFilterDialogFragment(): MemberFilterDialogFragment

    /**
     * Pre-meeting, waiting-room and conference fragments are injectable only under an activity
     * that installs this module, and ConferenceActivity is one of them.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun preMeetingJoinFragment(): PreMeetingJoinFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun waitingRoomFragment(): WaitingRoomFragment

    /**
     * A fragment added to the host but missing from this list fails when it asks dagger.android to
     * inject it.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun conferenceFragmentFragment(): ConferenceFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun auraCallFragment(): AuraCallFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun displayControlsBottomSheetFragment(): DisplayControlsBottomSheetFragment

    /**
     * DirectFragmentModule shares this class, along with the pin-space, network-error,
     * audio-devices and member-filter dialogs.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun inConferenceMissingCameraPermissionDialogFragment(): InConferenceMissingCameraPermissionDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun overrideScreenSharingDialogFragment(): OverrideScreenSharingDialogFragment

    /**
     * The whiteboard dialogs, like the rest, get a new FragmentScoped subcomponent per injection,
     * so scoped objects never carry over between two dialog instances.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun whiteboardClearAllDialog(): WhiteboardClearAllDialog

    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun whiteboardTextInputDialogFragment(): WhiteboardTextInputDialogFragment

    /**
     * The return type ClientSettingSelectorFragment, not the method name, chooses the fragment
     * class this injector serves.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun auraClientSelectionFragment(): ClientSettingSelectorFragment

    /**
     * This injector is likewise keyed by DeploymentSelectorFragment; renaming the method changes
     * nothing for injection.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun auraSystemSelectionFragment(): DeploymentSelectorFragment
}
