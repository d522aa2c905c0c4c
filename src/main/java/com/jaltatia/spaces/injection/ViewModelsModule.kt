/*
 * Gathers ViewModel implementations into one Dagger multibound map keyed by ViewModelKey, and
 * exposes ViewModelFactory as ViewModelProvider.Factory. Each @IntoMap @Binds entry adds one key
 * and its implementation. Dagger can then inject the map with either ViewModel values or Provider
 * values. The map is keyed by Class<out ViewModel>, because a KClass in an annotation reaches
 * Dagger as a Java Class. The file-level ExperimentalPagingApi opt-in covers every declaration
 * here.
 */
@file:OptIn(ExperimentalPagingApi::class)

package com.jaltatia.spaces.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.ExperimentalPagingApi

import com.jaltatia.spaces.conference.ui.AuraCallViewModel
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsViewModel
import com.jaltatia.spaces.conference.ui.MinimizedConferenceViewModel
import com.jaltatia.spaces.conference.ui.PreMeetingJoinViewModel
import com.jaltatia.spaces.ui.AudioDevicesDialogViewModel
import com.jaltatia.spaces.ui.ConferenceViewModel
import com.jaltatia.spaces.ui.CreateTaskViewModel
import com.jaltatia.spaces.ui.JoinByPhoneViewModel
import com.jaltatia.spaces.ui.MainActivityViewModel
import com.jaltatia.spaces.ui.MeetingsViewModel
import com.jaltatia.spaces.ui.NewDirectViewModel
import com.jaltatia.spaces.ui.UserSettingsViewModel
import com.jaltatia.spaces.ui.WaitingRoomViewModel
import com.jaltatia.spaces.ui.attachment.FilePreviewViewModel
import com.jaltatia.spaces.ui.calendar.CalendarItemViewModel
import com.jaltatia.spaces.ui.calendar.CalendarViewModel
import com.jaltatia.spaces.ui.dashboard.DashboardViewModel
import com.jaltatia.spaces.ui.dashboard.DialpadViewModel
import com.jaltatia.spaces.ui.dashboard.DirectSpacesViewModel
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsViewModel
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryViewModel
import com.jaltatia.spaces.ui.dashboard.GroupSpacesViewModel
import com.jaltatia.spaces.ui.direct.DirectChatTabViewModel
import com.jaltatia.spaces.ui.direct.DirectSpaceViewModel
import com.jaltatia.spaces.ui.group.GroupChatTabViewModel
import com.jaltatia.spaces.ui.group.GroupPostsViewModel
import com.jaltatia.spaces.ui.group.GroupSpaceViewModel
import com.jaltatia.spaces.ui.group.GroupTasksViewModel
import com.jaltatia.spaces.ui.group.NewGroupViewModel
import com.jaltatia.spaces.ui.join.StartingActivityViewModel
import com.jaltatia.spaces.ui.keypad.KeypadViewModel
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsViewModel
import com.jaltatia.spaces.ui.space.member.MembersViewModel
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.zang.spaces.ScrMainViewModel

@Suppress("LongMethod")
@Module
abstract class ViewModelsModule {

    // Make Dagger instantiate @Inject constructor(s) of the ViewModel implementations automatically.
    // Annotate each ViewModel with @Inject constructor and @ViewModelKey to use them.
    @ViewModelKey(ScrMainViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postScrMainViewModel(viewModel: ScrMainViewModel): ViewModel

    /**
     * The map hands back whatever is bound under a key. A key naming one class over a parameter of
     * another class therefore returns an object of the wrong type.
     */
    @ViewModelKey(StartingActivityViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postStartingActivityViewModel(viewModel: StartingActivityViewModel): ViewModel

    /**
     * MainActivityViewModel and ScrMainViewModel are distinct classes and therefore distinct keys;
     * each screen gets the one its own class names.
     */
    @ViewModelKey(MainActivityViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postMainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @ViewModelKey(DialpadViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postDialpadViewModel(viewModel: DialpadViewModel): ViewModel

    @ViewModelKey(ConferenceViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postConferenceViewModel(viewModel: ConferenceViewModel): ViewModel

    @ViewModelKey(NewDirectViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postNewDirectViewModel(viewModel: NewDirectViewModel): ViewModel

    /**
     * Dagger rejects two entries with the same key at compile time, so each ViewModel class can
     * appear here only once.
     */
    @ViewModelKey(DirectSpaceViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postDirectSpaceViewModel(viewModel: DirectSpaceViewModel): ViewModel

    @ViewModelKey(DirectChatTabViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postDirectChatTabViewModel(viewModel: DirectChatTabViewModel): ViewModel

    @ViewModelKey(MeetingsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postMeetingsViewModel(viewModel: MeetingsViewModel): ViewModel

    @ViewModelKey(GroupSpaceViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGroupSpaceViewModel(viewModel: GroupSpaceViewModel): ViewModel

    @ViewModelKey(GroupChatTabViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGroupChatTabViewModel(viewModel: GroupChatTabViewModel): ViewModel

    @ViewModelKey(GroupPostsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGroupPostsViewModel(viewModel: GroupPostsViewModel): ViewModel

    @ViewModelKey(GroupTasksViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGroupTasksViewModel(viewModel: GroupTasksViewModel): ViewModel

    @ViewModelKey(NewGroupViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postNewGroupViewModel(viewModel: NewGroupViewModel): ViewModel

    @ViewModelKey(FilePreviewViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postFilePreviewViewModel(viewModel: FilePreviewViewModel): ViewModel

    /**
     * Map values are typed as ViewModel, so the concrete type is lost until the caller casts back
     * to the class it asked for.
     */
    @ViewModelKey(UserSettingsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postUserSettingsViewModel(viewModel: UserSettingsViewModel): ViewModel

    @ViewModelKey(AudioDevicesDialogViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postAudioDevicesDialogViewModel(viewModel: AudioDevicesDialogViewModel): ViewModel

    @ViewModelKey(WaitingRoomViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postWaitingRoomViewModel(viewModel: WaitingRoomViewModel): ViewModel

    @ViewModelKey(MembersViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postMembersViewModel(viewModel: MembersViewModel): ViewModel

    @ViewModelKey(MeetingDetailsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postMeetingDetailsViewModel(viewModel: MeetingDetailsViewModel): ViewModel

    @ViewModelKey(SpaceSettingsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postSpaceSettingsViewModel(viewModel: SpaceSettingsViewModel): ViewModel

    @ViewModelKey(KeypadViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postKeypadViewModel(viewModel: KeypadViewModel): ViewModel

    @ViewModelKey(CreateTaskViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postCreateTaskViewModel(viewModel: CreateTaskViewModel): ViewModel

    @ViewModelKey(GlobalCallHistoryViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGlobalCallHistoryViewModel(viewModel: GlobalCallHistoryViewModel): ViewModel

    @ViewModelKey(GlobalCallHistoryRecordDetailsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGlobalCallHistoryRecordDetailsViewModel(viewModel: GlobalCallHistoryRecordDetailsViewModel): ViewModel

    @ViewModelKey(DirectSpacesViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postDirectSpacesViewModel(viewModel: DirectSpacesViewModel): ViewModel

    @ViewModelKey(GroupSpacesViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postGroupSpacesViewModel(viewModel: GroupSpacesViewModel): ViewModel

    @ViewModelKey(DashboardViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postDashboardViewModel(viewModel: DashboardViewModel): ViewModel

    @ViewModelKey(JoinByPhoneViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postJoinByPhoneViewModel(viewModel: JoinByPhoneViewModel): ViewModel

    /**
     * Each implementation's dependencies must be bindable where this module is installed, or the
     * whole map fails to compile.
     */
    @ViewModelKey(CalendarViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postCalendarViewModel(viewModel: CalendarViewModel): ViewModel

    @ViewModelKey(CalendarItemViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postCalendarItemViewModel(viewModel: CalendarItemViewModel): ViewModel

    @ViewModelKey(AuraCallViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postAuraCallViewModel(viewModel: AuraCallViewModel): ViewModel

    @ViewModelKey(PreMeetingJoinViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postPreMeetingJoinViewModel(viewModel: PreMeetingJoinViewModel): ViewModel

    @ViewModelKey(ConferenceMoreOptionsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postConferenceMoreOptionsViewModel(viewModel: ConferenceMoreOptionsViewModel): ViewModel

    @ViewModelKey(MinimizedConferenceViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postMinimizedConferenceViewModel(viewModel: MinimizedConferenceViewModel): ViewModel

    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ViewModelFactory
    ): ViewModelProvider.Factory
}
