package com.jaltatia.spaces.injection;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telecom.TelecomManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;

import com.jaltatia.spaces.App;
import com.jaltatia.spaces.WaitingRoomActionsBroadcastReceiver;
import com.jaltatia.spaces.WaitingRoomActionsBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.WaitingRoomService;
import com.jaltatia.spaces.WaitingRoomService_MembersInjector;
import com.jaltatia.spaces.api.SpacesApiModule;
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory;
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory_Factory;
import com.jaltatia.spaces.api.SpacesCallingImpl;
import com.jaltatia.spaces.api.SpacesCallingImpl_Factory;
import com.jaltatia.spaces.api.SpacesService;
import com.jaltatia.spaces.api.json.MediaSessionData;
import com.jaltatia.spaces.base.ApplicationCrashedNotifierImpl;
import com.jaltatia.spaces.base.ApplicationCrashedNotifierImpl_Factory;
import com.jaltatia.spaces.base.ApplicationPreferencesRepositoryImpl;
import com.jaltatia.spaces.base.ApplicationPreferencesRepositoryImpl_Factory;
import com.jaltatia.spaces.base.CrashSafeService_MembersInjector;
import com.jaltatia.spaces.base.DebugService;
import com.jaltatia.spaces.base.DebugService_MembersInjector;
import com.jaltatia.spaces.base.UserPreferencesRepositoryImpl;
import com.jaltatia.spaces.base.UserPreferencesRepositoryImpl_Factory;
import com.jaltatia.spaces.calendar.CalendarEventBroadcastReceiver;
import com.jaltatia.spaces.calendar.CalendarEventBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.calendar.CopyCalendarEventLocationBroadcastReceiver;
import com.jaltatia.spaces.calendar.CopyCalendarEventLocationBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.calendar.DismissCalendarEventBroadcastReceiver;
import com.jaltatia.spaces.calendar.DismissCalendarEventBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.calendar.SnoozeCalendarEventBroadcastReceiver;
import com.jaltatia.spaces.calendar.SnoozeCalendarEventBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.call.CallConnectionService;
import com.jaltatia.spaces.call.CallConnectionService_MembersInjector;
import com.jaltatia.spaces.call.CallDeclinedBroadcastReceiver;
import com.jaltatia.spaces.call.CallDeclinedBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.call.CallManagerImpl;
import com.jaltatia.spaces.call.CallManagerImpl_Factory;
import com.jaltatia.spaces.call.DtmfTonePlayer;
import com.jaltatia.spaces.call.PhoneCallMakerImpl;
import com.jaltatia.spaces.call.PhoneCallMakerImpl_Factory;
import com.jaltatia.spaces.call.RingbackTonePlayerImpl;
import com.jaltatia.spaces.call.RingbackTonePlayerImpl_Factory;
import com.jaltatia.spaces.call.TelecomManagerFacade;
import com.jaltatia.spaces.conference.model.ActiveCallNotifierImpl;
import com.jaltatia.spaces.conference.model.ActiveCallNotifierImpl_Factory;
import com.jaltatia.spaces.conference.model.AudioDeviceManagerImpl;
import com.jaltatia.spaces.conference.model.AudioDeviceManagerImpl_Factory;
import com.jaltatia.spaces.conference.model.ConferenceFactory;
import com.jaltatia.spaces.conference.model.ConferenceFactory_Factory;
import com.jaltatia.spaces.conference.model.ConferenceManagerImpl;
import com.jaltatia.spaces.conference.model.ConferenceManagerImpl_Factory;
import com.jaltatia.spaces.conference.model.ConferenceService;
import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl;
import com.jaltatia.spaces.conference.model.ExternalPresentationFactory;
import com.jaltatia.spaces.conference.model.ConferenceService_MembersInjector;
import com.jaltatia.spaces.conference.ui.AbstractConferenceFragment_MembersInjector;
import com.jaltatia.spaces.conference.ui.AuraCallFragment;
import com.jaltatia.spaces.conference.ui.AuraCallViewModel;
import com.jaltatia.spaces.conference.ui.AuraCallViewModel_Factory;
import com.jaltatia.spaces.conference.ui.ConferenceActionsBroadcastReceiver;
import com.jaltatia.spaces.conference.ui.ConferenceActionsBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.conference.ui.ConferenceFragment;
import com.jaltatia.spaces.conference.ui.ConferenceFragment_MembersInjector;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory;
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory_Factory;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsActivity;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsActivity_MembersInjector;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMainFragment;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMainFragment_MembersInjector;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsMaxVideoResolutionFragment;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsVideoLayoutFragment;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsViewModel;
import com.jaltatia.spaces.conference.ui.ConferenceMoreOptionsViewModel_Factory;
import com.jaltatia.spaces.conference.ui.DisplayControlsBottomSheetFragment;
import com.jaltatia.spaces.conference.ui.DisplayControlsBottomSheetFragment_MembersInjector;
import com.jaltatia.spaces.conference.ui.InConferenceDialogFragment_MembersInjector;
import com.jaltatia.spaces.conference.ui.InConferenceMissingCameraPermissionDialogFragment;
import com.jaltatia.spaces.conference.ui.MinimizedConferenceViewModel;
import com.jaltatia.spaces.conference.ui.MinimizedConferenceViewModel_Factory;
import com.jaltatia.spaces.conference.ui.PreMeetingJoinFragment;
import com.jaltatia.spaces.conference.ui.PreMeetingJoinViewModel;
import com.jaltatia.spaces.conference.ui.PreMeetingJoinViewModel_Factory;
import com.jaltatia.spaces.device.DeviceCapabilitiesImpl;
import com.jaltatia.spaces.device.DeviceCapabilitiesImpl_Factory;
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.spaces.model.CurrentUserManagerImpl;
import com.jaltatia.spaces.model.CurrentUserManagerImpl_Factory;
import com.jaltatia.spaces.model.PushNotificationManagerImpl;
import com.jaltatia.spaces.model.PushNotificationManagerImpl_Factory;
import com.jaltatia.spaces.model.attachment.AttachmentDownloader;
import com.jaltatia.spaces.model.attachment.AttachmentDownloader_Factory;
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker;
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker_Factory;
import com.jaltatia.spaces.model.attachment.SaveWhiteboardInSpaceWorker_Factory_Impl;
import com.jaltatia.spaces.model.auth.AuthorizationService;
import com.jaltatia.spaces.model.auth.OAuth2Controller;
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl;
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl_Factory;
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator;
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator_Factory;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec;
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec_Factory;
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl;
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl_Factory;
import com.jaltatia.spaces.model.external.ReceiverPackageTracking;
import com.jaltatia.spaces.model.external.ReceiverPackageTracking_MembersInjector;
import com.jaltatia.spaces.model.notification.FirebaseMessageReceivingService;
import com.jaltatia.spaces.model.notification.FirebaseMessageReceivingService_MembersInjector;
import com.jaltatia.spaces.model.notification.FirebaseModule_FirebaseMessageReceivingService;
import com.jaltatia.spaces.model.notification.MessageNotificationProcessorImpl;
import com.jaltatia.spaces.model.notification.MessageNotificationProcessorImpl_Factory;
import com.jaltatia.spaces.model.notification.PushNotificationProcessorImpl;
import com.jaltatia.spaces.model.notification.PushNotificationProcessorImpl_Factory;
import com.jaltatia.spaces.platform.AudioDeviceManager;
import com.jaltatia.spaces.platform.MediaStateManagerWrapper;
import com.jaltatia.spaces.platform.MediaStateManagerWrapper_Factory;
import com.jaltatia.spaces.platform.MeetingBroadcaster;
import com.jaltatia.spaces.platform.ScreenRotationNotifierImpl;
import com.jaltatia.spaces.platform.ScreenRotationNotifierImpl_Factory;
import com.jaltatia.spaces.platform.UserOverrideableFeature;
import com.jaltatia.spaces.ui.AbstractMeetingTabFragment_MembersInjector;
import com.jaltatia.spaces.ui.AbstractPreMeetingFragment_MembersInjector;
import com.jaltatia.spaces.ui.AbstractSignInActivity_MembersInjector;
import com.jaltatia.spaces.ui.AbstractSpaceActivity_MembersInjector;
import com.jaltatia.spaces.ui.AbstractTabFragment_MembersInjector;
import com.jaltatia.spaces.ui.AccountFragment;
import com.jaltatia.spaces.ui.AccountFragment_MembersInjector;
import com.jaltatia.spaces.ui.ActivityLifecycleTracker;
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl;
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl_Factory;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserverImpl;
import com.jaltatia.spaces.ui.ApplicationLifecycleObserverImpl_Factory;
import com.jaltatia.spaces.ui.AudioDevicesDialogFragment;
import com.jaltatia.spaces.ui.AudioDevicesDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.AudioDevicesDialogViewModel;
import com.jaltatia.spaces.ui.AudioDevicesDialogViewModel_Factory;
import com.jaltatia.spaces.ui.BaseChatFragment_MembersInjector;
import com.jaltatia.spaces.ui.ClientSettingSelectorFragment;
import com.jaltatia.spaces.ui.ConferenceActivity;
import com.jaltatia.spaces.ui.ConferenceActivity_MembersInjector;
import com.jaltatia.spaces.ui.ConferenceViewModel;
import com.jaltatia.spaces.ui.ConferenceViewModel_Factory;
import com.jaltatia.spaces.ui.CreateTaskActivity;
import com.jaltatia.spaces.ui.CreateTaskActivity_MembersInjector;
import com.jaltatia.spaces.ui.CreateTaskViewModel;
import com.jaltatia.spaces.ui.CreateTaskViewModel_Factory;
import com.jaltatia.spaces.ui.DeploymentSelectorFragment;
import com.jaltatia.spaces.ui.DeveloperToolsFragment;
import com.jaltatia.spaces.ui.DeveloperToolsFragment_MembersInjector;
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment;
import com.jaltatia.spaces.ui.EndCurrentCallDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.IncomingCallActivity;
import com.jaltatia.spaces.ui.IncomingCallActivity_MembersInjector;
import com.jaltatia.spaces.ui.JoinByPhoneActivity;
import com.jaltatia.spaces.ui.JoinByPhoneActivity_MembersInjector;
import com.jaltatia.spaces.ui.JoinByPhoneViewModel;
import com.jaltatia.spaces.ui.JoinByPhoneViewModel_Factory;
import com.jaltatia.spaces.ui.MainActivity;
import com.jaltatia.spaces.ui.MainActivityViewModel;
import com.jaltatia.spaces.ui.MainActivityViewModel_Factory;
import com.jaltatia.spaces.ui.MainActivity_MembersInjector;
import com.jaltatia.spaces.ui.MeetingsViewModel;
import com.jaltatia.spaces.ui.MeetingsViewModel_Factory;
import com.jaltatia.spaces.ui.NetworkErrorDialogFragment;
import com.jaltatia.spaces.ui.NetworkErrorDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.NewDirectActivity;
import com.jaltatia.spaces.ui.NewDirectActivity_MembersInjector;
import com.jaltatia.spaces.ui.NewDirectViewModel;
import com.jaltatia.spaces.ui.NewDirectViewModel_Factory;
import com.jaltatia.spaces.ui.PinSpaceDialogFragment;
import com.jaltatia.spaces.ui.PinSpaceDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.PreferencesMainFragment;
import com.jaltatia.spaces.ui.PreferencesMainFragment_MembersInjector;
import com.jaltatia.spaces.ui.SettingSelectorFragment_MembersInjector;
import com.jaltatia.spaces.ui.SpacesJoinPairingCodeActivity;
import com.jaltatia.spaces.ui.SpacesJoinPairingCodeActivity_MembersInjector;
import com.jaltatia.spaces.ui.StartingActivity;
import com.jaltatia.spaces.ui.StartingActivity_MembersInjector;
import com.jaltatia.spaces.ui.UserSettingsActivity;
import com.jaltatia.spaces.ui.UserSettingsActivity_MembersInjector;
import com.jaltatia.spaces.ui.UserSettingsViewModel;
import com.jaltatia.spaces.ui.UserSettingsViewModel_Factory;
import com.jaltatia.spaces.ui.WaitingRoomFragment;
import com.jaltatia.spaces.ui.WaitingRoomFragment_MembersInjector;
import com.jaltatia.spaces.ui.WaitingRoomSpaceActionsDialogFragment;
import com.jaltatia.spaces.ui.WaitingRoomSpaceActionsDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.WaitingRoomViewModel;
import com.jaltatia.spaces.ui.WaitingRoomViewModel_Factory;
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment;
import com.jaltatia.spaces.ui.attachment.FilePreviewFragment_MembersInjector;
import com.jaltatia.spaces.ui.attachment.FilePreviewViewModel;
import com.jaltatia.spaces.ui.attachment.FilePreviewViewModel_Factory;
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity;
import com.jaltatia.spaces.ui.attachment.VideoPlayerActivity_MembersInjector;
import com.jaltatia.spaces.ui.auth.AbstractAuthResultActivity_MembersInjector;
import com.jaltatia.spaces.ui.auth.AuthCanceledActivity;
import com.jaltatia.spaces.ui.auth.AuthCompleteActivity;
import com.jaltatia.spaces.ui.auth.OAuthModule_AuthCanceledActivity;
import com.jaltatia.spaces.ui.auth.OAuthModule_AuthCompleteActivity;
import com.jaltatia.spaces.ui.calendar.CalendarItemActivity;
import com.jaltatia.spaces.ui.calendar.CalendarItemActivity_MembersInjector;
import com.jaltatia.spaces.ui.calendar.CalendarItemViewModel;
import com.jaltatia.spaces.ui.calendar.CalendarItemViewModel_Factory;
import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment;
import com.jaltatia.spaces.ui.calendar.CalendarItemsFragment_MembersInjector;
import com.jaltatia.spaces.ui.calendar.CalendarViewModel;
import com.jaltatia.spaces.ui.calendar.CalendarViewModel_Factory;
import com.jaltatia.spaces.ui.choosetarget.ChooseDirectSpaceTargetFragment;
import com.jaltatia.spaces.ui.choosetarget.ChooseGroupSpaceTargetFragment;
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivity;
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivity_MembersInjector;
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment;
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.AbstractDashboardFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.AbstractSpacesListFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.BottomNavigationFragment;
import com.jaltatia.spaces.ui.dashboard.BottomNavigationFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.DashboardFragment;
import com.jaltatia.spaces.ui.dashboard.DashboardViewModel;
import com.jaltatia.spaces.ui.dashboard.DashboardViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.DialpadFragment;
import com.jaltatia.spaces.ui.dashboard.DialpadFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.DialpadViewModel;
import com.jaltatia.spaces.ui.dashboard.DialpadViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.DirectSpacesFragment;
import com.jaltatia.spaces.ui.dashboard.DirectSpacesFragment_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.DirectSpacesViewModel;
import com.jaltatia.spaces.ui.dashboard.DirectSpacesViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryFragment;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsActivity;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsActivity_MembersInjector;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsViewModel;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryRecordDetailsViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryViewModel;
import com.jaltatia.spaces.ui.dashboard.GlobalCallHistoryViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.GroupSpacesFragment;
import com.jaltatia.spaces.ui.dashboard.GroupSpacesViewModel;
import com.jaltatia.spaces.ui.dashboard.GroupSpacesViewModel_Factory;
import com.jaltatia.spaces.ui.dashboard.SelectPhoneNumberDialogFragment;
import com.jaltatia.spaces.ui.dashboard.SelectPhoneNumberDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.direct.DirectChatFragment;
import com.jaltatia.spaces.ui.direct.DirectChatTabViewModel;
import com.jaltatia.spaces.ui.direct.DirectChatTabViewModel_Factory;
import com.jaltatia.spaces.ui.direct.DirectMeetingsFragment;
import com.jaltatia.spaces.ui.direct.DirectMembersFragment;
import com.jaltatia.spaces.ui.direct.DirectSpaceActionsDialogFragment;
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity;
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity_MembersInjector;
import com.jaltatia.spaces.ui.direct.DirectSpaceAudioCallDialogFragment;
import com.jaltatia.spaces.ui.direct.DirectSpaceBottomSheetDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.direct.DirectSpaceViewModel;
import com.jaltatia.spaces.ui.direct.DirectSpaceViewModel_Factory;
import com.jaltatia.spaces.ui.group.GroupChatFragment;
import com.jaltatia.spaces.ui.group.GroupChatTabViewModel;
import com.jaltatia.spaces.ui.group.GroupChatTabViewModel_Factory;
import com.jaltatia.spaces.ui.group.GroupMeetingsFragment;
import com.jaltatia.spaces.ui.group.GroupMembersFragment;
import com.jaltatia.spaces.ui.group.GroupPostsFragment;
import com.jaltatia.spaces.ui.group.GroupPostsFragment_MembersInjector;
import com.jaltatia.spaces.ui.group.GroupPostsViewModel;
import com.jaltatia.spaces.ui.group.GroupPostsViewModel_Factory;
import com.jaltatia.spaces.ui.group.GroupSpaceActionsDialogFragment;
import com.jaltatia.spaces.ui.group.GroupSpaceActionsDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.group.GroupSpaceActivity;
import com.jaltatia.spaces.ui.group.GroupSpaceActivity_MembersInjector;
import com.jaltatia.spaces.ui.group.GroupSpaceViewModel;
import com.jaltatia.spaces.ui.group.GroupSpaceViewModel_Factory;
import com.jaltatia.spaces.ui.group.GroupTasksFragment;
import com.jaltatia.spaces.ui.group.GroupTasksFragment_MembersInjector;
import com.jaltatia.spaces.ui.group.GroupTasksViewModel;
import com.jaltatia.spaces.ui.group.GroupTasksViewModel_Factory;
import com.jaltatia.spaces.ui.group.NewGroupActivity;
import com.jaltatia.spaces.ui.group.NewGroupActivity_MembersInjector;
import com.jaltatia.spaces.ui.group.NewGroupViewModel;
import com.jaltatia.spaces.ui.group.NewGroupViewModel_Factory;
import com.jaltatia.spaces.ui.join.JoinMeetingActivity;
import com.jaltatia.spaces.ui.join.JoinMeetingActivity_MembersInjector;
import com.jaltatia.spaces.ui.join.StartingActivityViewModel;
import com.jaltatia.spaces.ui.join.StartingActivityViewModel_Factory;
import com.jaltatia.spaces.ui.keypad.KeypadFragment;
import com.jaltatia.spaces.ui.keypad.KeypadFragment_MembersInjector;
import com.jaltatia.spaces.ui.keypad.KeypadViewModel;
import com.jaltatia.spaces.ui.keypad.KeypadViewModel_Factory;
import com.jaltatia.spaces.ui.notification.NotificationActionBroadcastReceiver;
import com.jaltatia.spaces.ui.notification.NotificationActionBroadcastReceiver_MembersInjector;
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl;
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl_Factory;
import com.jaltatia.spaces.ui.report.SendReportActivity;
import com.jaltatia.spaces.ui.screensharing.OverrideScreenSharingDialogFragment;
import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardClearAllDialog;
import com.jaltatia.spaces.ui.screensharing.whiteboard.WhiteboardTextInputDialogFragment;
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsActivity;
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsFragment;
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsViewModel;
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsViewModel_Factory;
import com.jaltatia.spaces.ui.space.member.AbstractMembersFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment;
import com.jaltatia.spaces.ui.space.member.MemberFilterDialogFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.member.MembersViewModel;
import com.jaltatia.spaces.ui.space.member.MembersViewModel_Factory;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity_MembersInjector;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsGeneralFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMainFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMainFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMaxVideoResolutionFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsMeetingFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsPermissionsFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsPermissionsFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsSecurityFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsSecurityFragment_MembersInjector;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsVideoLayoutFragment;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsViewModel;
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsViewModel_Factory;
import com.jaltatia.spaces.util.HttpLogger;
import com.jaltatia.spaces.worker.SpacesWorkerFactory;
import com.jaltatia.spaces.worker.SpacesWorkerFactory_Factory;
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker;
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker_Factory;
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker_Factory_Impl;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.zang.spaces.ScrMainViewModel;
import io.zang.spaces.ScrMainViewModel_Factory;
import io.zang.spaces.TellAFriendActivity;
import io.zang.spaces.TellAFriendActivity_MembersInjector;
import io.zang.spaces.api.LoganAPI;
import io.zang.spaces.api.LoganAPI_Factory;
import io.zang.spaces.api.LoganEndpoints;
import io.zang.spaces.api.LoganEndpoints_Factory;
import io.zang.spaces.oauth.OAuthModule_ScrOAuth;
import io.zang.spaces.oauth.ScrOAuth;
import io.zang.spaces.oauth.ScrOAuth_MembersInjector;
import io.zang.spaces.util.NetworkStatusMonitorImpl;
import io.zang.spaces.util.NetworkStatusMonitorImpl_Factory;

import java.net.CookieHandler;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Object graph for the application. Each binding is held as a Provider and built lazily on its
 * first get(). Bindings wrapped in DoubleCheck.provider are created once and shared for the life
 * of this component. All other bindings build a new object on every get(). The inner
 * *SubcomponentImpl classes fill in the members of activities, fragments, services and receivers,
 * and they reuse the singletons held here.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  private final AndroidManagersModule androidManagersModule;

  private final ApplicationModule applicationModule;

  private final NetworkModule networkModule;

  private final DtmfTonePlayerModule dtmfTonePlayerModule;

  private final MpaasModule mpaasModule;

  private final PlatformModule platformModule;

  private final UserOverrideableFeaturesModule userOverrideableFeaturesModule;

  private Provider<BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent.Factory> receiverPackageTrackingSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent.Factory> calendarEventBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent.Factory> callDeclinedBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent.Factory> conferenceActionsBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent.Factory> copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent.Factory> dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent.Factory> notificationActionBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent.Factory> snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent.Factory> waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.Factory> joinMeetingActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent.Factory> joinByPhoneActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent.Factory> spaceSettingsActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent.Factory> directSpaceActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent.Factory> groupSpaceActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent.Factory> newDirectActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent.Factory> newDirectActivity2SubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent.Factory> newGroupActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent.Factory> createTaskActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent.Factory> createTaskActivity2SubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent.Factory> sendReportActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ScrReport.SendReportActivitySubcomponent.Factory> sendReportActivity2SubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_StartingActivity.StartingActivitySubcomponent.Factory> startingActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent.Factory> tellAFriendActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent.Factory> userSettingsActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent.Factory> conferenceActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent.Factory> incomingCallActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent.Factory> conferenceMoreOptionsActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent.Factory> meetingDetailsActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent.Factory> calendarItemActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent.Factory> chooseTargetActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent.Factory> globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent.Factory> spacesJoinPairingCodeActivitySubcomponentFactoryProvider;

  private Provider<MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Factory> videoPlayerActivitySubcomponentFactoryProvider;

  private Provider<ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.Factory> conferenceServiceSubcomponentFactoryProvider;

  private Provider<ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent.Factory> waitingRoomServiceSubcomponentFactoryProvider;

  private Provider<OAuthModule_ScrOAuth.ScrOAuthSubcomponent.Factory> scrOAuthSubcomponentFactoryProvider;

  private Provider<FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent.Factory> firebaseMessageReceivingServiceSubcomponentFactoryProvider;

  private Provider<CallModule_CallConnectionService.CallConnectionServiceSubcomponent.Factory> callConnectionServiceSubcomponentFactoryProvider;

  private Provider<DebugServiceModule_DebugService.DebugServiceSubcomponent.Factory> debugServiceSubcomponentFactoryProvider;

  private Provider<OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent.Factory> authCompleteActivitySubcomponentFactoryProvider;

  private Provider<OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent.Factory> authCanceledActivitySubcomponentFactoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<LoganEndpoints> loganEndpointsProvider;

  private Provider<OkHttpAuthenticator> okHttpAuthenticatorProvider;

  private Provider<HttpLogger> provideSpacesApiHttpLoggerProvider;

  private Provider<OkHttpClient> provideSpacesApiOkHttpClientProvider;

  private Provider<Executor> provideRetrofitExecutorProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<SpacesService> provideSpacesServiceProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<OkHttpClient> provideFilesOkHttpClientProvider;

  private Provider<ConferenceServiceControllerImpl> provideConferenceServiceControllerImplProvider;

  private Provider<CookieHandler> provideCookieHandlerProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<PowerManager> providePowerManagerProvider;

  private Provider<NetworkStatusMonitorImpl> networkStatusMonitorImplProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<WebSocket.Factory> provideWebSocketFactoryProvider;

  private Provider<ConferenceFactory> conferenceFactoryProvider;

  private Provider<ConferenceManagerImpl> conferenceManagerImplProvider;

  private Provider<JsonAdapter<MediaSessionData>> provideMediaSessionDataJsonAdapterProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<EquinoxPackageDetectorImpl> equinoxPackageDetectorImplProvider;

  private Provider<PushNotificationManagerImpl> pushNotificationManagerImplProvider;

  private Provider<LoganAPI> loganAPIProvider;

  private Provider<CoroutineDispatcher> provideSpacesWebsocketCoroutineDispatcherProvider;

  private Provider<Lifecycle> provideProcessLifecycleProvider;

  private Provider<SpacesApiWebSocketFactory> spacesApiWebSocketFactoryProvider;

  private Provider<HttpLogger> provideAccountsApiHttpLoggerProvider;

  private Provider<OkHttpClient> provideAccountsApiOkHttpClientProvider;

  private Provider<AuthorizationService> provideAuthorizationServiceProvider;

  private Provider<SpacesOAuth2ServerSpec> spacesOAuth2ServerSpecProvider;

  private Provider<OAuthTokenCacheImpl> oAuthTokenCacheImplProvider;

  private Provider<CurrentUserManagerImpl> currentUserManagerImplProvider;

  private Provider<ApplicationLifecycleObserverImpl> applicationLifecycleObserverImplProvider;

  private Provider<UserPreferencesRepositoryImpl> userPreferencesRepositoryImplProvider;

  private Provider<NotificationManagerCompat> provideNotificationManagerCompatProvider;

  private Provider<CoroutineScope> provideApplicationCoroutineScopeProvider;

  private Provider<SpacesCallingImpl> spacesCallingImplProvider;

  private Provider<DeviceCapabilitiesImpl> deviceCapabilitiesImplProvider;

  private Provider<ApplicationPreferencesRepositoryImpl> applicationPreferencesRepositoryImplProvider;

  private Provider<UserOverrideableFeature> provideTelecomManagerFeatureProvider;

  private Provider<TelecomManager> provideTelecomManagerProvider;

  private Provider<UserOverrideableFeature> provideAudioDeviceManagerFeatureProvider;

  private Provider<AudioDeviceManager> provideAudioDeviceManagerProvider;

  private Provider<TelecomManagerFacade> provideTelecomManagerFacadeProvider;

  private Provider<NotificationRaiserImpl> notificationRaiserImplProvider;

  private Provider<ActiveCallNotifierImpl> activeCallNotifierImplProvider;

  private Provider<RingbackTonePlayerImpl> ringbackTonePlayerImplProvider;

  private Provider<MeetingBroadcaster> provideMeetingBroadcasterProvider;

  private Provider<CallManagerImpl> callManagerImplProvider;

  private Provider<ClipboardManager> provideClipboardManagerProvider;

  private Provider<com.jaltatia.spaces.base.NetworkStatusMonitorImpl> networkStatusMonitorImpl2Provider;

  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<StartingActivityViewModel> startingActivityViewModelProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<PhoneCallMakerImpl> phoneCallMakerImplProvider;

  private Provider<DialpadViewModel> dialpadViewModelProvider;

  private Provider<CoroutineDispatcher> provideIOCoroutineDispatcherProvider;

  private Provider<ConferenceViewModel> conferenceViewModelProvider;

  private Provider<NewDirectViewModel> newDirectViewModelProvider;

  private Provider<DirectSpaceViewModel> directSpaceViewModelProvider;

  private Provider<DirectChatTabViewModel> directChatTabViewModelProvider;

  private Provider<MeetingsViewModel> meetingsViewModelProvider;

  private Provider<GroupSpaceViewModel> groupSpaceViewModelProvider;

  private Provider<GroupChatTabViewModel> groupChatTabViewModelProvider;

  private Provider<GroupPostsViewModel> groupPostsViewModelProvider;

  private Provider<GroupTasksViewModel> groupTasksViewModelProvider;

  private Provider<CoroutineDispatcher> provideDefaultCoroutineDispatcherProvider;

  private Provider<NewGroupViewModel> newGroupViewModelProvider;

  private Provider<App> provideSpacesApplicationProvider;

  private Provider<AttachmentDownloader> attachmentDownloaderProvider;

  private Provider<FilePreviewViewModel> filePreviewViewModelProvider;

  private Provider<UserSettingsViewModel> userSettingsViewModelProvider;

  private Provider<AudioDevicesDialogViewModel> audioDevicesDialogViewModelProvider;

  private Provider<WaitingRoomViewModel> waitingRoomViewModelProvider;

  private Provider<MembersViewModel> membersViewModelProvider;

  private Provider<MeetingDetailsViewModel> meetingDetailsViewModelProvider;

  private Provider<SpaceSettingsViewModel> spaceSettingsViewModelProvider;

  private Provider<DtmfTonePlayer> provideDtmfTonesPlayerProvider;

  private Provider<com.jaltatia.android.spaces.utilities.HttpLogger> provideMpaasApiHttpLoggerProvider;

  private Provider<com.jaltatia.android.spaces.mpaas.MpaasApiFactory> provideMpaasApiFactoryProvider;

  private Provider<ScreenRotationNotifierImpl> screenRotationNotifierImplProvider;

  private Provider<ExternalPresentationFactory> provideExternalPresentationFactoryProvider;

  private Provider<KeypadViewModel> keypadViewModelProvider;

  private Provider<CreateTaskViewModel> createTaskViewModelProvider;

  private Provider<GlobalCallHistoryViewModel> globalCallHistoryViewModelProvider;

  private Provider<GlobalCallHistoryRecordDetailsViewModel> globalCallHistoryRecordDetailsViewModelProvider;

  private Provider<DirectSpacesViewModel> directSpacesViewModelProvider;

  private Provider<GroupSpacesViewModel> groupSpacesViewModelProvider;

  private Provider<DashboardViewModel> dashboardViewModelProvider;

  private Provider<JoinByPhoneViewModel> joinByPhoneViewModelProvider;

  private Provider<CalendarViewModel> calendarViewModelProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CalendarItemViewModel> calendarItemViewModelProvider;

  private Provider<AuraCallViewModel> auraCallViewModelProvider;

  private Provider<PreMeetingJoinViewModel> preMeetingJoinViewModelProvider;

  private Provider<ConferenceMoreOptionsViewModel> conferenceMoreOptionsViewModelProvider;

  private Provider<MinimizedConferenceViewModel> minimizedConferenceViewModelProvider;

  private Provider<ScrMainViewModel> scrMainViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<ConferenceHostFactory> conferenceHostFactoryProvider;

  private Provider<Executor> provideDefaultExecutorProvider;

  private Provider<ActivityLifecycleTrackerImpl> activityLifecycleTrackerImplProvider;

  private Provider<MediaStateManagerWrapper> mediaStateManagerWrapperProvider;

  private Provider<AudioManager> provideAudioManagerProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<AudioDeviceManagerImpl> audioDeviceManagerImplProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<ApplicationCrashedNotifierImpl> applicationCrashedNotifierImplProvider;

  private Provider<PushNotificationProcessorImpl> pushNotificationProcessorImplProvider;

  private Provider<MessageNotificationProcessorImpl> messageNotificationProcessorImplProvider;

  private Provider<OAuth2Controller> provideOptionalOAuth2ControllerProvider;

  private Provider<CoroutineDispatcher> provideMainCoroutineDispatcherProvider;

  private Provider<SendMessageWorker.Factory> sendMessageWorkerFactoryProvider;

  private Provider<SaveWhiteboardInSpaceWorker.Factory> saveWhiteboardInSpaceWorkerFactoryProvider;

  private Provider<SpacesWorkerFactory> spacesWorkerFactoryProvider;

  private DaggerApplicationComponent(AndroidManagersModule androidManagersModuleParam, ApplicationModule applicationModuleParam, NetworkModule networkModuleParam, DtmfTonePlayerModule dtmfTonePlayerModuleParam, MpaasModule mpaasModuleParam, PlatformModule platformModuleParam, UserOverrideableFeaturesModule userOverrideableFeaturesModuleParam) {
    this.androidManagersModule = androidManagersModuleParam;
    this.applicationModule = applicationModuleParam;
    this.networkModule = networkModuleParam;
    this.dtmfTonePlayerModule = dtmfTonePlayerModuleParam;
    this.mpaasModule = mpaasModuleParam;
    this.platformModule = platformModuleParam;
    this.userOverrideableFeaturesModule = userOverrideableFeaturesModuleParam;
    initialize(androidManagersModuleParam, applicationModuleParam, networkModuleParam, dtmfTonePlayerModuleParam, mpaasModuleParam, platformModuleParam, userOverrideableFeaturesModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(42).put(ReceiverPackageTracking.class, (Provider) receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) authCanceledActivitySubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AndroidManagersModule androidManagersModuleParam, final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam, final DtmfTonePlayerModule dtmfTonePlayerModuleParam, final MpaasModule mpaasModuleParam, final PlatformModule platformModuleParam, final UserOverrideableFeaturesModule userOverrideableFeaturesModuleParam) {
    this.receiverPackageTrackingSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent.Factory get() {
        return new ReceiverPackageTrackingSubcomponentFactory();
      }
    };
    this.calendarEventBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent.Factory get() {
        return new CalendarEventBroadcastReceiverSubcomponentFactory();
      }
    };
    this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent.Factory get() {
        return new CallDeclinedBroadcastReceiverSubcomponentFactory();
      }
    };
    this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent.Factory get() {
        return new ConferenceActionsBroadcastReceiverSubcomponentFactory();
      }
    };
    this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent.Factory get() {
        return new CopyCalendarEventLocationBroadcastReceiverSubcomponentFactory();
      }
    };
    this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent.Factory get() {
        return new DismissCalendarEventBroadcastReceiverSubcomponentFactory();
      }
    };
    this.notificationActionBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent.Factory get() {
        return new NotificationActionBroadcastReceiverSubcomponentFactory();
      }
    };
    this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent.Factory get() {
        return new SnoozeCalendarEventBroadcastReceiverSubcomponentFactory();
      }
    };
    this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent.Factory get() {
        return new WaitingRoomActionsBroadcastReceiverSubcomponentFactory();
      }
    };
    this.joinMeetingActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.Factory get() {
        return new JoinMeetingActivitySubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_MainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_MainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.joinByPhoneActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent.Factory get() {
        return new JoinByPhoneActivitySubcomponentFactory();
      }
    };
    this.spaceSettingsActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent.Factory get() {
        return new SpaceSettingsActivitySubcomponentFactory();
      }
    };
    this.directSpaceActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent.Factory get() {
        return new DirectSpaceActivitySubcomponentFactory();
      }
    };
    this.groupSpaceActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent.Factory get() {
        return new GroupSpaceActivitySubcomponentFactory();
      }
    };
    this.newDirectActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent.Factory get() {
        return new NewDirectActivitySubcomponentFactory();
      }
    };
    this.newDirectActivity2SubcomponentFactoryProvider = new Provider<MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent.Factory get() {
        return new NewDirectActivity2SubcomponentFactory();
      }
    };
    this.newGroupActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent.Factory get() {
        return new NewGroupActivitySubcomponentFactory();
      }
    };
    this.createTaskActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent.Factory get() {
        return new CreateTaskActivitySubcomponentFactory();
      }
    };
    this.createTaskActivity2SubcomponentFactoryProvider = new Provider<MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent.Factory get() {
        return new CreateTaskActivity2SubcomponentFactory();
      }
    };
    this.sendReportActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent.Factory get() {
        return new SendReportActivitySubcomponentFactory();
      }
    };
    this.sendReportActivity2SubcomponentFactoryProvider = new Provider<MainActivitiesModule_ScrReport.SendReportActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ScrReport.SendReportActivitySubcomponent.Factory get() {
        return new SendReportActivity2SubcomponentFactory();
      }
    };
    this.startingActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_StartingActivity.StartingActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_StartingActivity.StartingActivitySubcomponent.Factory get() {
        return new StartingActivitySubcomponentFactory();
      }
    };
    this.tellAFriendActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent.Factory get() {
        return new TellAFriendActivitySubcomponentFactory();
      }
    };
    this.userSettingsActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent.Factory get() {
        return new UserSettingsActivitySubcomponentFactory();
      }
    };
    this.conferenceActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent.Factory get() {
        return new ConferenceActivitySubcomponentFactory();
      }
    };
    this.incomingCallActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent.Factory get() {
        return new IncomingCallActivitySubcomponentFactory();
      }
    };
    this.conferenceMoreOptionsActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent.Factory get() {
        return new ConferenceMoreOptionsActivitySubcomponentFactory();
      }
    };
    this.meetingDetailsActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent.Factory get() {
        return new MeetingDetailsActivitySubcomponentFactory();
      }
    };
    this.calendarItemActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent.Factory get() {
        return new CalendarItemActivitySubcomponentFactory();
      }
    };
    this.chooseTargetActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent.Factory get() {
        return new ChooseTargetActivitySubcomponentFactory();
      }
    };
    this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent.Factory get() {
        return new GlobalCallHistoryRecordDetailsActivitySubcomponentFactory();
      }
    };
    this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent.Factory get() {
        return new SpacesJoinPairingCodeActivitySubcomponentFactory();
      }
    };
    this.videoPlayerActivitySubcomponentFactoryProvider = new Provider<MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Factory>() {
      @Override
      public MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Factory get() {
        return new VideoPlayerActivitySubcomponentFactory();
      }
    };
    this.conferenceServiceSubcomponentFactoryProvider = new Provider<ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.Factory>() {
      @Override
      public ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.Factory get() {
        return new ConferenceServiceSubcomponentFactory();
      }
    };
    this.waitingRoomServiceSubcomponentFactoryProvider = new Provider<ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent.Factory>() {
      @Override
      public ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent.Factory get() {
        return new WaitingRoomServiceSubcomponentFactory();
      }
    };
    this.scrOAuthSubcomponentFactoryProvider = new Provider<OAuthModule_ScrOAuth.ScrOAuthSubcomponent.Factory>() {
      @Override
      public OAuthModule_ScrOAuth.ScrOAuthSubcomponent.Factory get() {
        return new ScrOAuthSubcomponentFactory();
      }
    };
    this.firebaseMessageReceivingServiceSubcomponentFactoryProvider = new Provider<FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent.Factory>() {
      @Override
      public FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent.Factory get() {
        return new FirebaseMessageReceivingServiceSubcomponentFactory();
      }
    };
    this.callConnectionServiceSubcomponentFactoryProvider = new Provider<CallModule_CallConnectionService.CallConnectionServiceSubcomponent.Factory>() {
      @Override
      public CallModule_CallConnectionService.CallConnectionServiceSubcomponent.Factory get() {
        return new CallConnectionServiceSubcomponentFactory();
      }
    };
    this.debugServiceSubcomponentFactoryProvider = new Provider<DebugServiceModule_DebugService.DebugServiceSubcomponent.Factory>() {
      @Override
      public DebugServiceModule_DebugService.DebugServiceSubcomponent.Factory get() {
        return new DebugServiceSubcomponentFactory();
      }
    };
    this.authCompleteActivitySubcomponentFactoryProvider = new Provider<OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent.Factory>() {
      @Override
      public OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent.Factory get() {
        return new AuthCompleteActivitySubcomponentFactory();
      }
    };
    this.authCanceledActivitySubcomponentFactoryProvider = new Provider<OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent.Factory>() {
      @Override
      public OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent.Factory get() {
        return new AuthCanceledActivitySubcomponentFactory();
      }
    };
    this.loganAPIProvider = new DelegateFactory<>();
    this.currentUserManagerImplProvider = new DelegateFactory<>();
    this.callManagerImplProvider = new DelegateFactory<>();
    this.conferenceFactoryProvider = new DelegateFactory<>();
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.provideNotificationManagerProvider = AndroidManagersModule_ProvideNotificationManagerFactory.create(androidManagersModuleParam);
    this.loganEndpointsProvider = DoubleCheck.provider(LoganEndpoints_Factory.create(provideContextProvider));
    this.okHttpAuthenticatorProvider = OkHttpAuthenticator_Factory.create((Provider) currentUserManagerImplProvider);
    this.provideSpacesApiHttpLoggerProvider = DoubleCheck.provider(NetworkModule_ProvideSpacesApiHttpLoggerFactory.create(networkModuleParam));
    this.provideSpacesApiOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideSpacesApiOkHttpClientFactory.create(networkModuleParam, okHttpAuthenticatorProvider, provideSpacesApiHttpLoggerProvider));
    this.provideRetrofitExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideRetrofitExecutorFactory.create(applicationModuleParam));
    this.provideMoshiProvider = DoubleCheck.provider(ApplicationModule_ProvideMoshiFactory.create(applicationModuleParam));
    this.provideSpacesServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideSpacesServiceFactory.create(applicationModuleParam, loganEndpointsProvider, provideSpacesApiOkHttpClientProvider, provideRetrofitExecutorProvider, provideMoshiProvider));
    this.provideResourcesProvider = ApplicationModule_ProvideResourcesFactory.create(applicationModuleParam);
    this.provideFilesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideFilesOkHttpClientFactory.create(networkModuleParam));
    this.provideConferenceServiceControllerImplProvider = ConferenceModule_Companion_ProvideConferenceServiceControllerImplFactory.create(provideContextProvider);
    this.provideCookieHandlerProvider = DoubleCheck.provider(AndroidManagersModule_ProvideCookieHandlerFactory.create(androidManagersModuleParam));
    this.provideConnectivityManagerProvider = AndroidManagersModule_ProvideConnectivityManagerFactory.create(androidManagersModuleParam);
    this.providePowerManagerProvider = AndroidManagersModule_ProvidePowerManagerFactory.create(androidManagersModuleParam);
    this.networkStatusMonitorImplProvider = DoubleCheck.provider(NetworkStatusMonitorImpl_Factory.create(provideContextProvider, provideConnectivityManagerProvider, providePowerManagerProvider));
    this.provideOkHttpBuilderProvider = NetworkModule_ProvideOkHttpBuilderFactory.create(networkModuleParam);
    this.provideWebSocketFactoryProvider = NetworkModule_ProvideWebSocketFactoryFactory.create(networkModuleParam, provideOkHttpBuilderProvider);
    this.conferenceManagerImplProvider = DoubleCheck.provider(ConferenceManagerImpl_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider, conferenceFactoryProvider, (Provider) callManagerImplProvider));
    this.provideMediaSessionDataJsonAdapterProvider = DoubleCheck.provider(ApplicationModule_ProvideMediaSessionDataJsonAdapterFactory.create(applicationModuleParam, provideMoshiProvider));
    this.provideContentResolverProvider = ApplicationModule_ProvideContentResolverFactory.create(applicationModuleParam);
    this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam);
    this.providePackageManagerProvider = AndroidManagersModule_ProvidePackageManagerFactory.create(androidManagersModuleParam);
    this.equinoxPackageDetectorImplProvider = DoubleCheck.provider(EquinoxPackageDetectorImpl_Factory.create(provideSharedPreferencesProvider, providePackageManagerProvider));
    this.pushNotificationManagerImplProvider = DoubleCheck.provider(PushNotificationManagerImpl_Factory.create(provideContextProvider, provideContextProvider, provideContentResolverProvider, provideSpacesServiceProvider, loganAPIProvider, (Provider) currentUserManagerImplProvider, (Provider) equinoxPackageDetectorImplProvider));
    DelegateFactory.setDelegate(loganAPIProvider, DoubleCheck.provider(LoganAPI_Factory.create(provideResourcesProvider, provideContextProvider, provideSpacesApiOkHttpClientProvider, provideFilesOkHttpClientProvider, loganEndpointsProvider, provideSpacesServiceProvider, (Provider) conferenceManagerImplProvider, (Provider) currentUserManagerImplProvider, provideMoshiProvider, provideMediaSessionDataJsonAdapterProvider, (Provider) pushNotificationManagerImplProvider)));
    this.provideSpacesWebsocketCoroutineDispatcherProvider = ApplicationModule_ProvideSpacesWebsocketCoroutineDispatcherFactory.create(applicationModuleParam);
    this.provideProcessLifecycleProvider = ApplicationModule_ProvideProcessLifecycleFactory.create(applicationModuleParam);
    this.spacesApiWebSocketFactoryProvider = DoubleCheck.provider(SpacesApiWebSocketFactory_Factory.create((Provider) networkStatusMonitorImplProvider, loganEndpointsProvider, (Provider) conferenceManagerImplProvider, provideSpacesApiOkHttpClientProvider, provideSpacesWebsocketCoroutineDispatcherProvider, provideProcessLifecycleProvider));
    this.provideAccountsApiHttpLoggerProvider = DoubleCheck.provider(NetworkModule_ProvideAccountsApiHttpLoggerFactory.create(networkModuleParam));
    this.provideAccountsApiOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideAccountsApiOkHttpClientFactory.create(networkModuleParam, provideAccountsApiHttpLoggerProvider));
    this.provideAuthorizationServiceProvider = ApplicationModule_ProvideAuthorizationServiceFactory.create(applicationModuleParam, loganEndpointsProvider, provideAccountsApiOkHttpClientProvider, provideRetrofitExecutorProvider, provideMoshiProvider);
    this.spacesOAuth2ServerSpecProvider = DoubleCheck.provider(SpacesOAuth2ServerSpec_Factory.create(loganEndpointsProvider, provideAuthorizationServiceProvider));
    this.oAuthTokenCacheImplProvider = DoubleCheck.provider(OAuthTokenCacheImpl_Factory.create(provideContextProvider));
    DelegateFactory.setDelegate(currentUserManagerImplProvider, DoubleCheck.provider(CurrentUserManagerImpl_Factory.create(provideContextProvider, provideNotificationManagerProvider, provideSpacesServiceProvider, loganAPIProvider, loganEndpointsProvider, (Provider) pushNotificationManagerImplProvider, spacesApiWebSocketFactoryProvider, spacesOAuth2ServerSpecProvider, (Provider) oAuthTokenCacheImplProvider, provideSharedPreferencesProvider)));
    this.applicationLifecycleObserverImplProvider = DoubleCheck.provider(ApplicationLifecycleObserverImpl_Factory.create());
    this.userPreferencesRepositoryImplProvider = DoubleCheck.provider(UserPreferencesRepositoryImpl_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider, (Provider) applicationLifecycleObserverImplProvider));
    this.provideNotificationManagerCompatProvider = AndroidManagersModule_ProvideNotificationManagerCompatFactory.create(androidManagersModuleParam);
    this.provideApplicationCoroutineScopeProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationCoroutineScopeFactory.create(applicationModuleParam));
    this.spacesCallingImplProvider = DoubleCheck.provider(SpacesCallingImpl_Factory.create((Provider) currentUserManagerImplProvider, provideApplicationCoroutineScopeProvider));
    this.deviceCapabilitiesImplProvider = DoubleCheck.provider(DeviceCapabilitiesImpl_Factory.create(provideContextProvider, providePackageManagerProvider));
    this.applicationPreferencesRepositoryImplProvider = DoubleCheck.provider(ApplicationPreferencesRepositoryImpl_Factory.create(provideContextProvider));
    this.provideTelecomManagerFeatureProvider = DoubleCheck.provider(UserOverrideableFeaturesModule_ProvideTelecomManagerFeatureFactory.create(userOverrideableFeaturesModuleParam, provideApplicationCoroutineScopeProvider, (Provider) deviceCapabilitiesImplProvider, (Provider) applicationPreferencesRepositoryImplProvider));
    this.provideTelecomManagerProvider = AndroidManagersModule_ProvideTelecomManagerFactory.create(androidManagersModuleParam);
    this.provideAudioDeviceManagerFeatureProvider = DoubleCheck.provider(UserOverrideableFeaturesModule_ProvideAudioDeviceManagerFeatureFactory.create(userOverrideableFeaturesModuleParam, provideApplicationCoroutineScopeProvider, (Provider) deviceCapabilitiesImplProvider, (Provider) applicationPreferencesRepositoryImplProvider));
    this.provideAudioDeviceManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAudioDeviceManagerFactory.create(applicationModuleParam, provideContextProvider, provideApplicationCoroutineScopeProvider, provideTelecomManagerFeatureProvider, provideAudioDeviceManagerFeatureProvider));
    this.provideTelecomManagerFacadeProvider = DoubleCheck.provider(CallModule_Companion_ProvideTelecomManagerFacadeFactory.create(provideContextProvider, provideTelecomManagerFeatureProvider, provideTelecomManagerProvider, (Provider) callManagerImplProvider, (Provider) currentUserManagerImplProvider, provideAudioDeviceManagerProvider, provideApplicationCoroutineScopeProvider));
    this.notificationRaiserImplProvider = DoubleCheck.provider(NotificationRaiserImpl_Factory.create(provideContextProvider, provideNotificationManagerProvider, providePowerManagerProvider));
    this.activeCallNotifierImplProvider = DoubleCheck.provider(ActiveCallNotifierImpl_Factory.create((Provider) conferenceManagerImplProvider, (Provider) callManagerImplProvider));
    this.ringbackTonePlayerImplProvider = DoubleCheck.provider(RingbackTonePlayerImpl_Factory.create(provideAudioDeviceManagerProvider));
    this.provideMeetingBroadcasterProvider = PlatformModule_ProvideMeetingBroadcasterFactory.create(platformModuleParam, provideContextProvider, provideApplicationCoroutineScopeProvider);
    DelegateFactory.setDelegate(callManagerImplProvider, DoubleCheck.provider(CallManagerImpl_Factory.create((Provider) currentUserManagerImplProvider, (Provider) conferenceManagerImplProvider, (Provider) spacesCallingImplProvider, provideTelecomManagerFacadeProvider, (Provider) notificationRaiserImplProvider, (Provider) activeCallNotifierImplProvider, (Provider) loganAPIProvider, (Provider) ringbackTonePlayerImplProvider, provideMeetingBroadcasterProvider, provideApplicationCoroutineScopeProvider)));
    this.provideClipboardManagerProvider = AndroidManagersModule_ProvideClipboardManagerFactory.create(androidManagersModuleParam);
    this.networkStatusMonitorImpl2Provider = DoubleCheck.provider(com.jaltatia.spaces.base.NetworkStatusMonitorImpl_Factory.create(provideContextProvider, provideConnectivityManagerProvider, providePowerManagerProvider, (Provider) applicationLifecycleObserverImplProvider));
    this.provideWorkManagerProvider = AndroidManagersModule_ProvideWorkManagerFactory.create(androidManagersModuleParam);
    this.startingActivityViewModelProvider = StartingActivityViewModel_Factory.create(provideContextProvider, provideSharedPreferencesProvider, (Provider) currentUserManagerImplProvider, loganAPIProvider);
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create((Provider) userPreferencesRepositoryImplProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider);
    this.phoneCallMakerImplProvider = DoubleCheck.provider(PhoneCallMakerImpl_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider));
    this.dialpadViewModelProvider = DialpadViewModel_Factory.create((Provider) phoneCallMakerImplProvider, provideSharedPreferencesProvider);
    this.provideIOCoroutineDispatcherProvider = ApplicationModule_ProvideIOCoroutineDispatcherFactory.create(applicationModuleParam);
    this.conferenceViewModelProvider = ConferenceViewModel_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider, (Provider) conferenceManagerImplProvider, provideIOCoroutineDispatcherProvider, provideAudioDeviceManagerProvider, provideSharedPreferencesProvider, (Provider) loganAPIProvider, provideWorkManagerProvider);
    this.newDirectViewModelProvider = NewDirectViewModel_Factory.create((Provider) currentUserManagerImplProvider);
    this.directSpaceViewModelProvider = DirectSpaceViewModel_Factory.create(provideResourcesProvider, (Provider) currentUserManagerImplProvider, (Provider) callManagerImplProvider, (Provider) conferenceManagerImplProvider, (Provider) networkStatusMonitorImpl2Provider, loganAPIProvider);
    this.directChatTabViewModelProvider = DirectChatTabViewModel_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, (Provider) conferenceManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.meetingsViewModelProvider = MeetingsViewModel_Factory.create((Provider) conferenceManagerImplProvider, provideSharedPreferencesProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.groupSpaceViewModelProvider = GroupSpaceViewModel_Factory.create(provideResourcesProvider, provideSharedPreferencesProvider, (Provider) currentUserManagerImplProvider, (Provider) callManagerImplProvider, (Provider) conferenceManagerImplProvider, (Provider) networkStatusMonitorImpl2Provider, loganAPIProvider);
    this.groupChatTabViewModelProvider = GroupChatTabViewModel_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, (Provider) conferenceManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.groupPostsViewModelProvider = GroupPostsViewModel_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.groupTasksViewModelProvider = GroupTasksViewModel_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.provideDefaultCoroutineDispatcherProvider = ApplicationModule_ProvideDefaultCoroutineDispatcherFactory.create(applicationModuleParam);
    this.newGroupViewModelProvider = NewGroupViewModel_Factory.create((Provider) currentUserManagerImplProvider, provideResourcesProvider, provideDefaultCoroutineDispatcherProvider);
    this.provideSpacesApplicationProvider = ApplicationModule_ProvideSpacesApplicationFactory.create(applicationModuleParam);
    this.attachmentDownloaderProvider = AttachmentDownloader_Factory.create(provideContextProvider, provideFilesOkHttpClientProvider, (Provider) currentUserManagerImplProvider);
    this.filePreviewViewModelProvider = FilePreviewViewModel_Factory.create(provideSpacesApplicationProvider, attachmentDownloaderProvider, provideWorkManagerProvider);
    this.userSettingsViewModelProvider = UserSettingsViewModel_Factory.create(loganAPIProvider, (Provider) currentUserManagerImplProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) applicationPreferencesRepositoryImplProvider, (Provider) userPreferencesRepositoryImplProvider);
    this.audioDevicesDialogViewModelProvider = AudioDevicesDialogViewModel_Factory.create(provideAudioDeviceManagerProvider);
    this.waitingRoomViewModelProvider = WaitingRoomViewModel_Factory.create((Provider) currentUserManagerImplProvider, provideAudioDeviceManagerProvider);
    this.membersViewModelProvider = MembersViewModel_Factory.create(provideSharedPreferencesProvider, (Provider) conferenceManagerImplProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.meetingDetailsViewModelProvider = MeetingDetailsViewModel_Factory.create(provideSpacesApplicationProvider, (Provider) currentUserManagerImplProvider);
    this.spaceSettingsViewModelProvider = SpaceSettingsViewModel_Factory.create((Provider) currentUserManagerImplProvider, loganAPIProvider);
    this.provideDtmfTonesPlayerProvider = DoubleCheck.provider(DtmfTonePlayerModule_ProvideDtmfTonesPlayerFactory.create(dtmfTonePlayerModuleParam, provideContextProvider, provideApplicationCoroutineScopeProvider));
    this.provideMpaasApiHttpLoggerProvider = DoubleCheck.provider(NetworkModule_ProvideMpaasApiHttpLoggerFactory.create(networkModuleParam));
    this.provideMpaasApiFactoryProvider = DoubleCheck.provider(MpaasModule_ProvideMpaasApiFactoryFactory.create(mpaasModuleParam, provideCookieHandlerProvider, (Provider) networkStatusMonitorImpl2Provider, provideWebSocketFactoryProvider, provideMoshiProvider, provideMpaasApiHttpLoggerProvider));
    this.screenRotationNotifierImplProvider = DoubleCheck.provider(ScreenRotationNotifierImpl_Factory.create(provideContextProvider));
    this.provideExternalPresentationFactoryProvider = ConferenceModule_Companion_ProvideExternalPresentationFactoryFactory.create();
    DelegateFactory.setDelegate(conferenceFactoryProvider, DoubleCheck.provider(ConferenceFactory_Factory.create(provideContextProvider, provideSharedPreferencesProvider, (Provider) currentUserManagerImplProvider, (Provider) conferenceManagerImplProvider, (Provider) provideConferenceServiceControllerImplProvider, provideAudioDeviceManagerProvider, (Provider) deviceCapabilitiesImplProvider, provideDtmfTonesPlayerProvider, provideExternalPresentationFactoryProvider, (Provider) screenRotationNotifierImplProvider, (Provider) loganAPIProvider, (Provider) loganAPIProvider, (Provider) loganAPIProvider, provideMpaasApiFactoryProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) applicationLifecycleObserverImplProvider, loganAPIProvider)));
    this.keypadViewModelProvider = KeypadViewModel_Factory.create(provideDtmfTonesPlayerProvider);
    this.createTaskViewModelProvider = CreateTaskViewModel_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, loganAPIProvider, provideWorkManagerProvider, provideContextProvider, provideResourcesProvider, provideSharedPreferencesProvider);
    this.globalCallHistoryViewModelProvider = GlobalCallHistoryViewModel_Factory.create((Provider) currentUserManagerImplProvider);
    this.globalCallHistoryRecordDetailsViewModelProvider = GlobalCallHistoryRecordDetailsViewModel_Factory.create((Provider) currentUserManagerImplProvider);
    this.directSpacesViewModelProvider = DirectSpacesViewModel_Factory.create((Provider) currentUserManagerImplProvider, (Provider) loganAPIProvider, loganAPIProvider, provideSpacesApplicationProvider);
    this.groupSpacesViewModelProvider = GroupSpacesViewModel_Factory.create((Provider) currentUserManagerImplProvider, (Provider) loganAPIProvider, loganAPIProvider, provideSpacesApplicationProvider);
    this.dashboardViewModelProvider = DashboardViewModel_Factory.create((Provider) currentUserManagerImplProvider, loganAPIProvider, (Provider) phoneCallMakerImplProvider);
    this.joinByPhoneViewModelProvider = JoinByPhoneViewModel_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider);
    this.calendarViewModelProvider = CalendarViewModel_Factory.create((Provider) currentUserManagerImplProvider);
    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam);
    this.calendarItemViewModelProvider = CalendarItemViewModel_Factory.create(provideApplicationProvider, (Provider) currentUserManagerImplProvider);
    this.auraCallViewModelProvider = AuraCallViewModel_Factory.create();
    this.preMeetingJoinViewModelProvider = PreMeetingJoinViewModel_Factory.create((Provider) currentUserManagerImplProvider, provideAudioDeviceManagerProvider);
    this.conferenceMoreOptionsViewModelProvider = ConferenceMoreOptionsViewModel_Factory.create((Provider) conferenceManagerImplProvider, (Provider) currentUserManagerImplProvider);
    this.minimizedConferenceViewModelProvider = MinimizedConferenceViewModel_Factory.create((Provider) conferenceManagerImplProvider);
    this.scrMainViewModelProvider = ScrMainViewModel_Factory.create(provideResourcesProvider, (Provider) currentUserManagerImplProvider);
    this.mapOfClassOfAndProviderOfViewModelProvider = (Provider) MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(35).put(StartingActivityViewModel.class, (Provider) startingActivityViewModelProvider).put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider).put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(ConferenceViewModel.class, (Provider) conferenceViewModelProvider).put(NewDirectViewModel.class, (Provider) newDirectViewModelProvider).put(DirectSpaceViewModel.class, (Provider) directSpaceViewModelProvider).put(DirectChatTabViewModel.class, (Provider) directChatTabViewModelProvider).put(MeetingsViewModel.class, (Provider) meetingsViewModelProvider).put(GroupSpaceViewModel.class, (Provider) groupSpaceViewModelProvider).put(GroupChatTabViewModel.class, (Provider) groupChatTabViewModelProvider).put(GroupPostsViewModel.class, (Provider) groupPostsViewModelProvider).put(GroupTasksViewModel.class, (Provider) groupTasksViewModelProvider).put(NewGroupViewModel.class, (Provider) newGroupViewModelProvider).put(FilePreviewViewModel.class, (Provider) filePreviewViewModelProvider).put(UserSettingsViewModel.class, (Provider) userSettingsViewModelProvider).put(AudioDevicesDialogViewModel.class, (Provider) audioDevicesDialogViewModelProvider).put(WaitingRoomViewModel.class, (Provider) waitingRoomViewModelProvider).put(MembersViewModel.class, (Provider) membersViewModelProvider).put(MeetingDetailsViewModel.class, (Provider) meetingDetailsViewModelProvider).put(SpaceSettingsViewModel.class, (Provider) spaceSettingsViewModelProvider).put(KeypadViewModel.class, (Provider) keypadViewModelProvider).put(CreateTaskViewModel.class, (Provider) createTaskViewModelProvider).put(GlobalCallHistoryViewModel.class, (Provider) globalCallHistoryViewModelProvider).put(GlobalCallHistoryRecordDetailsViewModel.class, (Provider) globalCallHistoryRecordDetailsViewModelProvider).put(DirectSpacesViewModel.class, (Provider) directSpacesViewModelProvider).put(GroupSpacesViewModel.class, (Provider) groupSpacesViewModelProvider).put(DashboardViewModel.class, (Provider) dashboardViewModelProvider).put(JoinByPhoneViewModel.class, (Provider) joinByPhoneViewModelProvider).put(CalendarViewModel.class, (Provider) calendarViewModelProvider).put(CalendarItemViewModel.class, (Provider) calendarItemViewModelProvider).put(AuraCallViewModel.class, (Provider) auraCallViewModelProvider).put(PreMeetingJoinViewModel.class, (Provider) preMeetingJoinViewModelProvider).put(ConferenceMoreOptionsViewModel.class, (Provider) conferenceMoreOptionsViewModelProvider).put(MinimizedConferenceViewModel.class, (Provider) minimizedConferenceViewModelProvider).put(ScrMainViewModel.class, (Provider) scrMainViewModelProvider).build();
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.conferenceHostFactoryProvider = ConferenceHostFactory_Factory.create((Provider) networkStatusMonitorImpl2Provider, (Provider) deviceCapabilitiesImplProvider, (Provider) viewModelFactoryProvider, (Provider) currentUserManagerImplProvider);
    this.provideDefaultExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideDefaultExecutorFactory.create(applicationModuleParam));
    this.activityLifecycleTrackerImplProvider = DoubleCheck.provider(ActivityLifecycleTrackerImpl_Factory.create());
    this.mediaStateManagerWrapperProvider = MediaStateManagerWrapper_Factory.create(provideContextProvider, provideAudioDeviceManagerProvider);
    this.provideAudioManagerProvider = AndroidManagersModule_ProvideAudioManagerFactory.create(androidManagersModuleParam);
    this.provideBluetoothAdapterProvider = AndroidManagersModule_ProvideBluetoothAdapterFactory.create(androidManagersModuleParam);
    this.audioDeviceManagerImplProvider = DoubleCheck.provider(AudioDeviceManagerImpl_Factory.create(provideAudioManagerProvider, provideBluetoothAdapterProvider, provideContextProvider));
    this.provideWifiManagerProvider = AndroidManagersModule_ProvideWifiManagerFactory.create(androidManagersModuleParam);
    this.applicationCrashedNotifierImplProvider = DoubleCheck.provider(ApplicationCrashedNotifierImpl_Factory.create());
    this.pushNotificationProcessorImplProvider = DoubleCheck.provider(PushNotificationProcessorImpl_Factory.create(provideContextProvider, (Provider) activityLifecycleTrackerImplProvider, (Provider) currentUserManagerImplProvider, (Provider) notificationRaiserImplProvider));
    this.messageNotificationProcessorImplProvider = DoubleCheck.provider(MessageNotificationProcessorImpl_Factory.create(provideContextProvider, (Provider) currentUserManagerImplProvider, loganAPIProvider, (Provider) equinoxPackageDetectorImplProvider, (Provider) activityLifecycleTrackerImplProvider, (Provider) notificationRaiserImplProvider, (Provider) userPreferencesRepositoryImplProvider));
    this.provideOptionalOAuth2ControllerProvider = ApplicationModule_ProvideOptionalOAuth2ControllerFactory.create(applicationModuleParam, (Provider) currentUserManagerImplProvider);
    this.provideMainCoroutineDispatcherProvider = ApplicationModule_ProvideMainCoroutineDispatcherFactory.create(applicationModuleParam);
    this.sendMessageWorkerFactoryProvider = SendMessageWorker_Factory_Impl.create(SendMessageWorker_Factory.create((Provider) currentUserManagerImplProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) notificationRaiserImplProvider, (Provider) applicationLifecycleObserverImplProvider, provideWorkManagerProvider, provideMainCoroutineDispatcherProvider));
    this.saveWhiteboardInSpaceWorkerFactoryProvider = SaveWhiteboardInSpaceWorker_Factory_Impl.create(SaveWhiteboardInSpaceWorker_Factory.create((Provider) conferenceManagerImplProvider, (Provider) currentUserManagerImplProvider, provideWorkManagerProvider));
    this.spacesWorkerFactoryProvider = SpacesWorkerFactory_Factory.create(sendMessageWorkerFactoryProvider, saveWhiteboardInSpaceWorkerFactoryProvider, provideSharedPreferencesProvider, loganAPIProvider, (Provider) networkStatusMonitorImpl2Provider, (Provider) currentUserManagerImplProvider, (Provider) notificationRaiserImplProvider, (Provider) callManagerImplProvider);
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public Context getApplicationContext() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public Resources getApplicationResources() {
    return ApplicationModule_ProvideResourcesFactory.provideResources(applicationModule);
  }

  @Override
  public SharedPreferences getDefaultSharedPreferences() {
    return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule);
  }

  @Override
  public ActivityLifecycleTracker activityLifecycleTracker() {
    return activityLifecycleTrackerImplProvider.get();
  }

  @Override
  public SpacesWorkerFactory spacesWorkerFactory() {
    return spacesWorkerFactoryProvider.get();
  }

  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  public static final class Builder {
    private AndroidManagersModule androidManagersModule;

    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private DtmfTonePlayerModule dtmfTonePlayerModule;

    private MpaasModule mpaasModule;

    private PlatformModule platformModule;

    private UserOverrideableFeaturesModule userOverrideableFeaturesModule;

    private Builder() {
    }

    public Builder androidManagersModule(AndroidManagersModule androidManagersModule) {
      this.androidManagersModule = Preconditions.checkNotNull(androidManagersModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dtmfTonePlayerModule(DtmfTonePlayerModule dtmfTonePlayerModule) {
      this.dtmfTonePlayerModule = Preconditions.checkNotNull(dtmfTonePlayerModule);
      return this;
    }

    public Builder mpaasModule(MpaasModule mpaasModule) {
      this.mpaasModule = Preconditions.checkNotNull(mpaasModule);
      return this;
    }

    public Builder platformModule(PlatformModule platformModule) {
      this.platformModule = Preconditions.checkNotNull(platformModule);
      return this;
    }

    public Builder userOverrideableFeaturesModule(UserOverrideableFeaturesModule userOverrideableFeaturesModule) {
      this.userOverrideableFeaturesModule = Preconditions.checkNotNull(userOverrideableFeaturesModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder spacesApiModule(SpacesApiModule spacesApiModule) {
      Preconditions.checkNotNull(spacesApiModule);
      return this;
    }

    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(androidManagersModule, AndroidManagersModule.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dtmfTonePlayerModule == null) {
        this.dtmfTonePlayerModule = new DtmfTonePlayerModule();
      }
      if (mpaasModule == null) {
        this.mpaasModule = new MpaasModule();
      }
      if (platformModule == null) {
        this.platformModule = new PlatformModule();
      }
      if (userOverrideableFeaturesModule == null) {
        this.userOverrideableFeaturesModule = new UserOverrideableFeaturesModule();
      }
      return new DaggerApplicationComponent(androidManagersModule, applicationModule, networkModule, dtmfTonePlayerModule, mpaasModule, platformModule, userOverrideableFeaturesModule);
    }
  }

  private final class ReceiverPackageTrackingSubcomponentFactory implements BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent create(ReceiverPackageTracking arg0) {
      Preconditions.checkNotNull(arg0);
      return new ReceiverPackageTrackingSubcomponentImpl(arg0);
    }
  }

  private final class ReceiverPackageTrackingSubcomponentImpl implements BroadcastReceiversModule_ProvideReceiverPackageTracking.ReceiverPackageTrackingSubcomponent {
    private ReceiverPackageTrackingSubcomponentImpl(ReceiverPackageTracking arg0) {
    }

    @Override
    public void inject(ReceiverPackageTracking arg0) {
      injectReceiverPackageTracking(arg0);
    }

    private ReceiverPackageTracking injectReceiverPackageTracking(ReceiverPackageTracking instance) {
      ReceiverPackageTracking_MembersInjector.injectEquinoxPackageNotificationHandler(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      return instance;
    }
  }

  private final class CalendarEventBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent create(CalendarEventBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new CalendarEventBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class CalendarEventBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideCalendarEventBroadcastReceiver.CalendarEventBroadcastReceiverSubcomponent {
    private CalendarEventBroadcastReceiverSubcomponentImpl(CalendarEventBroadcastReceiver arg0) {
    }

    @Override
    public void inject(CalendarEventBroadcastReceiver arg0) {
      injectCalendarEventBroadcastReceiver(arg0);
    }

    private CalendarEventBroadcastReceiver injectCalendarEventBroadcastReceiver(CalendarEventBroadcastReceiver instance) {
      CalendarEventBroadcastReceiver_MembersInjector.injectUserPreferencesRepository(instance, DaggerApplicationComponent.this.userPreferencesRepositoryImplProvider.get());
      CalendarEventBroadcastReceiver_MembersInjector.injectNotificationManager(instance, DaggerApplicationComponent.this.provideNotificationManagerCompatProvider.get());
      return instance;
    }
  }

  private final class CallDeclinedBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent create(CallDeclinedBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new CallDeclinedBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class CallDeclinedBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideCallDeclinedBroadcastReceiver.CallDeclinedBroadcastReceiverSubcomponent {
    private CallDeclinedBroadcastReceiverSubcomponentImpl(CallDeclinedBroadcastReceiver arg0) {
    }

    @Override
    public void inject(CallDeclinedBroadcastReceiver arg0) {
      injectCallDeclinedBroadcastReceiver(arg0);
    }

    private CallDeclinedBroadcastReceiver injectCallDeclinedBroadcastReceiver(CallDeclinedBroadcastReceiver instance) {
      CallDeclinedBroadcastReceiver_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
      return instance;
    }
  }

  private final class ConferenceActionsBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent create(ConferenceActionsBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConferenceActionsBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class ConferenceActionsBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideConferenceActionsBroadcastReceiver.ConferenceActionsBroadcastReceiverSubcomponent {
    private ConferenceActionsBroadcastReceiverSubcomponentImpl(ConferenceActionsBroadcastReceiver arg0) {
    }

    @Override
    public void inject(ConferenceActionsBroadcastReceiver arg0) {
      injectConferenceActionsBroadcastReceiver(arg0);
    }

    private ConferenceActionsBroadcastReceiver injectConferenceActionsBroadcastReceiver(ConferenceActionsBroadcastReceiver instance) {
      ConferenceActionsBroadcastReceiver_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      return instance;
    }
  }

  private final class CopyCalendarEventLocationBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent create(CopyCalendarEventLocationBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new CopyCalendarEventLocationBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class CopyCalendarEventLocationBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideCopyCalendarEventDetailsBroadcastReceiver.CopyCalendarEventLocationBroadcastReceiverSubcomponent {
    private CopyCalendarEventLocationBroadcastReceiverSubcomponentImpl(CopyCalendarEventLocationBroadcastReceiver arg0) {
    }

    @Override
    public void inject(CopyCalendarEventLocationBroadcastReceiver arg0) {
      injectCopyCalendarEventLocationBroadcastReceiver(arg0);
    }

    private CopyCalendarEventLocationBroadcastReceiver injectCopyCalendarEventLocationBroadcastReceiver(CopyCalendarEventLocationBroadcastReceiver instance) {
      CopyCalendarEventLocationBroadcastReceiver_MembersInjector.injectClipBoardManager(instance, DaggerApplicationComponent.this.provideClipboardManagerProvider.get());
      return instance;
    }
  }

  private final class DismissCalendarEventBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent create(DismissCalendarEventBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new DismissCalendarEventBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class DismissCalendarEventBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideDismissCalendarEventBroadcastReceiver.DismissCalendarEventBroadcastReceiverSubcomponent {
    private DismissCalendarEventBroadcastReceiverSubcomponentImpl(DismissCalendarEventBroadcastReceiver arg0) {
    }

    @Override
    public void inject(DismissCalendarEventBroadcastReceiver arg0) {
      injectDismissCalendarEventBroadcastReceiver(arg0);
    }

    private DismissCalendarEventBroadcastReceiver injectDismissCalendarEventBroadcastReceiver(DismissCalendarEventBroadcastReceiver instance) {
      DismissCalendarEventBroadcastReceiver_MembersInjector.injectNotificationManager(instance, DaggerApplicationComponent.this.provideNotificationManagerCompatProvider.get());
      DismissCalendarEventBroadcastReceiver_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class NotificationActionBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent create(NotificationActionBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new NotificationActionBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class NotificationActionBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideSendMessageBroadcastReceiver.NotificationActionBroadcastReceiverSubcomponent {
    private NotificationActionBroadcastReceiverSubcomponentImpl(NotificationActionBroadcastReceiver arg0) {
    }

    @Override
    public void inject(NotificationActionBroadcastReceiver arg0) {
      injectNotificationActionBroadcastReceiver(arg0);
    }

    private NotificationActionBroadcastReceiver injectNotificationActionBroadcastReceiver(NotificationActionBroadcastReceiver instance) {
      NotificationActionBroadcastReceiver_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      NotificationActionBroadcastReceiver_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      NotificationActionBroadcastReceiver_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      NotificationActionBroadcastReceiver_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
      NotificationActionBroadcastReceiver_MembersInjector.injectWorkManager(instance, DaggerApplicationComponent.this.provideWorkManagerProvider.get());
      NotificationActionBroadcastReceiver_MembersInjector.injectEquinoxPackageDetector(instance, DaggerApplicationComponent.this.equinoxPackageDetectorImplProvider.get());
      return instance;
    }
  }

  private final class SnoozeCalendarEventBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent create(SnoozeCalendarEventBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new SnoozeCalendarEventBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class SnoozeCalendarEventBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideSnoozeCalendarEventBroadcastReceiver.SnoozeCalendarEventBroadcastReceiverSubcomponent {
    private SnoozeCalendarEventBroadcastReceiverSubcomponentImpl(SnoozeCalendarEventBroadcastReceiver arg0) {
    }

    @Override
    public void inject(SnoozeCalendarEventBroadcastReceiver arg0) {
      injectSnoozeCalendarEventBroadcastReceiver(arg0);
    }

    private SnoozeCalendarEventBroadcastReceiver injectSnoozeCalendarEventBroadcastReceiver(SnoozeCalendarEventBroadcastReceiver instance) {
      SnoozeCalendarEventBroadcastReceiver_MembersInjector.injectNotificationManager(instance, DaggerApplicationComponent.this.provideNotificationManagerCompatProvider.get());
      SnoozeCalendarEventBroadcastReceiver_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class WaitingRoomActionsBroadcastReceiverSubcomponentFactory implements BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent create(WaitingRoomActionsBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new WaitingRoomActionsBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class WaitingRoomActionsBroadcastReceiverSubcomponentImpl implements BroadcastReceiversModule_ProvideWaitingRoomActionsBroadcastReceiver.WaitingRoomActionsBroadcastReceiverSubcomponent {
    private WaitingRoomActionsBroadcastReceiverSubcomponentImpl(WaitingRoomActionsBroadcastReceiver arg0) {
    }

    @Override
    public void inject(WaitingRoomActionsBroadcastReceiver arg0) {
      injectWaitingRoomActionsBroadcastReceiver(arg0);
    }

    private WaitingRoomActionsBroadcastReceiver injectWaitingRoomActionsBroadcastReceiver(WaitingRoomActionsBroadcastReceiver instance) {
      WaitingRoomActionsBroadcastReceiver_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      WaitingRoomActionsBroadcastReceiver_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      return instance;
    }
  }

  private final class JoinMeetingActivitySubcomponentFactory implements MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent create(JoinMeetingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new JoinMeetingActivitySubcomponentImpl(arg0);
    }
  }

  private final class JoinMeetingActivitySubcomponentImpl implements MainActivitiesModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent {
    private JoinMeetingActivitySubcomponentImpl(JoinMeetingActivity arg0) {
    }

    @Override
    public void inject(JoinMeetingActivity arg0) {
      injectJoinMeetingActivity(arg0);
    }

    private JoinMeetingActivity injectJoinMeetingActivity(JoinMeetingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      AbstractSignInActivity_MembersInjector.injectServer(instance, DaggerApplicationComponent.this.spacesOAuth2ServerSpecProvider.get());
      JoinMeetingActivity_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
      JoinMeetingActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements MainActivitiesModule_MainActivity.MainActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_MainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitiesModule_MainActivity.MainActivitySubcomponent {
    private Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory> bottomNavigationFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory> dashboardFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory> groupSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory> directSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory> calendarItemsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory> keypadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory> globalCallHistoryFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory> userActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory> groupSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory> directSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory> waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory> selectPhoneNumberDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory> pinSpaceDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory> networkErrorDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory> audioDevicesDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory> endCurrentCallDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory> groupChatFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory> groupPostsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory> groupTasksFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory> groupMembersFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory> groupMeetingsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory> memberFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory> preMeetingJoinFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory> waitingRoomFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory> conferenceFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory> auraCallFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory> displayControlsBottomSheetFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory> inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory> overrideScreenSharingDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory> whiteboardClearAllDialogSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory> whiteboardTextInputDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory> clientSettingSelectorFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory> deploymentSelectorFragmentSubcomponentFactoryProvider;

    private Provider<DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.Factory> developerToolsFragmentSubcomponentFactoryProvider;

    private MainActivitySubcomponentImpl(MainActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(78).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) deploymentSelectorFragmentSubcomponentFactoryProvider).put(DeveloperToolsFragment.class, (Provider) developerToolsFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity arg0) {
      this.bottomNavigationFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory get() {
          return new BottomNavigationFragmentSubcomponentFactory();
        }
      };
      this.dashboardFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory get() {
          return new DashboardFragmentSubcomponentFactory();
        }
      };
      this.groupSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory get() {
          return new GroupSpacesFragmentSubcomponentFactory();
        }
      };
      this.directSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory get() {
          return new DirectSpacesFragmentSubcomponentFactory();
        }
      };
      this.calendarItemsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory get() {
          return new CalendarItemsFragmentSubcomponentFactory();
        }
      };
      this.dialpadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory get() {
          return new DialpadFragmentSubcomponentFactory();
        }
      };
      this.keypadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory get() {
          return new KeypadFragmentSubcomponentFactory();
        }
      };
      this.globalCallHistoryFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory get() {
          return new GlobalCallHistoryFragmentSubcomponentFactory();
        }
      };
      this.accountFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory get() {
          return new AccountFragmentSubcomponentFactory();
        }
      };
      this.userActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory get() {
          return new UserActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new GroupSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new DirectSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory get() {
          return new SelectPhoneNumberDialogFragmentSubcomponentFactory();
        }
      };
      this.pinSpaceDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory get() {
          return new PinSpaceDialogFragmentSubcomponentFactory();
        }
      };
      this.networkErrorDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory get() {
          return new NetworkErrorDialogFragmentSubcomponentFactory();
        }
      };
      this.audioDevicesDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory get() {
          return new AudioDevicesDialogFragmentSubcomponentFactory();
        }
      };
      this.endCurrentCallDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory get() {
          return new EndCurrentCallDialogFragmentSubcomponentFactory();
        }
      };
      this.groupChatFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory get() {
          return new GroupChatFragmentSubcomponentFactory();
        }
      };
      this.groupPostsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory get() {
          return new GroupPostsFragmentSubcomponentFactory();
        }
      };
      this.groupTasksFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory get() {
          return new GroupTasksFragmentSubcomponentFactory();
        }
      };
      this.groupMembersFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory get() {
          return new GroupMembersFragmentSubcomponentFactory();
        }
      };
      this.groupMeetingsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory get() {
          return new GroupMeetingsFragmentSubcomponentFactory();
        }
      };
      this.memberFilterDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory get() {
          return new MemberFilterDialogFragmentSubcomponentFactory();
        }
      };
      this.preMeetingJoinFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory get() {
          return new PreMeetingJoinFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory get() {
          return new WaitingRoomFragmentSubcomponentFactory();
        }
      };
      this.conferenceFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory get() {
          return new ConferenceFragmentSubcomponentFactory();
        }
      };
      this.auraCallFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory get() {
          return new AuraCallFragmentSubcomponentFactory();
        }
      };
      this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory get() {
          return new DisplayControlsBottomSheetFragmentSubcomponentFactory();
        }
      };
      this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory get() {
          return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory();
        }
      };
      this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory get() {
          return new OverrideScreenSharingDialogFragmentSubcomponentFactory();
        }
      };
      this.whiteboardClearAllDialogSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory get() {
          return new WhiteboardClearAllDialogSubcomponentFactory();
        }
      };
      this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory get() {
          return new WhiteboardTextInputDialogFragmentSubcomponentFactory();
        }
      };
      this.clientSettingSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory get() {
          return new ClientSettingSelectorFragmentSubcomponentFactory();
        }
      };
      this.deploymentSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory get() {
          return new DeploymentSelectorFragmentSubcomponentFactory();
        }
      };
      this.developerToolsFragmentSubcomponentFactoryProvider = new Provider<DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.Factory>() {
        @Override
        public DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.Factory get() {
          return new DeveloperToolsFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
      MainActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectPushNotificationManager(instance, DaggerApplicationComponent.this.pushNotificationManagerImplProvider.get());
      MainActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      MainActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      MainActivity_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      MainActivity_MembersInjector.injectConferenceHostFactory(instance, DaggerApplicationComponent.this.conferenceHostFactoryProvider.get());
      MainActivity_MembersInjector.injectEquinox(instance, DaggerApplicationComponent.this.equinoxPackageDetectorImplProvider.get());
      MainActivity_MembersInjector.injectMessageNotificationProcessor(instance, DaggerApplicationComponent.this.messageNotificationProcessorImplProvider.get());
      return instance;
    }

    private final class BottomNavigationFragmentSubcomponentFactory implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent create(BottomNavigationFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNavigationFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BottomNavigationFragmentSubcomponentImpl implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent {
      private BottomNavigationFragmentSubcomponentImpl(BottomNavigationFragment arg0) {
      }

      @Override
      public void inject(BottomNavigationFragment arg0) {
        injectBottomNavigationFragment(arg0);
      }

      private BottomNavigationFragment injectBottomNavigationFragment(BottomNavigationFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        BottomNavigationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DashboardFragmentSubcomponentFactory implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent create(DashboardFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DashboardFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DashboardFragmentSubcomponentImpl implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent {
      private DashboardFragmentSubcomponentImpl(DashboardFragment arg0) {
      }

      @Override
      public void inject(DashboardFragment arg0) {
        injectDashboardFragment(arg0);
      }

      private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupSpacesFragmentSubcomponentFactory implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent create(GroupSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpacesFragmentSubcomponentImpl implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent {
      private GroupSpacesFragmentSubcomponentImpl(GroupSpacesFragment arg0) {
      }

      @Override
      public void inject(GroupSpacesFragment arg0) {
        injectGroupSpacesFragment(arg0);
      }

      private GroupSpacesFragment injectGroupSpacesFragment(GroupSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class DirectSpacesFragmentSubcomponentFactory implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent create(DirectSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpacesFragmentSubcomponentImpl implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent {
      private DirectSpacesFragmentSubcomponentImpl(DirectSpacesFragment arg0) {
      }

      @Override
      public void inject(DirectSpacesFragment arg0) {
        injectDirectSpacesFragment(arg0);
      }

      private DirectSpacesFragment injectDirectSpacesFragment(DirectSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        return instance;
      }
    }

    private final class CalendarItemsFragmentSubcomponentFactory implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent create(CalendarItemsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new CalendarItemsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class CalendarItemsFragmentSubcomponentImpl implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent {
      private CalendarItemsFragmentSubcomponentImpl(CalendarItemsFragment arg0) {
      }

      @Override
      public void inject(CalendarItemsFragment arg0) {
        injectCalendarItemsFragment(arg0);
      }

      private CalendarItemsFragment injectCalendarItemsFragment(CalendarItemsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        CalendarItemsFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DialpadFragmentSubcomponentFactory implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent create(DialpadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DialpadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DialpadFragmentSubcomponentImpl implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent {
      private DialpadFragmentSubcomponentImpl(DialpadFragment arg0) {
      }

      @Override
      public void inject(DialpadFragment arg0) {
        injectDialpadFragment(arg0);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DialpadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class KeypadFragmentSubcomponentFactory implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent create(KeypadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new KeypadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class KeypadFragmentSubcomponentImpl implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent {
      private KeypadFragmentSubcomponentImpl(KeypadFragment arg0) {
      }

      @Override
      public void inject(KeypadFragment arg0) {
        injectKeypadFragment(arg0);
      }

      private KeypadFragment injectKeypadFragment(KeypadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        KeypadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentFactory implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent create(GlobalCallHistoryFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GlobalCallHistoryFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentImpl implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent {
      private GlobalCallHistoryFragmentSubcomponentImpl(GlobalCallHistoryFragment arg0) {
      }

      @Override
      public void inject(GlobalCallHistoryFragment arg0) {
        injectGlobalCallHistoryFragment(arg0);
      }

      private GlobalCallHistoryFragment injectGlobalCallHistoryFragment(GlobalCallHistoryFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountFragmentSubcomponentFactory implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent create(AccountFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AccountFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AccountFragmentSubcomponentImpl implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(AccountFragment arg0) {
      }

      @Override
      public void inject(AccountFragment arg0) {
        injectAccountFragment(arg0);
      }

      private AccountFragment injectAccountFragment(AccountFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AccountFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AccountFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class UserActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent create(UserActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UserActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent {
      private UserActionsDialogFragmentSubcomponentImpl(UserActionsDialogFragment arg0) {
      }

      @Override
      public void inject(UserActionsDialogFragment arg0) {
        injectUserActionsDialogFragment(arg0);
      }

      private UserActionsDialogFragment injectUserActionsDialogFragment(UserActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        UserActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        UserActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent create(GroupSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent {
      private GroupSpaceActionsDialogFragmentSubcomponentImpl(GroupSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(GroupSpaceActionsDialogFragment arg0) {
        injectGroupSpaceActionsDialogFragment(arg0);
      }

      private GroupSpaceActionsDialogFragment injectGroupSpaceActionsDialogFragment(GroupSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        GroupSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent create(DirectSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent {
      private DirectSpaceActionsDialogFragmentSubcomponentImpl(DirectSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(DirectSpaceActionsDialogFragment arg0) {
        injectDirectSpaceActionsDialogFragment(arg0);
      }

      private DirectSpaceActionsDialogFragment injectDirectSpaceActionsDialogFragment(DirectSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent create(WaitingRoomSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent {
      private WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(WaitingRoomSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomSpaceActionsDialogFragment arg0) {
        injectWaitingRoomSpaceActionsDialogFragment(arg0);
      }

      private WaitingRoomSpaceActionsDialogFragment injectWaitingRoomSpaceActionsDialogFragment(WaitingRoomSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentFactory implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent create(SelectPhoneNumberDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectPhoneNumberDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentImpl implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent {
      private SelectPhoneNumberDialogFragmentSubcomponentImpl(SelectPhoneNumberDialogFragment arg0) {
      }

      @Override
      public void inject(SelectPhoneNumberDialogFragment arg0) {
        injectSelectPhoneNumberDialogFragment(arg0);
      }

      private SelectPhoneNumberDialogFragment injectSelectPhoneNumberDialogFragment(SelectPhoneNumberDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SelectPhoneNumberDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentFactory implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent create(PinSpaceDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PinSpaceDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentImpl implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent {
      private PinSpaceDialogFragmentSubcomponentImpl(PinSpaceDialogFragment arg0) {
      }

      @Override
      public void inject(PinSpaceDialogFragment arg0) {
        injectPinSpaceDialogFragment(arg0);
      }

      private PinSpaceDialogFragment injectPinSpaceDialogFragment(PinSpaceDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PinSpaceDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentFactory implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent create(NetworkErrorDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new NetworkErrorDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentImpl implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent {
      private NetworkErrorDialogFragmentSubcomponentImpl(NetworkErrorDialogFragment arg0) {
      }

      @Override
      public void inject(NetworkErrorDialogFragment arg0) {
        injectNetworkErrorDialogFragment(arg0);
      }

      private NetworkErrorDialogFragment injectNetworkErrorDialogFragment(NetworkErrorDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        NetworkErrorDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentFactory implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent create(AudioDevicesDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AudioDevicesDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentImpl implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent {
      private AudioDevicesDialogFragmentSubcomponentImpl(AudioDevicesDialogFragment arg0) {
      }

      @Override
      public void inject(AudioDevicesDialogFragment arg0) {
        injectAudioDevicesDialogFragment(arg0);
      }

      private AudioDevicesDialogFragment injectAudioDevicesDialogFragment(AudioDevicesDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AudioDevicesDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentFactory implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent create(EndCurrentCallDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new EndCurrentCallDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentImpl implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent {
      private EndCurrentCallDialogFragmentSubcomponentImpl(EndCurrentCallDialogFragment arg0) {
      }

      @Override
      public void inject(EndCurrentCallDialogFragment arg0) {
        injectEndCurrentCallDialogFragment(arg0);
      }

      private EndCurrentCallDialogFragment injectEndCurrentCallDialogFragment(EndCurrentCallDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        EndCurrentCallDialogFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupChatFragmentSubcomponentFactory implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent create(GroupChatFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupChatFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupChatFragmentSubcomponentImpl implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupChatFragmentSubcomponentImpl(GroupChatFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(79).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) MainActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) MainActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) MainActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) MainActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) MainActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) MainActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) MainActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) MainActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) MainActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) MainActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) MainActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) MainActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) MainActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) MainActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) MainActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) MainActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(DeveloperToolsFragment.class, (Provider) MainActivitySubcomponentImpl.this.developerToolsFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupChatFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupChatFragment arg0) {
        injectGroupChatFragment(arg0);
      }

      private GroupChatFragment injectGroupChatFragment(GroupChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        BaseChatFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        BaseChatFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupChatFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class GroupPostsFragmentSubcomponentFactory implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent create(GroupPostsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupPostsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupPostsFragmentSubcomponentImpl implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent {
      private GroupPostsFragmentSubcomponentImpl(GroupPostsFragment arg0) {
      }

      @Override
      public void inject(GroupPostsFragment arg0) {
        injectGroupPostsFragment(arg0);
      }

      private GroupPostsFragment injectGroupPostsFragment(GroupPostsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupPostsFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupPostsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupTasksFragmentSubcomponentFactory implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent create(GroupTasksFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupTasksFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupTasksFragmentSubcomponentImpl implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent {
      private GroupTasksFragmentSubcomponentImpl(GroupTasksFragment arg0) {
      }

      @Override
      public void inject(GroupTasksFragment arg0) {
        injectGroupTasksFragment(arg0);
      }

      private GroupTasksFragment injectGroupTasksFragment(GroupTasksFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupTasksFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupTasksFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupMembersFragmentSubcomponentFactory implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent create(GroupMembersFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMembersFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMembersFragmentSubcomponentImpl implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent {
      private GroupMembersFragmentSubcomponentImpl(GroupMembersFragment arg0) {
      }

      @Override
      public void inject(GroupMembersFragment arg0) {
        injectGroupMembersFragment(arg0);
      }

      private GroupMembersFragment injectGroupMembersFragment(GroupMembersFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractMembersFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMembersFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMembersFragment_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(DaggerApplicationComponent.this.provideAudioDeviceManagerProvider));
        AbstractMembersFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupMeetingsFragmentSubcomponentFactory implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent create(GroupMeetingsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMeetingsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMeetingsFragmentSubcomponentImpl implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupMeetingsFragmentSubcomponentImpl(GroupMeetingsFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(79).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) MainActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) MainActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) MainActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) MainActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) MainActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) MainActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) MainActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) MainActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) MainActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) MainActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) MainActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) MainActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) MainActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) MainActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) MainActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) MainActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) MainActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) MainActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(DeveloperToolsFragment.class, (Provider) MainActivitySubcomponentImpl.this.developerToolsFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupMeetingsFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupMeetingsFragment arg0) {
        injectGroupMeetingsFragment(arg0);
      }

      private GroupMeetingsFragment injectGroupMeetingsFragment(GroupMeetingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMeetingTabFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupMeetingsFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentFactory implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent create(MemberFilterDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MemberFilterDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentImpl implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent {
      private MemberFilterDialogFragmentSubcomponentImpl(MemberFilterDialogFragment arg0) {
      }

      @Override
      public void inject(MemberFilterDialogFragment arg0) {
        injectMemberFilterDialogFragment(arg0);
      }

      private MemberFilterDialogFragment injectMemberFilterDialogFragment(MemberFilterDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MemberFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentFactory implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent create(PreMeetingJoinFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PreMeetingJoinFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentImpl implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent {
      private PreMeetingJoinFragmentSubcomponentImpl(PreMeetingJoinFragment arg0) {
      }

      @Override
      public void inject(PreMeetingJoinFragment arg0) {
        injectPreMeetingJoinFragment(arg0);
      }

      private PreMeetingJoinFragment injectPreMeetingJoinFragment(PreMeetingJoinFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent create(WaitingRoomFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent {
      private WaitingRoomFragmentSubcomponentImpl(WaitingRoomFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomFragment arg0) {
        injectWaitingRoomFragment(arg0);
      }

      private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        WaitingRoomFragment_MembersInjector.injectLoganApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class ConferenceFragmentSubcomponentFactory implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent create(ConferenceFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceFragmentSubcomponentImpl implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent {
      private ConferenceFragmentSubcomponentImpl(ConferenceFragment arg0) {
      }

      @Override
      public void inject(ConferenceFragment arg0) {
        injectConferenceFragment(arg0);
      }

      private ConferenceFragment injectConferenceFragment(ConferenceFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        ConferenceFragment_MembersInjector.injectMediaProjectionManager(instance, DaggerApplicationComponent.this.androidManagersModule.provideMediaProjectionManager());
        ConferenceFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        ConferenceFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AuraCallFragmentSubcomponentFactory implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent create(AuraCallFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AuraCallFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AuraCallFragmentSubcomponentImpl implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent {
      private AuraCallFragmentSubcomponentImpl(AuraCallFragment arg0) {
      }

      @Override
      public void inject(AuraCallFragment arg0) {
        injectAuraCallFragment(arg0);
      }

      private AuraCallFragment injectAuraCallFragment(AuraCallFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentFactory implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent create(DisplayControlsBottomSheetFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DisplayControlsBottomSheetFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentImpl implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent {
      private DisplayControlsBottomSheetFragmentSubcomponentImpl(DisplayControlsBottomSheetFragment arg0) {
      }

      @Override
      public void inject(DisplayControlsBottomSheetFragment arg0) {
        injectDisplayControlsBottomSheetFragment(arg0);
      }

      private DisplayControlsBottomSheetFragment injectDisplayControlsBottomSheetFragment(DisplayControlsBottomSheetFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DisplayControlsBottomSheetFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent create(InConferenceMissingCameraPermissionDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent {
      private InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(InConferenceMissingCameraPermissionDialogFragment arg0) {
      }

      @Override
      public void inject(InConferenceMissingCameraPermissionDialogFragment arg0) {
        injectInConferenceMissingCameraPermissionDialogFragment(arg0);
      }

      private InConferenceMissingCameraPermissionDialogFragment injectInConferenceMissingCameraPermissionDialogFragment(InConferenceMissingCameraPermissionDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentFactory implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent create(OverrideScreenSharingDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new OverrideScreenSharingDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentImpl implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent {
      private OverrideScreenSharingDialogFragmentSubcomponentImpl(OverrideScreenSharingDialogFragment arg0) {
      }

      @Override
      public void inject(OverrideScreenSharingDialogFragment arg0) {
        injectOverrideScreenSharingDialogFragment(arg0);
      }

      private OverrideScreenSharingDialogFragment injectOverrideScreenSharingDialogFragment(OverrideScreenSharingDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentFactory implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent create(WhiteboardClearAllDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardClearAllDialogSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentImpl implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent {
      private WhiteboardClearAllDialogSubcomponentImpl(WhiteboardClearAllDialog arg0) {
      }

      @Override
      public void inject(WhiteboardClearAllDialog arg0) {
        injectWhiteboardClearAllDialog(arg0);
      }

      private WhiteboardClearAllDialog injectWhiteboardClearAllDialog(WhiteboardClearAllDialog instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentFactory implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent create(WhiteboardTextInputDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardTextInputDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentImpl implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent {
      private WhiteboardTextInputDialogFragmentSubcomponentImpl(WhiteboardTextInputDialogFragment arg0) {
      }

      @Override
      public void inject(WhiteboardTextInputDialogFragment arg0) {
        injectWhiteboardTextInputDialogFragment(arg0);
      }

      private WhiteboardTextInputDialogFragment injectWhiteboardTextInputDialogFragment(WhiteboardTextInputDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent create(ClientSettingSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ClientSettingSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent {
      private ClientSettingSelectorFragmentSubcomponentImpl(ClientSettingSelectorFragment arg0) {
      }

      @Override
      public void inject(ClientSettingSelectorFragment arg0) {
        injectClientSettingSelectorFragment(arg0);
      }

      private ClientSettingSelectorFragment injectClientSettingSelectorFragment(ClientSettingSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent create(DeploymentSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DeploymentSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent {
      private DeploymentSelectorFragmentSubcomponentImpl(DeploymentSelectorFragment arg0) {
      }

      @Override
      public void inject(DeploymentSelectorFragment arg0) {
        injectDeploymentSelectorFragment(arg0);
      }

      private DeploymentSelectorFragment injectDeploymentSelectorFragment(DeploymentSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DeveloperToolsFragmentSubcomponentFactory implements DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent.Factory {
      @Override
      public DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent create(DeveloperToolsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DeveloperToolsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DeveloperToolsFragmentSubcomponentImpl implements DeveloperToolsFragmentModule_DeveloperToolsFragment.DeveloperToolsFragmentSubcomponent {
      private DeveloperToolsFragmentSubcomponentImpl(DeveloperToolsFragment arg0) {
      }

      @Override
      public void inject(DeveloperToolsFragment arg0) {
        injectDeveloperToolsFragment(arg0);
      }

      private DeveloperToolsFragment injectDeveloperToolsFragment(DeveloperToolsFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DeveloperToolsFragment_MembersInjector.injectTokenCache(instance, DaggerApplicationComponent.this.oAuthTokenCacheImplProvider.get());
        DeveloperToolsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        DeveloperToolsFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        DeveloperToolsFragment_MembersInjector.injectDeviceCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        return instance;
      }
    }
  }

  private final class JoinByPhoneActivitySubcomponentFactory implements MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent create(JoinByPhoneActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new JoinByPhoneActivitySubcomponentImpl(arg0);
    }
  }

  private final class JoinByPhoneActivitySubcomponentImpl implements MainActivitiesModule_JoinByPhoneActivity.JoinByPhoneActivitySubcomponent {
    private JoinByPhoneActivitySubcomponentImpl(JoinByPhoneActivity arg0) {
    }

    @Override
    public void inject(JoinByPhoneActivity arg0) {
      injectJoinByPhoneActivity(arg0);
    }

    private JoinByPhoneActivity injectJoinByPhoneActivity(JoinByPhoneActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      JoinByPhoneActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      JoinByPhoneActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      JoinByPhoneActivity_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
      JoinByPhoneActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class SpaceSettingsActivitySubcomponentFactory implements MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent create(SpaceSettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SpaceSettingsActivitySubcomponentImpl(arg0);
    }
  }

  private final class SpaceSettingsActivitySubcomponentImpl implements MainActivitiesModule_SpaceSettingsActivity.SpaceSettingsActivitySubcomponent {
    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory> spaceSettingsMainFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory> spaceSettingsGeneralFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory> spaceSettingsSecurityFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory> spaceSettingsMeetingFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory> spaceSettingsPermissionsFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory> spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory> spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider;

    private SpaceSettingsActivitySubcomponentImpl(SpaceSettingsActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(49).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(SpaceSettingsMainFragment.class, (Provider) spaceSettingsMainFragmentSubcomponentFactoryProvider).put(SpaceSettingsGeneralFragment.class, (Provider) spaceSettingsGeneralFragmentSubcomponentFactoryProvider).put(SpaceSettingsSecurityFragment.class, (Provider) spaceSettingsSecurityFragmentSubcomponentFactoryProvider).put(SpaceSettingsMeetingFragment.class, (Provider) spaceSettingsMeetingFragmentSubcomponentFactoryProvider).put(SpaceSettingsPermissionsFragment.class, (Provider) spaceSettingsPermissionsFragmentSubcomponentFactoryProvider).put(SpaceSettingsVideoLayoutFragment.class, (Provider) spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider).put(SpaceSettingsMaxVideoResolutionFragment.class, (Provider) spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SpaceSettingsActivity arg0) {
      this.spaceSettingsMainFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMainFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsGeneralFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory get() {
          return new SpaceSettingsGeneralFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsSecurityFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory get() {
          return new SpaceSettingsSecurityFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMeetingFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMeetingFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsPermissionsFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory get() {
          return new SpaceSettingsPermissionsFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory get() {
          return new SpaceSettingsVideoLayoutFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMaxVideoResolutionFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(SpaceSettingsActivity arg0) {
      injectSpaceSettingsActivity(arg0);
    }

    private SpaceSettingsActivity injectSpaceSettingsActivity(SpaceSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SpaceSettingsActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    private final class SpaceSettingsMainFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent create(SpaceSettingsMainFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMainFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMainFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent {
      private SpaceSettingsMainFragmentSubcomponentImpl(SpaceSettingsMainFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMainFragment arg0) {
        injectSpaceSettingsMainFragment(arg0);
      }

      private SpaceSettingsMainFragment injectSpaceSettingsMainFragment(SpaceSettingsMainFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsMainFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        SpaceSettingsMainFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent create(SpaceSettingsGeneralFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsGeneralFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent {
      private SpaceSettingsGeneralFragmentSubcomponentImpl(SpaceSettingsGeneralFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsGeneralFragment arg0) {
        injectSpaceSettingsGeneralFragment(arg0);
      }

      private SpaceSettingsGeneralFragment injectSpaceSettingsGeneralFragment(SpaceSettingsGeneralFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent create(SpaceSettingsSecurityFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsSecurityFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent {
      private SpaceSettingsSecurityFragmentSubcomponentImpl(SpaceSettingsSecurityFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsSecurityFragment arg0) {
        injectSpaceSettingsSecurityFragment(arg0);
      }

      private SpaceSettingsSecurityFragment injectSpaceSettingsSecurityFragment(SpaceSettingsSecurityFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsSecurityFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent create(SpaceSettingsMeetingFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMeetingFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent {
      private SpaceSettingsMeetingFragmentSubcomponentImpl(SpaceSettingsMeetingFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMeetingFragment arg0) {
        injectSpaceSettingsMeetingFragment(arg0);
      }

      private SpaceSettingsMeetingFragment injectSpaceSettingsMeetingFragment(SpaceSettingsMeetingFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsPermissionsFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent create(SpaceSettingsPermissionsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsPermissionsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsPermissionsFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent {
      private SpaceSettingsPermissionsFragmentSubcomponentImpl(SpaceSettingsPermissionsFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsPermissionsFragment arg0) {
        injectSpaceSettingsPermissionsFragment(arg0);
      }

      private SpaceSettingsPermissionsFragment injectSpaceSettingsPermissionsFragment(SpaceSettingsPermissionsFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsPermissionsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsVideoLayoutFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent create(SpaceSettingsVideoLayoutFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsVideoLayoutFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsVideoLayoutFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent {
      private SpaceSettingsVideoLayoutFragmentSubcomponentImpl(SpaceSettingsVideoLayoutFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsVideoLayoutFragment arg0) {
        injectSpaceSettingsVideoLayoutFragment(arg0);
      }

      private SpaceSettingsVideoLayoutFragment injectSpaceSettingsVideoLayoutFragment(SpaceSettingsVideoLayoutFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsMaxVideoResolutionFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent create(SpaceSettingsMaxVideoResolutionFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent {
      private SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl(SpaceSettingsMaxVideoResolutionFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMaxVideoResolutionFragment arg0) {
        injectSpaceSettingsMaxVideoResolutionFragment(arg0);
      }

      private SpaceSettingsMaxVideoResolutionFragment injectSpaceSettingsMaxVideoResolutionFragment(SpaceSettingsMaxVideoResolutionFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, SpaceSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }
  }

  private final class DirectSpaceActivitySubcomponentFactory implements MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent create(DirectSpaceActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DirectSpaceActivitySubcomponentImpl(arg0);
    }
  }

  private final class DirectSpaceActivitySubcomponentImpl implements MainActivitiesModule_DirectSpaceActivity.DirectSpaceActivitySubcomponent {
    private Provider<DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent.Factory> directChatFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent.Factory> directMeetingsFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent.Factory> directMembersFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory> directSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent.Factory> directSpaceAudioCallDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent.Factory> keypadFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory> memberFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory> inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent.Factory> networkErrorDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory> pinSpaceDialogFragmentSubcomponentFactoryProvider;

    private Provider<DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory> audioDevicesDialogFragmentSubcomponentFactoryProvider;

    private DirectSpaceActivitySubcomponentImpl(DirectSpaceActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(53).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(DirectChatFragment.class, (Provider) directChatFragmentSubcomponentFactoryProvider).put(DirectMeetingsFragment.class, (Provider) directMeetingsFragmentSubcomponentFactoryProvider).put(DirectMembersFragment.class, (Provider) directMembersFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceAudioCallDialogFragment.class, (Provider) directSpaceAudioCallDialogFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) keypadFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) memberFilterDialogFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) networkErrorDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) pinSpaceDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) audioDevicesDialogFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DirectSpaceActivity arg0) {
      this.directChatFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent.Factory get() {
          return new DirectChatFragmentSubcomponentFactory();
        }
      };
      this.directMeetingsFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent.Factory get() {
          return new DirectMeetingsFragmentSubcomponentFactory();
        }
      };
      this.directMembersFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent.Factory get() {
          return new DirectMembersFragmentSubcomponentFactory();
        }
      };
      this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new DirectSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.directSpaceAudioCallDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent.Factory get() {
          return new DirectSpaceAudioCallDialogFragmentSubcomponentFactory();
        }
      };
      this.keypadFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent.Factory get() {
          return new KeypadFragmentSubcomponentFactory();
        }
      };
      this.memberFilterDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory get() {
          return new MemberFilterDialogFragmentSubcomponentFactory();
        }
      };
      this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory get() {
          return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory();
        }
      };
      this.networkErrorDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent.Factory get() {
          return new NetworkErrorDialogFragmentSubcomponentFactory();
        }
      };
      this.pinSpaceDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory get() {
          return new PinSpaceDialogFragmentSubcomponentFactory();
        }
      };
      this.audioDevicesDialogFragmentSubcomponentFactoryProvider = new Provider<DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory>() {
        @Override
        public DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory get() {
          return new AudioDevicesDialogFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(DirectSpaceActivity arg0) {
      injectDirectSpaceActivity(arg0);
    }

    private DirectSpaceActivity injectDirectSpaceActivity(DirectSpaceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      AbstractSpaceActivity_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
      AbstractSpaceActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      AbstractSpaceActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectConferenceHostFactory(instance, DaggerApplicationComponent.this.conferenceHostFactoryProvider.get());
      AbstractSpaceActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      DirectSpaceActivity_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
      DirectSpaceActivity_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      return instance;
    }

    private final class DirectChatFragmentSubcomponentFactory implements DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent create(DirectChatFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectChatFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectChatFragmentSubcomponentImpl implements DirectFragmentModule_DirectChatFragment.DirectChatFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private DirectChatFragmentSubcomponentImpl(DirectChatFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(54).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(DirectChatFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directChatFragmentSubcomponentFactoryProvider).put(DirectMeetingsFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directMeetingsFragmentSubcomponentFactoryProvider).put(DirectMembersFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directMembersFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceAudioCallDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directSpaceAudioCallDialogFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final DirectChatFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(DirectChatFragment arg0) {
        injectDirectChatFragment(arg0);
      }

      private DirectChatFragment injectDirectChatFragment(DirectChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        BaseChatFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        BaseChatFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectChatFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class DirectMeetingsFragmentSubcomponentFactory implements DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent create(DirectMeetingsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectMeetingsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectMeetingsFragmentSubcomponentImpl implements DirectFragmentModule_DirectMeetingsFragment.DirectMeetingsFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private DirectMeetingsFragmentSubcomponentImpl(DirectMeetingsFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(54).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(DirectChatFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directChatFragmentSubcomponentFactoryProvider).put(DirectMeetingsFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directMeetingsFragmentSubcomponentFactoryProvider).put(DirectMembersFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directMembersFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceAudioCallDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.directSpaceAudioCallDialogFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) DirectSpaceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final DirectMeetingsFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(DirectMeetingsFragment arg0) {
        injectDirectMeetingsFragment(arg0);
      }

      private DirectMeetingsFragment injectDirectMeetingsFragment(DirectMeetingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMeetingTabFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectMeetingsFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class DirectMembersFragmentSubcomponentFactory implements DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent create(DirectMembersFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectMembersFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectMembersFragmentSubcomponentImpl implements DirectFragmentModule_DirectMembersFragment.DirectMembersFragmentSubcomponent {
      private DirectMembersFragmentSubcomponentImpl(DirectMembersFragment arg0) {
      }

      @Override
      public void inject(DirectMembersFragment arg0) {
        injectDirectMembersFragment(arg0);
      }

      private DirectMembersFragment injectDirectMembersFragment(DirectMembersFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractMembersFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMembersFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMembersFragment_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(DaggerApplicationComponent.this.provideAudioDeviceManagerProvider));
        AbstractMembersFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentFactory implements DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent create(DirectSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentImpl implements DirectFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent {
      private DirectSpaceActionsDialogFragmentSubcomponentImpl(DirectSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(DirectSpaceActionsDialogFragment arg0) {
        injectDirectSpaceActionsDialogFragment(arg0);
      }

      private DirectSpaceActionsDialogFragment injectDirectSpaceActionsDialogFragment(DirectSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class DirectSpaceAudioCallDialogFragmentSubcomponentFactory implements DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent create(DirectSpaceAudioCallDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpaceAudioCallDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpaceAudioCallDialogFragmentSubcomponentImpl implements DirectFragmentModule_DirectSpaceAudioCallDialogFragment.DirectSpaceAudioCallDialogFragmentSubcomponent {
      private DirectSpaceAudioCallDialogFragmentSubcomponentImpl(DirectSpaceAudioCallDialogFragment arg0) {
      }

      @Override
      public void inject(DirectSpaceAudioCallDialogFragment arg0) {
        injectDirectSpaceAudioCallDialogFragment(arg0);
      }

      private DirectSpaceAudioCallDialogFragment injectDirectSpaceAudioCallDialogFragment(DirectSpaceAudioCallDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class KeypadFragmentSubcomponentFactory implements DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent create(KeypadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new KeypadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class KeypadFragmentSubcomponentImpl implements DirectFragmentModule_KeypadDialogFragment.KeypadFragmentSubcomponent {
      private KeypadFragmentSubcomponentImpl(KeypadFragment arg0) {
      }

      @Override
      public void inject(KeypadFragment arg0) {
        injectKeypadFragment(arg0);
      }

      private KeypadFragment injectKeypadFragment(KeypadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        KeypadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentFactory implements DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent create(MemberFilterDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MemberFilterDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentImpl implements DirectFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent {
      private MemberFilterDialogFragmentSubcomponentImpl(MemberFilterDialogFragment arg0) {
      }

      @Override
      public void inject(MemberFilterDialogFragment arg0) {
        injectMemberFilterDialogFragment(arg0);
      }

      private MemberFilterDialogFragment injectMemberFilterDialogFragment(MemberFilterDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MemberFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory implements DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent create(InConferenceMissingCameraPermissionDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl implements DirectFragmentModule_MissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent {
      private InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(InConferenceMissingCameraPermissionDialogFragment arg0) {
      }

      @Override
      public void inject(InConferenceMissingCameraPermissionDialogFragment arg0) {
        injectInConferenceMissingCameraPermissionDialogFragment(arg0);
      }

      private InConferenceMissingCameraPermissionDialogFragment injectInConferenceMissingCameraPermissionDialogFragment(InConferenceMissingCameraPermissionDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentFactory implements DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent create(NetworkErrorDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new NetworkErrorDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentImpl implements DirectFragmentModule_NetworkErrorFragment.NetworkErrorDialogFragmentSubcomponent {
      private NetworkErrorDialogFragmentSubcomponentImpl(NetworkErrorDialogFragment arg0) {
      }

      @Override
      public void inject(NetworkErrorDialogFragment arg0) {
        injectNetworkErrorDialogFragment(arg0);
      }

      private NetworkErrorDialogFragment injectNetworkErrorDialogFragment(NetworkErrorDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        NetworkErrorDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentFactory implements DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent create(PinSpaceDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PinSpaceDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentImpl implements DirectFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent {
      private PinSpaceDialogFragmentSubcomponentImpl(PinSpaceDialogFragment arg0) {
      }

      @Override
      public void inject(PinSpaceDialogFragment arg0) {
        injectPinSpaceDialogFragment(arg0);
      }

      private PinSpaceDialogFragment injectPinSpaceDialogFragment(PinSpaceDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PinSpaceDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentFactory implements DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory {
      @Override
      public DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent create(AudioDevicesDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AudioDevicesDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentImpl implements DirectFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent {
      private AudioDevicesDialogFragmentSubcomponentImpl(AudioDevicesDialogFragment arg0) {
      }

      @Override
      public void inject(AudioDevicesDialogFragment arg0) {
        injectAudioDevicesDialogFragment(arg0);
      }

      private AudioDevicesDialogFragment injectAudioDevicesDialogFragment(AudioDevicesDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, DirectSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AudioDevicesDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class GroupSpaceActivitySubcomponentFactory implements MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent create(GroupSpaceActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GroupSpaceActivitySubcomponentImpl(arg0);
    }
  }

  private final class GroupSpaceActivitySubcomponentImpl implements MainActivitiesModule_GroupSpaceActivity.GroupSpaceActivitySubcomponent {
    private Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory> bottomNavigationFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory> dashboardFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory> groupSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory> directSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory> calendarItemsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory> keypadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory> globalCallHistoryFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory> userActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory> groupSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory> directSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory> waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory> selectPhoneNumberDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory> pinSpaceDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory> networkErrorDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory> audioDevicesDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory> endCurrentCallDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory> groupChatFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory> groupPostsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory> groupTasksFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory> groupMembersFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory> groupMeetingsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory> memberFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory> preMeetingJoinFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory> waitingRoomFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory> conferenceFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory> auraCallFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory> displayControlsBottomSheetFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory> inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory> overrideScreenSharingDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory> whiteboardClearAllDialogSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory> whiteboardTextInputDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory> clientSettingSelectorFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory> deploymentSelectorFragmentSubcomponentFactoryProvider;

    private GroupSpaceActivitySubcomponentImpl(GroupSpaceActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(77).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) deploymentSelectorFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GroupSpaceActivity arg0) {
      this.bottomNavigationFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory get() {
          return new BottomNavigationFragmentSubcomponentFactory();
        }
      };
      this.dashboardFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory get() {
          return new DashboardFragmentSubcomponentFactory();
        }
      };
      this.groupSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory get() {
          return new GroupSpacesFragmentSubcomponentFactory();
        }
      };
      this.directSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory get() {
          return new DirectSpacesFragmentSubcomponentFactory();
        }
      };
      this.calendarItemsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory get() {
          return new CalendarItemsFragmentSubcomponentFactory();
        }
      };
      this.dialpadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory get() {
          return new DialpadFragmentSubcomponentFactory();
        }
      };
      this.keypadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory get() {
          return new KeypadFragmentSubcomponentFactory();
        }
      };
      this.globalCallHistoryFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory get() {
          return new GlobalCallHistoryFragmentSubcomponentFactory();
        }
      };
      this.accountFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory get() {
          return new AccountFragmentSubcomponentFactory();
        }
      };
      this.userActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory get() {
          return new UserActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new GroupSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new DirectSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory get() {
          return new SelectPhoneNumberDialogFragmentSubcomponentFactory();
        }
      };
      this.pinSpaceDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory get() {
          return new PinSpaceDialogFragmentSubcomponentFactory();
        }
      };
      this.networkErrorDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory get() {
          return new NetworkErrorDialogFragmentSubcomponentFactory();
        }
      };
      this.audioDevicesDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory get() {
          return new AudioDevicesDialogFragmentSubcomponentFactory();
        }
      };
      this.endCurrentCallDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory get() {
          return new EndCurrentCallDialogFragmentSubcomponentFactory();
        }
      };
      this.groupChatFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory get() {
          return new GroupChatFragmentSubcomponentFactory();
        }
      };
      this.groupPostsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory get() {
          return new GroupPostsFragmentSubcomponentFactory();
        }
      };
      this.groupTasksFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory get() {
          return new GroupTasksFragmentSubcomponentFactory();
        }
      };
      this.groupMembersFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory get() {
          return new GroupMembersFragmentSubcomponentFactory();
        }
      };
      this.groupMeetingsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory get() {
          return new GroupMeetingsFragmentSubcomponentFactory();
        }
      };
      this.memberFilterDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory get() {
          return new MemberFilterDialogFragmentSubcomponentFactory();
        }
      };
      this.preMeetingJoinFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory get() {
          return new PreMeetingJoinFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory get() {
          return new WaitingRoomFragmentSubcomponentFactory();
        }
      };
      this.conferenceFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory get() {
          return new ConferenceFragmentSubcomponentFactory();
        }
      };
      this.auraCallFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory get() {
          return new AuraCallFragmentSubcomponentFactory();
        }
      };
      this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory get() {
          return new DisplayControlsBottomSheetFragmentSubcomponentFactory();
        }
      };
      this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory get() {
          return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory();
        }
      };
      this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory get() {
          return new OverrideScreenSharingDialogFragmentSubcomponentFactory();
        }
      };
      this.whiteboardClearAllDialogSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory get() {
          return new WhiteboardClearAllDialogSubcomponentFactory();
        }
      };
      this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory get() {
          return new WhiteboardTextInputDialogFragmentSubcomponentFactory();
        }
      };
      this.clientSettingSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory get() {
          return new ClientSettingSelectorFragmentSubcomponentFactory();
        }
      };
      this.deploymentSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory get() {
          return new DeploymentSelectorFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(GroupSpaceActivity arg0) {
      injectGroupSpaceActivity(arg0);
    }

    private GroupSpaceActivity injectGroupSpaceActivity(GroupSpaceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      AbstractSpaceActivity_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
      AbstractSpaceActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      AbstractSpaceActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
      AbstractSpaceActivity_MembersInjector.injectConferenceHostFactory(instance, DaggerApplicationComponent.this.conferenceHostFactoryProvider.get());
      AbstractSpaceActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      GroupSpaceActivity_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      return instance;
    }

    private final class BottomNavigationFragmentSubcomponentFactory implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent create(BottomNavigationFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNavigationFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BottomNavigationFragmentSubcomponentImpl implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent {
      private BottomNavigationFragmentSubcomponentImpl(BottomNavigationFragment arg0) {
      }

      @Override
      public void inject(BottomNavigationFragment arg0) {
        injectBottomNavigationFragment(arg0);
      }

      private BottomNavigationFragment injectBottomNavigationFragment(BottomNavigationFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        BottomNavigationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DashboardFragmentSubcomponentFactory implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent create(DashboardFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DashboardFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DashboardFragmentSubcomponentImpl implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent {
      private DashboardFragmentSubcomponentImpl(DashboardFragment arg0) {
      }

      @Override
      public void inject(DashboardFragment arg0) {
        injectDashboardFragment(arg0);
      }

      private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupSpacesFragmentSubcomponentFactory implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent create(GroupSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpacesFragmentSubcomponentImpl implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent {
      private GroupSpacesFragmentSubcomponentImpl(GroupSpacesFragment arg0) {
      }

      @Override
      public void inject(GroupSpacesFragment arg0) {
        injectGroupSpacesFragment(arg0);
      }

      private GroupSpacesFragment injectGroupSpacesFragment(GroupSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class DirectSpacesFragmentSubcomponentFactory implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent create(DirectSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpacesFragmentSubcomponentImpl implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent {
      private DirectSpacesFragmentSubcomponentImpl(DirectSpacesFragment arg0) {
      }

      @Override
      public void inject(DirectSpacesFragment arg0) {
        injectDirectSpacesFragment(arg0);
      }

      private DirectSpacesFragment injectDirectSpacesFragment(DirectSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        return instance;
      }
    }

    private final class CalendarItemsFragmentSubcomponentFactory implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent create(CalendarItemsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new CalendarItemsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class CalendarItemsFragmentSubcomponentImpl implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent {
      private CalendarItemsFragmentSubcomponentImpl(CalendarItemsFragment arg0) {
      }

      @Override
      public void inject(CalendarItemsFragment arg0) {
        injectCalendarItemsFragment(arg0);
      }

      private CalendarItemsFragment injectCalendarItemsFragment(CalendarItemsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        CalendarItemsFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DialpadFragmentSubcomponentFactory implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent create(DialpadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DialpadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DialpadFragmentSubcomponentImpl implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent {
      private DialpadFragmentSubcomponentImpl(DialpadFragment arg0) {
      }

      @Override
      public void inject(DialpadFragment arg0) {
        injectDialpadFragment(arg0);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DialpadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class KeypadFragmentSubcomponentFactory implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent create(KeypadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new KeypadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class KeypadFragmentSubcomponentImpl implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent {
      private KeypadFragmentSubcomponentImpl(KeypadFragment arg0) {
      }

      @Override
      public void inject(KeypadFragment arg0) {
        injectKeypadFragment(arg0);
      }

      private KeypadFragment injectKeypadFragment(KeypadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        KeypadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentFactory implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent create(GlobalCallHistoryFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GlobalCallHistoryFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentImpl implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent {
      private GlobalCallHistoryFragmentSubcomponentImpl(GlobalCallHistoryFragment arg0) {
      }

      @Override
      public void inject(GlobalCallHistoryFragment arg0) {
        injectGlobalCallHistoryFragment(arg0);
      }

      private GlobalCallHistoryFragment injectGlobalCallHistoryFragment(GlobalCallHistoryFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountFragmentSubcomponentFactory implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent create(AccountFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AccountFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AccountFragmentSubcomponentImpl implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(AccountFragment arg0) {
      }

      @Override
      public void inject(AccountFragment arg0) {
        injectAccountFragment(arg0);
      }

      private AccountFragment injectAccountFragment(AccountFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AccountFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AccountFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class UserActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent create(UserActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UserActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent {
      private UserActionsDialogFragmentSubcomponentImpl(UserActionsDialogFragment arg0) {
      }

      @Override
      public void inject(UserActionsDialogFragment arg0) {
        injectUserActionsDialogFragment(arg0);
      }

      private UserActionsDialogFragment injectUserActionsDialogFragment(UserActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        UserActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        UserActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent create(GroupSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent {
      private GroupSpaceActionsDialogFragmentSubcomponentImpl(GroupSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(GroupSpaceActionsDialogFragment arg0) {
        injectGroupSpaceActionsDialogFragment(arg0);
      }

      private GroupSpaceActionsDialogFragment injectGroupSpaceActionsDialogFragment(GroupSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        GroupSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent create(DirectSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent {
      private DirectSpaceActionsDialogFragmentSubcomponentImpl(DirectSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(DirectSpaceActionsDialogFragment arg0) {
        injectDirectSpaceActionsDialogFragment(arg0);
      }

      private DirectSpaceActionsDialogFragment injectDirectSpaceActionsDialogFragment(DirectSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent create(WaitingRoomSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent {
      private WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(WaitingRoomSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomSpaceActionsDialogFragment arg0) {
        injectWaitingRoomSpaceActionsDialogFragment(arg0);
      }

      private WaitingRoomSpaceActionsDialogFragment injectWaitingRoomSpaceActionsDialogFragment(WaitingRoomSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentFactory implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent create(SelectPhoneNumberDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectPhoneNumberDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentImpl implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent {
      private SelectPhoneNumberDialogFragmentSubcomponentImpl(SelectPhoneNumberDialogFragment arg0) {
      }

      @Override
      public void inject(SelectPhoneNumberDialogFragment arg0) {
        injectSelectPhoneNumberDialogFragment(arg0);
      }

      private SelectPhoneNumberDialogFragment injectSelectPhoneNumberDialogFragment(SelectPhoneNumberDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SelectPhoneNumberDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentFactory implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent create(PinSpaceDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PinSpaceDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentImpl implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent {
      private PinSpaceDialogFragmentSubcomponentImpl(PinSpaceDialogFragment arg0) {
      }

      @Override
      public void inject(PinSpaceDialogFragment arg0) {
        injectPinSpaceDialogFragment(arg0);
      }

      private PinSpaceDialogFragment injectPinSpaceDialogFragment(PinSpaceDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PinSpaceDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentFactory implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent create(NetworkErrorDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new NetworkErrorDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentImpl implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent {
      private NetworkErrorDialogFragmentSubcomponentImpl(NetworkErrorDialogFragment arg0) {
      }

      @Override
      public void inject(NetworkErrorDialogFragment arg0) {
        injectNetworkErrorDialogFragment(arg0);
      }

      private NetworkErrorDialogFragment injectNetworkErrorDialogFragment(NetworkErrorDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        NetworkErrorDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentFactory implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent create(AudioDevicesDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AudioDevicesDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentImpl implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent {
      private AudioDevicesDialogFragmentSubcomponentImpl(AudioDevicesDialogFragment arg0) {
      }

      @Override
      public void inject(AudioDevicesDialogFragment arg0) {
        injectAudioDevicesDialogFragment(arg0);
      }

      private AudioDevicesDialogFragment injectAudioDevicesDialogFragment(AudioDevicesDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AudioDevicesDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentFactory implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent create(EndCurrentCallDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new EndCurrentCallDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentImpl implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent {
      private EndCurrentCallDialogFragmentSubcomponentImpl(EndCurrentCallDialogFragment arg0) {
      }

      @Override
      public void inject(EndCurrentCallDialogFragment arg0) {
        injectEndCurrentCallDialogFragment(arg0);
      }

      private EndCurrentCallDialogFragment injectEndCurrentCallDialogFragment(EndCurrentCallDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        EndCurrentCallDialogFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupChatFragmentSubcomponentFactory implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent create(GroupChatFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupChatFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupChatFragmentSubcomponentImpl implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupChatFragmentSubcomponentImpl(GroupChatFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(78).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupChatFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupChatFragment arg0) {
        injectGroupChatFragment(arg0);
      }

      private GroupChatFragment injectGroupChatFragment(GroupChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        BaseChatFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        BaseChatFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupChatFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class GroupPostsFragmentSubcomponentFactory implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent create(GroupPostsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupPostsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupPostsFragmentSubcomponentImpl implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent {
      private GroupPostsFragmentSubcomponentImpl(GroupPostsFragment arg0) {
      }

      @Override
      public void inject(GroupPostsFragment arg0) {
        injectGroupPostsFragment(arg0);
      }

      private GroupPostsFragment injectGroupPostsFragment(GroupPostsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupPostsFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupPostsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupTasksFragmentSubcomponentFactory implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent create(GroupTasksFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupTasksFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupTasksFragmentSubcomponentImpl implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent {
      private GroupTasksFragmentSubcomponentImpl(GroupTasksFragment arg0) {
      }

      @Override
      public void inject(GroupTasksFragment arg0) {
        injectGroupTasksFragment(arg0);
      }

      private GroupTasksFragment injectGroupTasksFragment(GroupTasksFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupTasksFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupTasksFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupMembersFragmentSubcomponentFactory implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent create(GroupMembersFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMembersFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMembersFragmentSubcomponentImpl implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent {
      private GroupMembersFragmentSubcomponentImpl(GroupMembersFragment arg0) {
      }

      @Override
      public void inject(GroupMembersFragment arg0) {
        injectGroupMembersFragment(arg0);
      }

      private GroupMembersFragment injectGroupMembersFragment(GroupMembersFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractMembersFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMembersFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMembersFragment_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(DaggerApplicationComponent.this.provideAudioDeviceManagerProvider));
        AbstractMembersFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupMeetingsFragmentSubcomponentFactory implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent create(GroupMeetingsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMeetingsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMeetingsFragmentSubcomponentImpl implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupMeetingsFragmentSubcomponentImpl(GroupMeetingsFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(78).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) GroupSpaceActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupMeetingsFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupMeetingsFragment arg0) {
        injectGroupMeetingsFragment(arg0);
      }

      private GroupMeetingsFragment injectGroupMeetingsFragment(GroupMeetingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMeetingTabFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupMeetingsFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentFactory implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent create(MemberFilterDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MemberFilterDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentImpl implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent {
      private MemberFilterDialogFragmentSubcomponentImpl(MemberFilterDialogFragment arg0) {
      }

      @Override
      public void inject(MemberFilterDialogFragment arg0) {
        injectMemberFilterDialogFragment(arg0);
      }

      private MemberFilterDialogFragment injectMemberFilterDialogFragment(MemberFilterDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MemberFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentFactory implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent create(PreMeetingJoinFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PreMeetingJoinFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentImpl implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent {
      private PreMeetingJoinFragmentSubcomponentImpl(PreMeetingJoinFragment arg0) {
      }

      @Override
      public void inject(PreMeetingJoinFragment arg0) {
        injectPreMeetingJoinFragment(arg0);
      }

      private PreMeetingJoinFragment injectPreMeetingJoinFragment(PreMeetingJoinFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent create(WaitingRoomFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent {
      private WaitingRoomFragmentSubcomponentImpl(WaitingRoomFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomFragment arg0) {
        injectWaitingRoomFragment(arg0);
      }

      private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        WaitingRoomFragment_MembersInjector.injectLoganApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class ConferenceFragmentSubcomponentFactory implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent create(ConferenceFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceFragmentSubcomponentImpl implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent {
      private ConferenceFragmentSubcomponentImpl(ConferenceFragment arg0) {
      }

      @Override
      public void inject(ConferenceFragment arg0) {
        injectConferenceFragment(arg0);
      }

      private ConferenceFragment injectConferenceFragment(ConferenceFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        ConferenceFragment_MembersInjector.injectMediaProjectionManager(instance, DaggerApplicationComponent.this.androidManagersModule.provideMediaProjectionManager());
        ConferenceFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        ConferenceFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AuraCallFragmentSubcomponentFactory implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent create(AuraCallFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AuraCallFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AuraCallFragmentSubcomponentImpl implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent {
      private AuraCallFragmentSubcomponentImpl(AuraCallFragment arg0) {
      }

      @Override
      public void inject(AuraCallFragment arg0) {
        injectAuraCallFragment(arg0);
      }

      private AuraCallFragment injectAuraCallFragment(AuraCallFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentFactory implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent create(DisplayControlsBottomSheetFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DisplayControlsBottomSheetFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentImpl implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent {
      private DisplayControlsBottomSheetFragmentSubcomponentImpl(DisplayControlsBottomSheetFragment arg0) {
      }

      @Override
      public void inject(DisplayControlsBottomSheetFragment arg0) {
        injectDisplayControlsBottomSheetFragment(arg0);
      }

      private DisplayControlsBottomSheetFragment injectDisplayControlsBottomSheetFragment(DisplayControlsBottomSheetFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DisplayControlsBottomSheetFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent create(InConferenceMissingCameraPermissionDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent {
      private InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(InConferenceMissingCameraPermissionDialogFragment arg0) {
      }

      @Override
      public void inject(InConferenceMissingCameraPermissionDialogFragment arg0) {
        injectInConferenceMissingCameraPermissionDialogFragment(arg0);
      }

      private InConferenceMissingCameraPermissionDialogFragment injectInConferenceMissingCameraPermissionDialogFragment(InConferenceMissingCameraPermissionDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentFactory implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent create(OverrideScreenSharingDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new OverrideScreenSharingDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentImpl implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent {
      private OverrideScreenSharingDialogFragmentSubcomponentImpl(OverrideScreenSharingDialogFragment arg0) {
      }

      @Override
      public void inject(OverrideScreenSharingDialogFragment arg0) {
        injectOverrideScreenSharingDialogFragment(arg0);
      }

      private OverrideScreenSharingDialogFragment injectOverrideScreenSharingDialogFragment(OverrideScreenSharingDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentFactory implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent create(WhiteboardClearAllDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardClearAllDialogSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentImpl implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent {
      private WhiteboardClearAllDialogSubcomponentImpl(WhiteboardClearAllDialog arg0) {
      }

      @Override
      public void inject(WhiteboardClearAllDialog arg0) {
        injectWhiteboardClearAllDialog(arg0);
      }

      private WhiteboardClearAllDialog injectWhiteboardClearAllDialog(WhiteboardClearAllDialog instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentFactory implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent create(WhiteboardTextInputDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardTextInputDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentImpl implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent {
      private WhiteboardTextInputDialogFragmentSubcomponentImpl(WhiteboardTextInputDialogFragment arg0) {
      }

      @Override
      public void inject(WhiteboardTextInputDialogFragment arg0) {
        injectWhiteboardTextInputDialogFragment(arg0);
      }

      private WhiteboardTextInputDialogFragment injectWhiteboardTextInputDialogFragment(WhiteboardTextInputDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent create(ClientSettingSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ClientSettingSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent {
      private ClientSettingSelectorFragmentSubcomponentImpl(ClientSettingSelectorFragment arg0) {
      }

      @Override
      public void inject(ClientSettingSelectorFragment arg0) {
        injectClientSettingSelectorFragment(arg0);
      }

      private ClientSettingSelectorFragment injectClientSettingSelectorFragment(ClientSettingSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent create(DeploymentSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DeploymentSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent {
      private DeploymentSelectorFragmentSubcomponentImpl(DeploymentSelectorFragment arg0) {
      }

      @Override
      public void inject(DeploymentSelectorFragment arg0) {
        injectDeploymentSelectorFragment(arg0);
      }

      private DeploymentSelectorFragment injectDeploymentSelectorFragment(DeploymentSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, GroupSpaceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class NewDirectActivitySubcomponentFactory implements MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent create(NewDirectActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NewDirectActivitySubcomponentImpl(arg0);
    }
  }

  private final class NewDirectActivitySubcomponentImpl implements MainActivitiesModule_NewDirectActivity.NewDirectActivitySubcomponent {
    private NewDirectActivitySubcomponentImpl(NewDirectActivity arg0) {
    }

    @Override
    public void inject(NewDirectActivity arg0) {
      injectNewDirectActivity(arg0);
    }

    private NewDirectActivity injectNewDirectActivity(NewDirectActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      NewDirectActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      NewDirectActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      NewDirectActivity_MembersInjector.injectExecutor(instance, DaggerApplicationComponent.this.provideDefaultExecutorProvider.get());
      return instance;
    }
  }

  private final class NewDirectActivity2SubcomponentFactory implements MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent create(io.zang.spaces.NewDirectActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NewDirectActivity2SubcomponentImpl(arg0);
    }
  }

  private final class NewDirectActivity2SubcomponentImpl implements MainActivitiesModule_ScrNewDirect.NewDirectActivitySubcomponent {
    private NewDirectActivity2SubcomponentImpl(io.zang.spaces.NewDirectActivity arg0) {
    }

    @Override
    public void inject(io.zang.spaces.NewDirectActivity arg0) {
      injectNewDirectActivity2(arg0);
    }

    private io.zang.spaces.NewDirectActivity injectNewDirectActivity2(io.zang.spaces.NewDirectActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      io.zang.spaces.NewDirectActivity_MembersInjector.injectLoganAPI(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class NewGroupActivitySubcomponentFactory implements MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent create(NewGroupActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NewGroupActivitySubcomponentImpl(arg0);
    }
  }

  private final class NewGroupActivitySubcomponentImpl implements MainActivitiesModule_NewGroupActivity.NewGroupActivitySubcomponent {
    private NewGroupActivitySubcomponentImpl(NewGroupActivity arg0) {
    }

    @Override
    public void inject(NewGroupActivity arg0) {
      injectNewGroupActivity(arg0);
    }

    private NewGroupActivity injectNewGroupActivity(NewGroupActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      NewGroupActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      NewGroupActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      NewGroupActivity_MembersInjector.injectExecutor(instance, DaggerApplicationComponent.this.provideDefaultExecutorProvider.get());
      return instance;
    }
  }

  private final class CreateTaskActivitySubcomponentFactory implements MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent create(CreateTaskActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CreateTaskActivitySubcomponentImpl(arg0);
    }
  }

  private final class CreateTaskActivitySubcomponentImpl implements MainActivitiesModule_CreateTaskActivity.CreateTaskActivitySubcomponent {
    private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

    private CreateTaskActivitySubcomponentImpl(CreateTaskActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(43).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CreateTaskActivity arg0) {
      this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
          return new FilePreviewFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(CreateTaskActivity arg0) {
      injectCreateTaskActivity(arg0);
    }

    private CreateTaskActivity injectCreateTaskActivity(CreateTaskActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      CreateTaskActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      CreateTaskActivity_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
      CreateTaskActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      CreateTaskActivity_MembersInjector.injectAttachmentDownloader(instance, DaggerApplicationComponent.this.attachmentDownloaderProvider.get());
      CreateTaskActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      CreateTaskActivity_MembersInjector.injectConferenceHostFactory(instance, DaggerApplicationComponent.this.conferenceHostFactoryProvider.get());
      CreateTaskActivity_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
      CreateTaskActivity_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
      return instance;
    }

    private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
      @Override
      public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FilePreviewFragmentSubcomponentImpl(arg0);
      }
    }

    private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
      private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
      }

      @Override
      public void inject(FilePreviewFragment arg0) {
        injectFilePreviewFragment(arg0);
      }

      private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, CreateTaskActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class CreateTaskActivity2SubcomponentFactory implements MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent create(io.zang.spaces.CreateTaskActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CreateTaskActivity2SubcomponentImpl(arg0);
    }
  }

  private final class CreateTaskActivity2SubcomponentImpl implements MainActivitiesModule_ScrTask2.CreateTaskActivitySubcomponent {
    private CreateTaskActivity2SubcomponentImpl(io.zang.spaces.CreateTaskActivity arg0) {
    }

    @Override
    public void inject(io.zang.spaces.CreateTaskActivity arg0) {
      injectCreateTaskActivity2(arg0);
    }

    private io.zang.spaces.CreateTaskActivity injectCreateTaskActivity2(io.zang.spaces.CreateTaskActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      io.zang.spaces.CreateTaskActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class SendReportActivitySubcomponentFactory implements MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent create(SendReportActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SendReportActivitySubcomponentImpl(arg0);
    }
  }

  private final class SendReportActivitySubcomponentImpl implements MainActivitiesModule_SendReportActivity.SendReportActivitySubcomponent {
    private SendReportActivitySubcomponentImpl(SendReportActivity arg0) {
    }

    @Override
    public void inject(SendReportActivity arg0) {
      injectSendReportActivity(arg0);
    }

    private SendReportActivity injectSendReportActivity(SendReportActivity instance) {
      return instance;
    }
  }

  private final class SendReportActivity2SubcomponentFactory implements MainActivitiesModule_ScrReport.SendReportActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ScrReport.SendReportActivitySubcomponent create(io.zang.spaces.SendReportActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SendReportActivity2SubcomponentImpl(arg0);
    }
  }

  private final class SendReportActivity2SubcomponentImpl implements MainActivitiesModule_ScrReport.SendReportActivitySubcomponent {
    private SendReportActivity2SubcomponentImpl(io.zang.spaces.SendReportActivity arg0) {
    }

    @Override
    public void inject(io.zang.spaces.SendReportActivity arg0) {
      injectSendReportActivity2(arg0);
    }

    private io.zang.spaces.SendReportActivity injectSendReportActivity2(io.zang.spaces.SendReportActivity instance) {
      return instance;
    }
  }

  private final class StartingActivitySubcomponentFactory implements MainActivitiesModule_StartingActivity.StartingActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_StartingActivity.StartingActivitySubcomponent create(StartingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new StartingActivitySubcomponentImpl(arg0);
    }
  }

  private final class StartingActivitySubcomponentImpl implements MainActivitiesModule_StartingActivity.StartingActivitySubcomponent {
    private StartingActivitySubcomponentImpl(StartingActivity arg0) {
    }

    @Override
    public void inject(StartingActivity arg0) {
      injectStartingActivity(arg0);
    }

    private StartingActivity injectStartingActivity(StartingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      AbstractSignInActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      AbstractSignInActivity_MembersInjector.injectServer(instance, DaggerApplicationComponent.this.spacesOAuth2ServerSpecProvider.get());
      StartingActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class TellAFriendActivitySubcomponentFactory implements MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent create(TellAFriendActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TellAFriendActivitySubcomponentImpl(arg0);
    }
  }

  private final class TellAFriendActivitySubcomponentImpl implements MainActivitiesModule_TellAFriendActivity.TellAFriendActivitySubcomponent {
    private TellAFriendActivitySubcomponentImpl(TellAFriendActivity arg0) {
    }

    @Override
    public void inject(TellAFriendActivity arg0) {
      injectTellAFriendActivity(arg0);
    }

    private TellAFriendActivity injectTellAFriendActivity(TellAFriendActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      TellAFriendActivity_MembersInjector.injectLoganAPI(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class UserSettingsActivitySubcomponentFactory implements MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent create(UserSettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new UserSettingsActivitySubcomponentImpl(arg0);
    }
  }

  private final class UserSettingsActivitySubcomponentImpl implements MainActivitiesModule_UserSettingsActivity.UserSettingsActivitySubcomponent {
    private Provider<UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent.Factory> preferencesMainFragmentSubcomponentFactoryProvider;

    private Provider<UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent.Factory> clientSettingSelectorFragmentSubcomponentFactoryProvider;

    private Provider<UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent.Factory> deploymentSelectorFragmentSubcomponentFactoryProvider;

    private UserSettingsActivitySubcomponentImpl(UserSettingsActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(PreferencesMainFragment.class, (Provider) preferencesMainFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) deploymentSelectorFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserSettingsActivity arg0) {
      this.preferencesMainFragmentSubcomponentFactoryProvider = new Provider<UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent.Factory>() {
        @Override
        public UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent.Factory get() {
          return new PreferencesMainFragmentSubcomponentFactory();
        }
      };
      this.clientSettingSelectorFragmentSubcomponentFactoryProvider = new Provider<UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent.Factory>() {
        @Override
        public UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent.Factory get() {
          return new ClientSettingSelectorFragmentSubcomponentFactory();
        }
      };
      this.deploymentSelectorFragmentSubcomponentFactoryProvider = new Provider<UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent.Factory>() {
        @Override
        public UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent.Factory get() {
          return new DeploymentSelectorFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(UserSettingsActivity arg0) {
      injectUserSettingsActivity(arg0);
    }

    private UserSettingsActivity injectUserSettingsActivity(UserSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      UserSettingsActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      UserSettingsActivity_MembersInjector.injectUserPreferencesRepository(instance, DaggerApplicationComponent.this.userPreferencesRepositoryImplProvider.get());
      UserSettingsActivity_MembersInjector.injectConferenceHostFactory(instance, DaggerApplicationComponent.this.conferenceHostFactoryProvider.get());
      return instance;
    }

    private final class PreferencesMainFragmentSubcomponentFactory implements UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent.Factory {
      @Override
      public UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent create(PreferencesMainFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PreferencesMainFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PreferencesMainFragmentSubcomponentImpl implements UserSettingsFragmentModule_PreferencesMainFragment.PreferencesMainFragmentSubcomponent {
      private PreferencesMainFragmentSubcomponentImpl(PreferencesMainFragment arg0) {
      }

      @Override
      public void inject(PreferencesMainFragment arg0) {
        injectPreferencesMainFragment(arg0);
      }

      private PreferencesMainFragment injectPreferencesMainFragment(PreferencesMainFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, UserSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PreferencesMainFragment_MembersInjector.injectApplicationPreferencesRepository(instance, DaggerApplicationComponent.this.applicationPreferencesRepositoryImplProvider.get());
        PreferencesMainFragment_MembersInjector.injectUserPreferencesRepository(instance, DaggerApplicationComponent.this.userPreferencesRepositoryImplProvider.get());
        PreferencesMainFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        PreferencesMainFragment_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
        PreferencesMainFragment_MembersInjector.injectEquinox(instance, DaggerApplicationComponent.this.equinoxPackageDetectorImplProvider.get());
        PreferencesMainFragment_MembersInjector.injectTelecomManagerFeature(instance, DaggerApplicationComponent.this.provideTelecomManagerFeatureProvider.get());
        PreferencesMainFragment_MembersInjector.injectAudioDeviceManagerFeature(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerFeatureProvider.get());
        return instance;
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentFactory implements UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent.Factory {
      @Override
      public UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent create(ClientSettingSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ClientSettingSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentImpl implements UserSettingsFragmentModule_ClientSettingSelectorFragment.ClientSettingSelectorFragmentSubcomponent {
      private ClientSettingSelectorFragmentSubcomponentImpl(ClientSettingSelectorFragment arg0) {
      }

      @Override
      public void inject(ClientSettingSelectorFragment arg0) {
        injectClientSettingSelectorFragment(arg0);
      }

      private ClientSettingSelectorFragment injectClientSettingSelectorFragment(ClientSettingSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, UserSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentFactory implements UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent.Factory {
      @Override
      public UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent create(DeploymentSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DeploymentSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentImpl implements UserSettingsFragmentModule_DeploymentSelectorFragment.DeploymentSelectorFragmentSubcomponent {
      private DeploymentSelectorFragmentSubcomponentImpl(DeploymentSelectorFragment arg0) {
      }

      @Override
      public void inject(DeploymentSelectorFragment arg0) {
        injectDeploymentSelectorFragment(arg0);
      }

      private DeploymentSelectorFragment injectDeploymentSelectorFragment(DeploymentSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, UserSettingsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class ConferenceActivitySubcomponentFactory implements MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent create(ConferenceActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConferenceActivitySubcomponentImpl(arg0);
    }
  }

  private final class ConferenceActivitySubcomponentImpl implements MainActivitiesModule_ConferenceActivity.ConferenceActivitySubcomponent {
    private Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory> bottomNavigationFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory> dashboardFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory> groupSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory> directSpacesFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory> calendarItemsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory> keypadFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory> globalCallHistoryFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory> userActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory> groupSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory> directSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory> waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory> selectPhoneNumberDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory> pinSpaceDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory> networkErrorDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory> audioDevicesDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory> endCurrentCallDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory> groupChatFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory> groupPostsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory> groupTasksFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory> groupMembersFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory> groupMeetingsFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory> memberFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory> preMeetingJoinFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory> waitingRoomFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory> conferenceFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory> auraCallFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory> displayControlsBottomSheetFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory> inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory> overrideScreenSharingDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory> whiteboardClearAllDialogSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory> whiteboardTextInputDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory> clientSettingSelectorFragmentSubcomponentFactoryProvider;

    private Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory> deploymentSelectorFragmentSubcomponentFactoryProvider;

    private ConferenceActivitySubcomponentImpl(ConferenceActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(77).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) deploymentSelectorFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConferenceActivity arg0) {
      this.bottomNavigationFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory get() {
          return new BottomNavigationFragmentSubcomponentFactory();
        }
      };
      this.dashboardFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory get() {
          return new DashboardFragmentSubcomponentFactory();
        }
      };
      this.groupSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory get() {
          return new GroupSpacesFragmentSubcomponentFactory();
        }
      };
      this.directSpacesFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory get() {
          return new DirectSpacesFragmentSubcomponentFactory();
        }
      };
      this.calendarItemsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory get() {
          return new CalendarItemsFragmentSubcomponentFactory();
        }
      };
      this.dialpadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory get() {
          return new DialpadFragmentSubcomponentFactory();
        }
      };
      this.keypadFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory get() {
          return new KeypadFragmentSubcomponentFactory();
        }
      };
      this.globalCallHistoryFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory get() {
          return new GlobalCallHistoryFragmentSubcomponentFactory();
        }
      };
      this.accountFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory get() {
          return new AccountFragmentSubcomponentFactory();
        }
      };
      this.userActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory get() {
          return new UserActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new GroupSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new DirectSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory get() {
          return new WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory();
        }
      };
      this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory get() {
          return new SelectPhoneNumberDialogFragmentSubcomponentFactory();
        }
      };
      this.pinSpaceDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory get() {
          return new PinSpaceDialogFragmentSubcomponentFactory();
        }
      };
      this.networkErrorDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory get() {
          return new NetworkErrorDialogFragmentSubcomponentFactory();
        }
      };
      this.audioDevicesDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory get() {
          return new AudioDevicesDialogFragmentSubcomponentFactory();
        }
      };
      this.endCurrentCallDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory get() {
          return new EndCurrentCallDialogFragmentSubcomponentFactory();
        }
      };
      this.groupChatFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory get() {
          return new GroupChatFragmentSubcomponentFactory();
        }
      };
      this.groupPostsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory get() {
          return new GroupPostsFragmentSubcomponentFactory();
        }
      };
      this.groupTasksFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory get() {
          return new GroupTasksFragmentSubcomponentFactory();
        }
      };
      this.groupMembersFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory get() {
          return new GroupMembersFragmentSubcomponentFactory();
        }
      };
      this.groupMeetingsFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory get() {
          return new GroupMeetingsFragmentSubcomponentFactory();
        }
      };
      this.memberFilterDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory get() {
          return new MemberFilterDialogFragmentSubcomponentFactory();
        }
      };
      this.preMeetingJoinFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory get() {
          return new PreMeetingJoinFragmentSubcomponentFactory();
        }
      };
      this.waitingRoomFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory get() {
          return new WaitingRoomFragmentSubcomponentFactory();
        }
      };
      this.conferenceFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory get() {
          return new ConferenceFragmentSubcomponentFactory();
        }
      };
      this.auraCallFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory get() {
          return new AuraCallFragmentSubcomponentFactory();
        }
      };
      this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory get() {
          return new DisplayControlsBottomSheetFragmentSubcomponentFactory();
        }
      };
      this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory get() {
          return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory();
        }
      };
      this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory get() {
          return new OverrideScreenSharingDialogFragmentSubcomponentFactory();
        }
      };
      this.whiteboardClearAllDialogSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory get() {
          return new WhiteboardClearAllDialogSubcomponentFactory();
        }
      };
      this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory get() {
          return new WhiteboardTextInputDialogFragmentSubcomponentFactory();
        }
      };
      this.clientSettingSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory get() {
          return new ClientSettingSelectorFragmentSubcomponentFactory();
        }
      };
      this.deploymentSelectorFragmentSubcomponentFactoryProvider = new Provider<MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory get() {
          return new DeploymentSelectorFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ConferenceActivity arg0) {
      injectConferenceActivity(arg0);
    }

    private ConferenceActivity injectConferenceActivity(ConferenceActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ConferenceActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      ConferenceActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      ConferenceActivity_MembersInjector.injectMeetingBroadcaster(instance, DaggerApplicationComponent.this.provideMeetingBroadcasterProvider.get());
      ConferenceActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      ConferenceActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
      ConferenceActivity_MembersInjector.injectCoroutineDispatcher(instance, DaggerApplicationComponent.this.provideIOCoroutineDispatcherProvider.get());
      ConferenceActivity_MembersInjector.injectDeviceCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
      ConferenceActivity_MembersInjector.injectActivityLifecycleTracker(instance, DaggerApplicationComponent.this.activityLifecycleTrackerImplProvider.get());
      ConferenceActivity_MembersInjector.injectLazyAudioDeviceManager(instance, DoubleCheck.lazy(DaggerApplicationComponent.this.provideAudioDeviceManagerProvider));
      ConferenceActivity_MembersInjector.injectLazyMediaStateManager(instance, DoubleCheck.lazy((Provider) DaggerApplicationComponent.this.mediaStateManagerWrapperProvider));
      ConferenceActivity_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      return instance;
    }

    private final class BottomNavigationFragmentSubcomponentFactory implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent create(BottomNavigationFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BottomNavigationFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BottomNavigationFragmentSubcomponentImpl implements MainFragmentModule_BottomNavigationFragment.BottomNavigationFragmentSubcomponent {
      private BottomNavigationFragmentSubcomponentImpl(BottomNavigationFragment arg0) {
      }

      @Override
      public void inject(BottomNavigationFragment arg0) {
        injectBottomNavigationFragment(arg0);
      }

      private BottomNavigationFragment injectBottomNavigationFragment(BottomNavigationFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        BottomNavigationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DashboardFragmentSubcomponentFactory implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent create(DashboardFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DashboardFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DashboardFragmentSubcomponentImpl implements MainFragmentModule_DashboardFragment.DashboardFragmentSubcomponent {
      private DashboardFragmentSubcomponentImpl(DashboardFragment arg0) {
      }

      @Override
      public void inject(DashboardFragment arg0) {
        injectDashboardFragment(arg0);
      }

      private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupSpacesFragmentSubcomponentFactory implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent create(GroupSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpacesFragmentSubcomponentImpl implements MainFragmentModule_GroupSpacesFragment.GroupSpacesFragmentSubcomponent {
      private GroupSpacesFragmentSubcomponentImpl(GroupSpacesFragment arg0) {
      }

      @Override
      public void inject(GroupSpacesFragment arg0) {
        injectGroupSpacesFragment(arg0);
      }

      private GroupSpacesFragment injectGroupSpacesFragment(GroupSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class DirectSpacesFragmentSubcomponentFactory implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent create(DirectSpacesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpacesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpacesFragmentSubcomponentImpl implements MainFragmentModule_DirectSpacesFragment.DirectSpacesFragmentSubcomponent {
      private DirectSpacesFragmentSubcomponentImpl(DirectSpacesFragment arg0) {
      }

      @Override
      public void inject(DirectSpacesFragment arg0) {
        injectDirectSpacesFragment(arg0);
      }

      private DirectSpacesFragment injectDirectSpacesFragment(DirectSpacesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        DirectSpacesFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        return instance;
      }
    }

    private final class CalendarItemsFragmentSubcomponentFactory implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent create(CalendarItemsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new CalendarItemsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class CalendarItemsFragmentSubcomponentImpl implements MainFragmentModule_CalendarItemsFragment.CalendarItemsFragmentSubcomponent {
      private CalendarItemsFragmentSubcomponentImpl(CalendarItemsFragment arg0) {
      }

      @Override
      public void inject(CalendarItemsFragment arg0) {
        injectCalendarItemsFragment(arg0);
      }

      private CalendarItemsFragment injectCalendarItemsFragment(CalendarItemsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        CalendarItemsFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DialpadFragmentSubcomponentFactory implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent create(DialpadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DialpadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DialpadFragmentSubcomponentImpl implements MainFragmentModule_DialpadFragment.DialpadFragmentSubcomponent {
      private DialpadFragmentSubcomponentImpl(DialpadFragment arg0) {
      }

      @Override
      public void inject(DialpadFragment arg0) {
        injectDialpadFragment(arg0);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DialpadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class KeypadFragmentSubcomponentFactory implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent create(KeypadFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new KeypadFragmentSubcomponentImpl(arg0);
      }
    }

    private final class KeypadFragmentSubcomponentImpl implements MainFragmentModule_KeypadFragment.KeypadFragmentSubcomponent {
      private KeypadFragmentSubcomponentImpl(KeypadFragment arg0) {
      }

      @Override
      public void inject(KeypadFragment arg0) {
        injectKeypadFragment(arg0);
      }

      private KeypadFragment injectKeypadFragment(KeypadFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        KeypadFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentFactory implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent create(GlobalCallHistoryFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GlobalCallHistoryFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GlobalCallHistoryFragmentSubcomponentImpl implements MainFragmentModule_GlobalCallHistoryFragment.GlobalCallHistoryFragmentSubcomponent {
      private GlobalCallHistoryFragmentSubcomponentImpl(GlobalCallHistoryFragment arg0) {
      }

      @Override
      public void inject(GlobalCallHistoryFragment arg0) {
        injectGlobalCallHistoryFragment(arg0);
      }

      private GlobalCallHistoryFragment injectGlobalCallHistoryFragment(GlobalCallHistoryFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractDashboardFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountFragmentSubcomponentFactory implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AccountFragment.AccountFragmentSubcomponent create(AccountFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AccountFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AccountFragmentSubcomponentImpl implements MainFragmentModule_AccountFragment.AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(AccountFragment arg0) {
      }

      @Override
      public void inject(AccountFragment arg0) {
        injectAccountFragment(arg0);
      }

      private AccountFragment injectAccountFragment(AccountFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AccountFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AccountFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class UserActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent create(UserActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new UserActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class UserActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_UserActionsDialogFragment.UserActionsDialogFragmentSubcomponent {
      private UserActionsDialogFragmentSubcomponentImpl(UserActionsDialogFragment arg0) {
      }

      @Override
      public void inject(UserActionsDialogFragment arg0) {
        injectUserActionsDialogFragment(arg0);
      }

      private UserActionsDialogFragment injectUserActionsDialogFragment(UserActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        UserActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        UserActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        return instance;
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent create(GroupSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_GroupSpaceActionsDialogFragment.GroupSpaceActionsDialogFragmentSubcomponent {
      private GroupSpaceActionsDialogFragmentSubcomponentImpl(GroupSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(GroupSpaceActionsDialogFragment arg0) {
        injectGroupSpaceActionsDialogFragment(arg0);
      }

      private GroupSpaceActionsDialogFragment injectGroupSpaceActionsDialogFragment(GroupSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        GroupSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        GroupSpaceActionsDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent create(DirectSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DirectSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DirectSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_DirectSpaceActionsDialogFragment.DirectSpaceActionsDialogFragmentSubcomponent {
      private DirectSpaceActionsDialogFragmentSubcomponentImpl(DirectSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(DirectSpaceActionsDialogFragment arg0) {
        injectDirectSpaceActionsDialogFragment(arg0);
      }

      private DirectSpaceActionsDialogFragment injectDirectSpaceActionsDialogFragment(DirectSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        DirectSpaceBottomSheetDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent create(WaitingRoomSpaceActionsDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomSpaceActionsDialogFragment.WaitingRoomSpaceActionsDialogFragmentSubcomponent {
      private WaitingRoomSpaceActionsDialogFragmentSubcomponentImpl(WaitingRoomSpaceActionsDialogFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomSpaceActionsDialogFragment arg0) {
        injectWaitingRoomSpaceActionsDialogFragment(arg0);
      }

      private WaitingRoomSpaceActionsDialogFragment injectWaitingRoomSpaceActionsDialogFragment(WaitingRoomSpaceActionsDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        WaitingRoomSpaceActionsDialogFragment_MembersInjector.injectSpaceNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentFactory implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent create(SelectPhoneNumberDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SelectPhoneNumberDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectPhoneNumberDialogFragmentSubcomponentImpl implements MainFragmentModule_SelectPhoneNumberDialogFragment.SelectPhoneNumberDialogFragmentSubcomponent {
      private SelectPhoneNumberDialogFragmentSubcomponentImpl(SelectPhoneNumberDialogFragment arg0) {
      }

      @Override
      public void inject(SelectPhoneNumberDialogFragment arg0) {
        injectSelectPhoneNumberDialogFragment(arg0);
      }

      private SelectPhoneNumberDialogFragment injectSelectPhoneNumberDialogFragment(SelectPhoneNumberDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SelectPhoneNumberDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentFactory implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent create(PinSpaceDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PinSpaceDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PinSpaceDialogFragmentSubcomponentImpl implements MainFragmentModule_PinSpaceDialogFragment.PinSpaceDialogFragmentSubcomponent {
      private PinSpaceDialogFragmentSubcomponentImpl(PinSpaceDialogFragment arg0) {
      }

      @Override
      public void inject(PinSpaceDialogFragment arg0) {
        injectPinSpaceDialogFragment(arg0);
      }

      private PinSpaceDialogFragment injectPinSpaceDialogFragment(PinSpaceDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PinSpaceDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentFactory implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent create(NetworkErrorDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new NetworkErrorDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class NetworkErrorDialogFragmentSubcomponentImpl implements MainFragmentModule_NetworkErrorDialogFragment.NetworkErrorDialogFragmentSubcomponent {
      private NetworkErrorDialogFragmentSubcomponentImpl(NetworkErrorDialogFragment arg0) {
      }

      @Override
      public void inject(NetworkErrorDialogFragment arg0) {
        injectNetworkErrorDialogFragment(arg0);
      }

      private NetworkErrorDialogFragment injectNetworkErrorDialogFragment(NetworkErrorDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        NetworkErrorDialogFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentFactory implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent create(AudioDevicesDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AudioDevicesDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AudioDevicesDialogFragmentSubcomponentImpl implements MainFragmentModule_AudioDevicesDialogFragment.AudioDevicesDialogFragmentSubcomponent {
      private AudioDevicesDialogFragmentSubcomponentImpl(AudioDevicesDialogFragment arg0) {
      }

      @Override
      public void inject(AudioDevicesDialogFragment arg0) {
        injectAudioDevicesDialogFragment(arg0);
      }

      private AudioDevicesDialogFragment injectAudioDevicesDialogFragment(AudioDevicesDialogFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AudioDevicesDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentFactory implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent create(EndCurrentCallDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new EndCurrentCallDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentImpl implements MainFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent {
      private EndCurrentCallDialogFragmentSubcomponentImpl(EndCurrentCallDialogFragment arg0) {
      }

      @Override
      public void inject(EndCurrentCallDialogFragment arg0) {
        injectEndCurrentCallDialogFragment(arg0);
      }

      private EndCurrentCallDialogFragment injectEndCurrentCallDialogFragment(EndCurrentCallDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        EndCurrentCallDialogFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupChatFragmentSubcomponentFactory implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent create(GroupChatFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupChatFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupChatFragmentSubcomponentImpl implements MainFragmentModule_GroupChatFragment.GroupChatFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupChatFragmentSubcomponentImpl(GroupChatFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(78).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) ConferenceActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupChatFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupChatFragment arg0) {
        injectGroupChatFragment(arg0);
      }

      private GroupChatFragment injectGroupChatFragment(GroupChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        BaseChatFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        BaseChatFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        BaseChatFragment_MembersInjector.injectActiveCallMonitor(instance, DaggerApplicationComponent.this.activeCallNotifierImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupChatFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class GroupPostsFragmentSubcomponentFactory implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent create(GroupPostsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupPostsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupPostsFragmentSubcomponentImpl implements MainFragmentModule_GroupPostsFragment.GroupPostsFragmentSubcomponent {
      private GroupPostsFragmentSubcomponentImpl(GroupPostsFragment arg0) {
      }

      @Override
      public void inject(GroupPostsFragment arg0) {
        injectGroupPostsFragment(arg0);
      }

      private GroupPostsFragment injectGroupPostsFragment(GroupPostsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupPostsFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupPostsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupTasksFragmentSubcomponentFactory implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent create(GroupTasksFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupTasksFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupTasksFragmentSubcomponentImpl implements MainFragmentModule_GroupTasksFragment.GroupTasksFragmentSubcomponent {
      private GroupTasksFragmentSubcomponentImpl(GroupTasksFragment arg0) {
      }

      @Override
      public void inject(GroupTasksFragment arg0) {
        injectGroupTasksFragment(arg0);
      }

      private GroupTasksFragment injectGroupTasksFragment(GroupTasksFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        GroupTasksFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        GroupTasksFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class GroupMembersFragmentSubcomponentFactory implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent create(GroupMembersFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMembersFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMembersFragmentSubcomponentImpl implements MainFragmentModule_GroupMembersFragment.GroupMembersFragmentSubcomponent {
      private GroupMembersFragmentSubcomponentImpl(GroupMembersFragment arg0) {
      }

      @Override
      public void inject(GroupMembersFragment arg0) {
        injectGroupMembersFragment(arg0);
      }

      private GroupMembersFragment injectGroupMembersFragment(GroupMembersFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractMembersFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMembersFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMembersFragment_MembersInjector.injectAudioDeviceManagerLazy(instance, DoubleCheck.lazy(DaggerApplicationComponent.this.provideAudioDeviceManagerProvider));
        AbstractMembersFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        AbstractMembersFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class GroupMeetingsFragmentSubcomponentFactory implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent create(GroupMeetingsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GroupMeetingsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class GroupMeetingsFragmentSubcomponentImpl implements MainFragmentModule_GroupMeetingsFragment.GroupMeetingsFragmentSubcomponent {
      private Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory> filePreviewFragmentSubcomponentFactoryProvider;

      private GroupMeetingsFragmentSubcomponentImpl(GroupMeetingsFragment arg0) {
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
          ) {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(78).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(BottomNavigationFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.bottomNavigationFragmentSubcomponentFactoryProvider).put(DashboardFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.dashboardFragmentSubcomponentFactoryProvider).put(GroupSpacesFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupSpacesFragmentSubcomponentFactoryProvider).put(DirectSpacesFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.directSpacesFragmentSubcomponentFactoryProvider).put(CalendarItemsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.calendarItemsFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.dialpadFragmentSubcomponentFactoryProvider).put(KeypadFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.keypadFragmentSubcomponentFactoryProvider).put(GlobalCallHistoryFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.globalCallHistoryFragmentSubcomponentFactoryProvider).put(AccountFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.accountFragmentSubcomponentFactoryProvider).put(UserActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.userActionsDialogFragmentSubcomponentFactoryProvider).put(GroupSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(DirectSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.directSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(WaitingRoomSpaceActionsDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.waitingRoomSpaceActionsDialogFragmentSubcomponentFactoryProvider).put(SelectPhoneNumberDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.selectPhoneNumberDialogFragmentSubcomponentFactoryProvider).put(PinSpaceDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.pinSpaceDialogFragmentSubcomponentFactoryProvider).put(NetworkErrorDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.networkErrorDialogFragmentSubcomponentFactoryProvider).put(AudioDevicesDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.audioDevicesDialogFragmentSubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.endCurrentCallDialogFragmentSubcomponentFactoryProvider).put(GroupChatFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupChatFragmentSubcomponentFactoryProvider).put(GroupPostsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupPostsFragmentSubcomponentFactoryProvider).put(GroupTasksFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupTasksFragmentSubcomponentFactoryProvider).put(GroupMembersFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupMembersFragmentSubcomponentFactoryProvider).put(GroupMeetingsFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.groupMeetingsFragmentSubcomponentFactoryProvider).put(MemberFilterDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.memberFilterDialogFragmentSubcomponentFactoryProvider).put(PreMeetingJoinFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.preMeetingJoinFragmentSubcomponentFactoryProvider).put(WaitingRoomFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.waitingRoomFragmentSubcomponentFactoryProvider).put(ConferenceFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.conferenceFragmentSubcomponentFactoryProvider).put(AuraCallFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.auraCallFragmentSubcomponentFactoryProvider).put(DisplayControlsBottomSheetFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.displayControlsBottomSheetFragmentSubcomponentFactoryProvider).put(InConferenceMissingCameraPermissionDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.inConferenceMissingCameraPermissionDialogFragmentSubcomponentFactoryProvider).put(OverrideScreenSharingDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.overrideScreenSharingDialogFragmentSubcomponentFactoryProvider).put(WhiteboardClearAllDialog.class, (Provider) ConferenceActivitySubcomponentImpl.this.whiteboardClearAllDialogSubcomponentFactoryProvider).put(WhiteboardTextInputDialogFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.whiteboardTextInputDialogFragmentSubcomponentFactoryProvider).put(ClientSettingSelectorFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.clientSettingSelectorFragmentSubcomponentFactoryProvider).put(DeploymentSelectorFragment.class, (Provider) ConferenceActivitySubcomponentImpl.this.deploymentSelectorFragmentSubcomponentFactoryProvider).put(FilePreviewFragment.class, (Provider) filePreviewFragmentSubcomponentFactoryProvider).build();
      }

      private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GroupMeetingsFragment arg0) {
        this.filePreviewFragmentSubcomponentFactoryProvider = new Provider<FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory>() {
          @Override
          public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory get() {
            return new FilePreviewFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(GroupMeetingsFragment arg0) {
        injectGroupMeetingsFragment(arg0);
      }

      private GroupMeetingsFragment injectGroupMeetingsFragment(GroupMeetingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        AbstractTabFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractTabFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectPagingNotifier(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        AbstractMeetingTabFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractMeetingTabFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }

      private final class FilePreviewFragmentSubcomponentFactory implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.Factory {
        @Override
        public FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent create(FilePreviewFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new FilePreviewFragmentSubcomponentImpl(arg0);
        }
      }

      private final class FilePreviewFragmentSubcomponentImpl implements FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent {
        private FilePreviewFragmentSubcomponentImpl(FilePreviewFragment arg0) {
        }

        @Override
        public void inject(FilePreviewFragment arg0) {
          injectFilePreviewFragment(arg0);
        }

        private FilePreviewFragment injectFilePreviewFragment(FilePreviewFragment instance) {
          DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, GroupMeetingsFragmentSubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
          FilePreviewFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
          return instance;
        }
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentFactory implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent create(MemberFilterDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MemberFilterDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class MemberFilterDialogFragmentSubcomponentImpl implements MainFragmentModule_MemberFilterDialogFragment.MemberFilterDialogFragmentSubcomponent {
      private MemberFilterDialogFragmentSubcomponentImpl(MemberFilterDialogFragment arg0) {
      }

      @Override
      public void inject(MemberFilterDialogFragment arg0) {
        injectMemberFilterDialogFragment(arg0);
      }

      private MemberFilterDialogFragment injectMemberFilterDialogFragment(MemberFilterDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MemberFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentFactory implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent create(PreMeetingJoinFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PreMeetingJoinFragmentSubcomponentImpl(arg0);
      }
    }

    private final class PreMeetingJoinFragmentSubcomponentImpl implements MainFragmentModule_PreMeetingJoinFragment.PreMeetingJoinFragmentSubcomponent {
      private PreMeetingJoinFragmentSubcomponentImpl(PreMeetingJoinFragment arg0) {
      }

      @Override
      public void inject(PreMeetingJoinFragment arg0) {
        injectPreMeetingJoinFragment(arg0);
      }

      private PreMeetingJoinFragment injectPreMeetingJoinFragment(PreMeetingJoinFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WaitingRoomFragmentSubcomponentFactory implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent create(WaitingRoomFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WaitingRoomFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WaitingRoomFragmentSubcomponentImpl implements MainFragmentModule_WaitingRoomFragment.WaitingRoomFragmentSubcomponent {
      private WaitingRoomFragmentSubcomponentImpl(WaitingRoomFragment arg0) {
      }

      @Override
      public void inject(WaitingRoomFragment arg0) {
        injectWaitingRoomFragment(arg0);
      }

      private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractPreMeetingFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        AbstractPreMeetingFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        WaitingRoomFragment_MembersInjector.injectLoganApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        return instance;
      }
    }

    private final class ConferenceFragmentSubcomponentFactory implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent create(ConferenceFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceFragmentSubcomponentImpl implements MainFragmentModule_ConferenceFragmentFragment.ConferenceFragmentSubcomponent {
      private ConferenceFragmentSubcomponentImpl(ConferenceFragment arg0) {
      }

      @Override
      public void inject(ConferenceFragment arg0) {
        injectConferenceFragment(arg0);
      }

      private ConferenceFragment injectConferenceFragment(ConferenceFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        ConferenceFragment_MembersInjector.injectMediaProjectionManager(instance, DaggerApplicationComponent.this.androidManagersModule.provideMediaProjectionManager());
        ConferenceFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSharedPreferencesProvider.get());
        ConferenceFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class AuraCallFragmentSubcomponentFactory implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent create(AuraCallFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new AuraCallFragmentSubcomponentImpl(arg0);
      }
    }

    private final class AuraCallFragmentSubcomponentImpl implements MainFragmentModule_AuraCallFragment.AuraCallFragmentSubcomponent {
      private AuraCallFragmentSubcomponentImpl(AuraCallFragment arg0) {
      }

      @Override
      public void inject(AuraCallFragment arg0) {
        injectAuraCallFragment(arg0);
      }

      private AuraCallFragment injectAuraCallFragment(AuraCallFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractConferenceFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractConferenceFragment_MembersInjector.injectCapabilities(instance, DaggerApplicationComponent.this.deviceCapabilitiesImplProvider.get());
        AbstractConferenceFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        AbstractConferenceFragment_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.provideAudioDeviceManagerProvider.get());
        AbstractConferenceFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentFactory implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent create(DisplayControlsBottomSheetFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DisplayControlsBottomSheetFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DisplayControlsBottomSheetFragmentSubcomponentImpl implements MainFragmentModule_DisplayControlsBottomSheetFragment.DisplayControlsBottomSheetFragmentSubcomponent {
      private DisplayControlsBottomSheetFragmentSubcomponentImpl(DisplayControlsBottomSheetFragment arg0) {
      }

      @Override
      public void inject(DisplayControlsBottomSheetFragment arg0) {
        injectDisplayControlsBottomSheetFragment(arg0);
      }

      private DisplayControlsBottomSheetFragment injectDisplayControlsBottomSheetFragment(DisplayControlsBottomSheetFragment instance) {
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        DisplayControlsBottomSheetFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentFactory implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent create(InConferenceMissingCameraPermissionDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl implements MainFragmentModule_InConferenceMissingCameraPermissionDialogFragment.InConferenceMissingCameraPermissionDialogFragmentSubcomponent {
      private InConferenceMissingCameraPermissionDialogFragmentSubcomponentImpl(InConferenceMissingCameraPermissionDialogFragment arg0) {
      }

      @Override
      public void inject(InConferenceMissingCameraPermissionDialogFragment arg0) {
        injectInConferenceMissingCameraPermissionDialogFragment(arg0);
      }

      private InConferenceMissingCameraPermissionDialogFragment injectInConferenceMissingCameraPermissionDialogFragment(InConferenceMissingCameraPermissionDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentFactory implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent create(OverrideScreenSharingDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new OverrideScreenSharingDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class OverrideScreenSharingDialogFragmentSubcomponentImpl implements MainFragmentModule_OverrideScreenSharingDialogFragment.OverrideScreenSharingDialogFragmentSubcomponent {
      private OverrideScreenSharingDialogFragmentSubcomponentImpl(OverrideScreenSharingDialogFragment arg0) {
      }

      @Override
      public void inject(OverrideScreenSharingDialogFragment arg0) {
        injectOverrideScreenSharingDialogFragment(arg0);
      }

      private OverrideScreenSharingDialogFragment injectOverrideScreenSharingDialogFragment(OverrideScreenSharingDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentFactory implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent create(WhiteboardClearAllDialog arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardClearAllDialogSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardClearAllDialogSubcomponentImpl implements MainFragmentModule_WhiteboardClearAllDialog.WhiteboardClearAllDialogSubcomponent {
      private WhiteboardClearAllDialogSubcomponentImpl(WhiteboardClearAllDialog arg0) {
      }

      @Override
      public void inject(WhiteboardClearAllDialog arg0) {
        injectWhiteboardClearAllDialog(arg0);
      }

      private WhiteboardClearAllDialog injectWhiteboardClearAllDialog(WhiteboardClearAllDialog instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentFactory implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent create(WhiteboardTextInputDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new WhiteboardTextInputDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class WhiteboardTextInputDialogFragmentSubcomponentImpl implements MainFragmentModule_WhiteboardTextInputDialogFragment.WhiteboardTextInputDialogFragmentSubcomponent {
      private WhiteboardTextInputDialogFragmentSubcomponentImpl(WhiteboardTextInputDialogFragment arg0) {
      }

      @Override
      public void inject(WhiteboardTextInputDialogFragment arg0) {
        injectWhiteboardTextInputDialogFragment(arg0);
      }

      private WhiteboardTextInputDialogFragment injectWhiteboardTextInputDialogFragment(WhiteboardTextInputDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        InConferenceDialogFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        InConferenceDialogFragment_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
        return instance;
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent create(ClientSettingSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ClientSettingSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ClientSettingSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraClientSelectionFragment.ClientSettingSelectorFragmentSubcomponent {
      private ClientSettingSelectorFragmentSubcomponentImpl(ClientSettingSelectorFragment arg0) {
      }

      @Override
      public void inject(ClientSettingSelectorFragment arg0) {
        injectClientSettingSelectorFragment(arg0);
      }

      private ClientSettingSelectorFragment injectClientSettingSelectorFragment(ClientSettingSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentFactory implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent.Factory {
      @Override
      public MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent create(DeploymentSelectorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new DeploymentSelectorFragmentSubcomponentImpl(arg0);
      }
    }

    private final class DeploymentSelectorFragmentSubcomponentImpl implements MainFragmentModule_AuraSystemSelectionFragment.DeploymentSelectorFragmentSubcomponent {
      private DeploymentSelectorFragmentSubcomponentImpl(DeploymentSelectorFragment arg0) {
      }

      @Override
      public void inject(DeploymentSelectorFragment arg0) {
        injectDeploymentSelectorFragment(arg0);
      }

      private DeploymentSelectorFragment injectDeploymentSelectorFragment(DeploymentSelectorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SettingSelectorFragment_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
        SettingSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class IncomingCallActivitySubcomponentFactory implements MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent create(IncomingCallActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new IncomingCallActivitySubcomponentImpl(arg0);
    }
  }

  private final class IncomingCallActivitySubcomponentImpl implements MainActivitiesModule_IncomingCallActivity.IncomingCallActivitySubcomponent {
    private Provider<IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory> endCurrentCallDialogFragmentSubcomponentFactoryProvider;

    private IncomingCallActivitySubcomponentImpl(IncomingCallActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(43).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(EndCurrentCallDialogFragment.class, (Provider) endCurrentCallDialogFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallActivity arg0) {
      this.endCurrentCallDialogFragmentSubcomponentFactoryProvider = new Provider<IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory>() {
        @Override
        public IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory get() {
          return new EndCurrentCallDialogFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(IncomingCallActivity arg0) {
      injectIncomingCallActivity(arg0);
    }

    private IncomingCallActivity injectIncomingCallActivity(IncomingCallActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      IncomingCallActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
      IncomingCallActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      return instance;
    }

    private final class EndCurrentCallDialogFragmentSubcomponentFactory implements IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent.Factory {
      @Override
      public IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent create(EndCurrentCallDialogFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new EndCurrentCallDialogFragmentSubcomponentImpl(arg0);
      }
    }

    private final class EndCurrentCallDialogFragmentSubcomponentImpl implements IncomingCallFragmentModule_EndCurrentCallDialogFragment.EndCurrentCallDialogFragmentSubcomponent {
      private EndCurrentCallDialogFragmentSubcomponentImpl(EndCurrentCallDialogFragment arg0) {
      }

      @Override
      public void inject(EndCurrentCallDialogFragment arg0) {
        injectEndCurrentCallDialogFragment(arg0);
      }

      private EndCurrentCallDialogFragment injectEndCurrentCallDialogFragment(EndCurrentCallDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, IncomingCallActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        EndCurrentCallDialogFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.callManagerImplProvider.get());
        return instance;
      }
    }
  }

  private final class ConferenceMoreOptionsActivitySubcomponentFactory implements MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent create(ConferenceMoreOptionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConferenceMoreOptionsActivitySubcomponentImpl(arg0);
    }
  }

  private final class ConferenceMoreOptionsActivitySubcomponentImpl implements MainActivitiesModule_ConferenceMoreOptionsActivity.ConferenceMoreOptionsActivitySubcomponent {
    private Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent.Factory> conferenceMoreOptionsMainFragmentSubcomponentFactoryProvider;

    private Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.Factory> conferenceMoreOptionsVideoLayoutFragmentSubcomponentFactoryProvider;

    private Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.Factory> conferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory> spaceSettingsMainFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory> spaceSettingsGeneralFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory> spaceSettingsSecurityFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory> spaceSettingsMeetingFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory> spaceSettingsPermissionsFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory> spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider;

    private Provider<SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory> spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider;

    private ConferenceMoreOptionsActivitySubcomponentImpl(ConferenceMoreOptionsActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(52).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsMainFragment.class, (Provider) conferenceMoreOptionsMainFragmentSubcomponentFactoryProvider).put(ConferenceMoreOptionsVideoLayoutFragment.class, (Provider) conferenceMoreOptionsVideoLayoutFragmentSubcomponentFactoryProvider).put(ConferenceMoreOptionsMaxVideoResolutionFragment.class, (Provider) conferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentFactoryProvider).put(SpaceSettingsMainFragment.class, (Provider) spaceSettingsMainFragmentSubcomponentFactoryProvider).put(SpaceSettingsGeneralFragment.class, (Provider) spaceSettingsGeneralFragmentSubcomponentFactoryProvider).put(SpaceSettingsSecurityFragment.class, (Provider) spaceSettingsSecurityFragmentSubcomponentFactoryProvider).put(SpaceSettingsMeetingFragment.class, (Provider) spaceSettingsMeetingFragmentSubcomponentFactoryProvider).put(SpaceSettingsPermissionsFragment.class, (Provider) spaceSettingsPermissionsFragmentSubcomponentFactoryProvider).put(SpaceSettingsVideoLayoutFragment.class, (Provider) spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider).put(SpaceSettingsMaxVideoResolutionFragment.class, (Provider) spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConferenceMoreOptionsActivity arg0) {
      this.conferenceMoreOptionsMainFragmentSubcomponentFactoryProvider = new Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent.Factory>() {
        @Override
        public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent.Factory get() {
          return new ConferenceMoreOptionsMainFragmentSubcomponentFactory();
        }
      };
      this.conferenceMoreOptionsVideoLayoutFragmentSubcomponentFactoryProvider = new Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.Factory>() {
        @Override
        public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.Factory get() {
          return new ConferenceMoreOptionsVideoLayoutFragmentSubcomponentFactory();
        }
      };
      this.conferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentFactoryProvider = new Provider<ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.Factory>() {
        @Override
        public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.Factory get() {
          return new ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMainFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMainFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsGeneralFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory get() {
          return new SpaceSettingsGeneralFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsSecurityFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory get() {
          return new SpaceSettingsSecurityFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMeetingFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMeetingFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsPermissionsFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory get() {
          return new SpaceSettingsPermissionsFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsVideoLayoutFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory get() {
          return new SpaceSettingsVideoLayoutFragmentSubcomponentFactory();
        }
      };
      this.spaceSettingsMaxVideoResolutionFragmentSubcomponentFactoryProvider = new Provider<SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory>() {
        @Override
        public SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory get() {
          return new SpaceSettingsMaxVideoResolutionFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ConferenceMoreOptionsActivity arg0) {
      injectConferenceMoreOptionsActivity(arg0);
    }

    private ConferenceMoreOptionsActivity injectConferenceMoreOptionsActivity(ConferenceMoreOptionsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ConferenceMoreOptionsActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    private final class ConferenceMoreOptionsMainFragmentSubcomponentFactory implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent.Factory {
      @Override
      public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent create(ConferenceMoreOptionsMainFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceMoreOptionsMainFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceMoreOptionsMainFragmentSubcomponentImpl implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMainFragment.ConferenceMoreOptionsMainFragmentSubcomponent {
      private ConferenceMoreOptionsMainFragmentSubcomponentImpl(ConferenceMoreOptionsMainFragment arg0) {
      }

      @Override
      public void inject(ConferenceMoreOptionsMainFragment arg0) {
        injectConferenceMoreOptionsMainFragment(arg0);
      }

      private ConferenceMoreOptionsMainFragment injectConferenceMoreOptionsMainFragment(ConferenceMoreOptionsMainFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        ConferenceMoreOptionsMainFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        ConferenceMoreOptionsMainFragment_MembersInjector.injectNetworkStatusMonitor(instance, DaggerApplicationComponent.this.networkStatusMonitorImpl2Provider.get());
        return instance;
      }
    }

    private final class ConferenceMoreOptionsVideoLayoutFragmentSubcomponentFactory implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent.Factory {
      @Override
      public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent create(ConferenceMoreOptionsVideoLayoutFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceMoreOptionsVideoLayoutFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceMoreOptionsVideoLayoutFragmentSubcomponentImpl implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsVideoLayoutFragment.ConferenceMoreOptionsVideoLayoutFragmentSubcomponent {
      private ConferenceMoreOptionsVideoLayoutFragmentSubcomponentImpl(ConferenceMoreOptionsVideoLayoutFragment arg0) {
      }

      @Override
      public void inject(ConferenceMoreOptionsVideoLayoutFragment arg0) {
        injectConferenceMoreOptionsVideoLayoutFragment(arg0);
      }

      private ConferenceMoreOptionsVideoLayoutFragment injectConferenceMoreOptionsVideoLayoutFragment(ConferenceMoreOptionsVideoLayoutFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentFactory implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent.Factory {
      @Override
      public ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent create(ConferenceMoreOptionsMaxVideoResolutionFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentImpl implements ConferenceMoreOptionsFragmentModule_ConferenceMoreOptionsMaxVideoResolutionFragment.ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponent {
      private ConferenceMoreOptionsMaxVideoResolutionFragmentSubcomponentImpl(ConferenceMoreOptionsMaxVideoResolutionFragment arg0) {
      }

      @Override
      public void inject(ConferenceMoreOptionsMaxVideoResolutionFragment arg0) {
        injectConferenceMoreOptionsMaxVideoResolutionFragment(arg0);
      }

      private ConferenceMoreOptionsMaxVideoResolutionFragment injectConferenceMoreOptionsMaxVideoResolutionFragment(ConferenceMoreOptionsMaxVideoResolutionFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsMainFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent create(SpaceSettingsMainFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMainFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMainFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMainFragment.SpaceSettingsMainFragmentSubcomponent {
      private SpaceSettingsMainFragmentSubcomponentImpl(SpaceSettingsMainFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMainFragment arg0) {
        injectSpaceSettingsMainFragment(arg0);
      }

      private SpaceSettingsMainFragment injectSpaceSettingsMainFragment(SpaceSettingsMainFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsMainFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        SpaceSettingsMainFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent create(SpaceSettingsGeneralFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsGeneralFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsGeneralFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsGeneralFragment.SpaceSettingsGeneralFragmentSubcomponent {
      private SpaceSettingsGeneralFragmentSubcomponentImpl(SpaceSettingsGeneralFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsGeneralFragment arg0) {
        injectSpaceSettingsGeneralFragment(arg0);
      }

      private SpaceSettingsGeneralFragment injectSpaceSettingsGeneralFragment(SpaceSettingsGeneralFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent create(SpaceSettingsSecurityFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsSecurityFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsSecurityFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsSecurityFragment.SpaceSettingsSecurityFragmentSubcomponent {
      private SpaceSettingsSecurityFragmentSubcomponentImpl(SpaceSettingsSecurityFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsSecurityFragment arg0) {
        injectSpaceSettingsSecurityFragment(arg0);
      }

      private SpaceSettingsSecurityFragment injectSpaceSettingsSecurityFragment(SpaceSettingsSecurityFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsSecurityFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent create(SpaceSettingsMeetingFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMeetingFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMeetingFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMeetingFragment.SpaceSettingsMeetingFragmentSubcomponent {
      private SpaceSettingsMeetingFragmentSubcomponentImpl(SpaceSettingsMeetingFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMeetingFragment arg0) {
        injectSpaceSettingsMeetingFragment(arg0);
      }

      private SpaceSettingsMeetingFragment injectSpaceSettingsMeetingFragment(SpaceSettingsMeetingFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsPermissionsFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent create(SpaceSettingsPermissionsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsPermissionsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsPermissionsFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsPermissionsFragment.SpaceSettingsPermissionsFragmentSubcomponent {
      private SpaceSettingsPermissionsFragmentSubcomponentImpl(SpaceSettingsPermissionsFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsPermissionsFragment arg0) {
        injectSpaceSettingsPermissionsFragment(arg0);
      }

      private SpaceSettingsPermissionsFragment injectSpaceSettingsPermissionsFragment(SpaceSettingsPermissionsFragment instance) {
        DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        SpaceSettingsPermissionsFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class SpaceSettingsVideoLayoutFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent create(SpaceSettingsVideoLayoutFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsVideoLayoutFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsVideoLayoutFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsVideoLayoutFragment.SpaceSettingsVideoLayoutFragmentSubcomponent {
      private SpaceSettingsVideoLayoutFragmentSubcomponentImpl(SpaceSettingsVideoLayoutFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsVideoLayoutFragment arg0) {
        injectSpaceSettingsVideoLayoutFragment(arg0);
      }

      private SpaceSettingsVideoLayoutFragment injectSpaceSettingsVideoLayoutFragment(SpaceSettingsVideoLayoutFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    private final class SpaceSettingsMaxVideoResolutionFragmentSubcomponentFactory implements SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent.Factory {
      @Override
      public SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent create(SpaceSettingsMaxVideoResolutionFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl implements SpaceSettingsFragmentModule_SpaceSettingsMaxVideoResolutionFragment.SpaceSettingsMaxVideoResolutionFragmentSubcomponent {
      private SpaceSettingsMaxVideoResolutionFragmentSubcomponentImpl(SpaceSettingsMaxVideoResolutionFragment arg0) {
      }

      @Override
      public void inject(SpaceSettingsMaxVideoResolutionFragment arg0) {
        injectSpaceSettingsMaxVideoResolutionFragment(arg0);
      }

      private SpaceSettingsMaxVideoResolutionFragment injectSpaceSettingsMaxVideoResolutionFragment(SpaceSettingsMaxVideoResolutionFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ConferenceMoreOptionsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }
  }

  private final class MeetingDetailsActivitySubcomponentFactory implements MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent create(MeetingDetailsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MeetingDetailsActivitySubcomponentImpl(arg0);
    }
  }

  private final class MeetingDetailsActivitySubcomponentImpl implements MainActivitiesModule_MeetingDetailsActivity.MeetingDetailsActivitySubcomponent {
    private Provider<MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent.Factory> meetingDetailsFragmentSubcomponentFactoryProvider;

    private MeetingDetailsActivitySubcomponentImpl(MeetingDetailsActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(43).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(MeetingDetailsFragment.class, (Provider) meetingDetailsFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MeetingDetailsActivity arg0) {
      this.meetingDetailsFragmentSubcomponentFactoryProvider = new Provider<MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent.Factory>() {
        @Override
        public MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent.Factory get() {
          return new MeetingDetailsFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(MeetingDetailsActivity arg0) {
      injectMeetingDetailsActivity(arg0);
    }

    private MeetingDetailsActivity injectMeetingDetailsActivity(MeetingDetailsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class MeetingDetailsFragmentSubcomponentFactory implements MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent.Factory {
      @Override
      public MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent create(MeetingDetailsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MeetingDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class MeetingDetailsFragmentSubcomponentImpl implements MeetingDetailsFragmentModule_MeetingDetailsFragment.MeetingDetailsFragmentSubcomponent {
      private MeetingDetailsFragmentSubcomponentImpl(MeetingDetailsFragment arg0) {
      }

      @Override
      public void inject(MeetingDetailsFragment arg0) {
        injectMeetingDetailsFragment(arg0);
      }

      private MeetingDetailsFragment injectMeetingDetailsFragment(MeetingDetailsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MeetingDetailsActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MeetingDetailsFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class CalendarItemActivitySubcomponentFactory implements MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent create(CalendarItemActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CalendarItemActivitySubcomponentImpl(arg0);
    }
  }

  private final class CalendarItemActivitySubcomponentImpl implements MainActivitiesModule_CalendarItemActivity.CalendarItemActivitySubcomponent {
    private CalendarItemActivitySubcomponentImpl(CalendarItemActivity arg0) {
    }

    @Override
    public void inject(CalendarItemActivity arg0) {
      injectCalendarItemActivity(arg0);
    }

    private CalendarItemActivity injectCalendarItemActivity(CalendarItemActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      CalendarItemActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      CalendarItemActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class ChooseTargetActivitySubcomponentFactory implements MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent create(ChooseTargetActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChooseTargetActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChooseTargetActivitySubcomponentImpl implements MainActivitiesModule_ChooseTargetActivity.ChooseTargetActivitySubcomponent {
    private Provider<ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent.Factory> chooseGroupSpaceTargetFragmentSubcomponentFactoryProvider;

    private Provider<ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent.Factory> chooseDirectSpaceTargetFragmentSubcomponentFactoryProvider;

    private ChooseTargetActivitySubcomponentImpl(ChooseTargetActivity arg0) {
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(44).put(ReceiverPackageTracking.class, (Provider) DaggerApplicationComponent.this.receiverPackageTrackingSubcomponentFactoryProvider).put(CalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.calendarEventBroadcastReceiverSubcomponentFactoryProvider).put(CallDeclinedBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.callDeclinedBroadcastReceiverSubcomponentFactoryProvider).put(ConferenceActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.conferenceActionsBroadcastReceiverSubcomponentFactoryProvider).put(CopyCalendarEventLocationBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.copyCalendarEventLocationBroadcastReceiverSubcomponentFactoryProvider).put(DismissCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.dismissCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(NotificationActionBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.notificationActionBroadcastReceiverSubcomponentFactoryProvider).put(SnoozeCalendarEventBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.snoozeCalendarEventBroadcastReceiverSubcomponentFactoryProvider).put(WaitingRoomActionsBroadcastReceiver.class, (Provider) DaggerApplicationComponent.this.waitingRoomActionsBroadcastReceiverSubcomponentFactoryProvider).put(JoinMeetingActivity.class, (Provider) DaggerApplicationComponent.this.joinMeetingActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentFactoryProvider).put(JoinByPhoneActivity.class, (Provider) DaggerApplicationComponent.this.joinByPhoneActivitySubcomponentFactoryProvider).put(SpaceSettingsActivity.class, (Provider) DaggerApplicationComponent.this.spaceSettingsActivitySubcomponentFactoryProvider).put(DirectSpaceActivity.class, (Provider) DaggerApplicationComponent.this.directSpaceActivitySubcomponentFactoryProvider).put(GroupSpaceActivity.class, (Provider) DaggerApplicationComponent.this.groupSpaceActivitySubcomponentFactoryProvider).put(NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivitySubcomponentFactoryProvider).put(io.zang.spaces.NewDirectActivity.class, (Provider) DaggerApplicationComponent.this.newDirectActivity2SubcomponentFactoryProvider).put(NewGroupActivity.class, (Provider) DaggerApplicationComponent.this.newGroupActivitySubcomponentFactoryProvider).put(CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivitySubcomponentFactoryProvider).put(io.zang.spaces.CreateTaskActivity.class, (Provider) DaggerApplicationComponent.this.createTaskActivity2SubcomponentFactoryProvider).put(SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivitySubcomponentFactoryProvider).put(io.zang.spaces.SendReportActivity.class, (Provider) DaggerApplicationComponent.this.sendReportActivity2SubcomponentFactoryProvider).put(StartingActivity.class, (Provider) DaggerApplicationComponent.this.startingActivitySubcomponentFactoryProvider).put(TellAFriendActivity.class, (Provider) DaggerApplicationComponent.this.tellAFriendActivitySubcomponentFactoryProvider).put(UserSettingsActivity.class, (Provider) DaggerApplicationComponent.this.userSettingsActivitySubcomponentFactoryProvider).put(ConferenceActivity.class, (Provider) DaggerApplicationComponent.this.conferenceActivitySubcomponentFactoryProvider).put(IncomingCallActivity.class, (Provider) DaggerApplicationComponent.this.incomingCallActivitySubcomponentFactoryProvider).put(ConferenceMoreOptionsActivity.class, (Provider) DaggerApplicationComponent.this.conferenceMoreOptionsActivitySubcomponentFactoryProvider).put(MeetingDetailsActivity.class, (Provider) DaggerApplicationComponent.this.meetingDetailsActivitySubcomponentFactoryProvider).put(CalendarItemActivity.class, (Provider) DaggerApplicationComponent.this.calendarItemActivitySubcomponentFactoryProvider).put(ChooseTargetActivity.class, (Provider) DaggerApplicationComponent.this.chooseTargetActivitySubcomponentFactoryProvider).put(GlobalCallHistoryRecordDetailsActivity.class, (Provider) DaggerApplicationComponent.this.globalCallHistoryRecordDetailsActivitySubcomponentFactoryProvider).put(SpacesJoinPairingCodeActivity.class, (Provider) DaggerApplicationComponent.this.spacesJoinPairingCodeActivitySubcomponentFactoryProvider).put(VideoPlayerActivity.class, (Provider) DaggerApplicationComponent.this.videoPlayerActivitySubcomponentFactoryProvider).put(ConferenceService.class, (Provider) DaggerApplicationComponent.this.conferenceServiceSubcomponentFactoryProvider).put(WaitingRoomService.class, (Provider) DaggerApplicationComponent.this.waitingRoomServiceSubcomponentFactoryProvider).put(ScrOAuth.class, (Provider) DaggerApplicationComponent.this.scrOAuthSubcomponentFactoryProvider).put(FirebaseMessageReceivingService.class, (Provider) DaggerApplicationComponent.this.firebaseMessageReceivingServiceSubcomponentFactoryProvider).put(CallConnectionService.class, (Provider) DaggerApplicationComponent.this.callConnectionServiceSubcomponentFactoryProvider).put(DebugService.class, (Provider) DaggerApplicationComponent.this.debugServiceSubcomponentFactoryProvider).put(AuthCompleteActivity.class, (Provider) DaggerApplicationComponent.this.authCompleteActivitySubcomponentFactoryProvider).put(AuthCanceledActivity.class, (Provider) DaggerApplicationComponent.this.authCanceledActivitySubcomponentFactoryProvider).put(ChooseGroupSpaceTargetFragment.class, (Provider) chooseGroupSpaceTargetFragmentSubcomponentFactoryProvider).put(ChooseDirectSpaceTargetFragment.class, (Provider) chooseDirectSpaceTargetFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChooseTargetActivity arg0) {
      this.chooseGroupSpaceTargetFragmentSubcomponentFactoryProvider = new Provider<ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent.Factory>() {
        @Override
        public ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent.Factory get() {
          return new ChooseGroupSpaceTargetFragmentSubcomponentFactory();
        }
      };
      this.chooseDirectSpaceTargetFragmentSubcomponentFactoryProvider = new Provider<ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent.Factory>() {
        @Override
        public ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent.Factory get() {
          return new ChooseDirectSpaceTargetFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ChooseTargetActivity arg0) {
      injectChooseTargetActivity(arg0);
    }

    private ChooseTargetActivity injectChooseTargetActivity(ChooseTargetActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ChooseTargetActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }

    private final class ChooseGroupSpaceTargetFragmentSubcomponentFactory implements ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent.Factory {
      @Override
      public ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent create(ChooseGroupSpaceTargetFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ChooseGroupSpaceTargetFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ChooseGroupSpaceTargetFragmentSubcomponentImpl implements ChooseTargetFragmentModule_ChooseGroupSpaceTargetFragment.ChooseGroupSpaceTargetFragmentSubcomponent {
      private ChooseGroupSpaceTargetFragmentSubcomponentImpl(ChooseGroupSpaceTargetFragment arg0) {
      }

      @Override
      public void inject(ChooseGroupSpaceTargetFragment arg0) {
        injectChooseGroupSpaceTargetFragment(arg0);
      }

      private ChooseGroupSpaceTargetFragment injectChooseGroupSpaceTargetFragment(ChooseGroupSpaceTargetFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ChooseTargetActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }

    private final class ChooseDirectSpaceTargetFragmentSubcomponentFactory implements ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent.Factory {
      @Override
      public ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent create(ChooseDirectSpaceTargetFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new ChooseDirectSpaceTargetFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ChooseDirectSpaceTargetFragmentSubcomponentImpl implements ChooseTargetFragmentModule_ChooseDirectSpaceTargetFragment.ChooseDirectSpaceTargetFragmentSubcomponent {
      private ChooseDirectSpaceTargetFragmentSubcomponentImpl(ChooseDirectSpaceTargetFragment arg0) {
      }

      @Override
      public void inject(ChooseDirectSpaceTargetFragment arg0) {
        injectChooseDirectSpaceTargetFragment(arg0);
      }

      private ChooseDirectSpaceTargetFragment injectChooseDirectSpaceTargetFragment(ChooseDirectSpaceTargetFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, ChooseTargetActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        AbstractSpacesListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
        AbstractSpacesListFragment_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
        return instance;
      }
    }
  }

  private final class GlobalCallHistoryRecordDetailsActivitySubcomponentFactory implements MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent create(GlobalCallHistoryRecordDetailsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GlobalCallHistoryRecordDetailsActivitySubcomponentImpl(arg0);
    }
  }

  private final class GlobalCallHistoryRecordDetailsActivitySubcomponentImpl implements MainActivitiesModule_GlobalCallHistoryRecordDetailsActivity.GlobalCallHistoryRecordDetailsActivitySubcomponent {
    private GlobalCallHistoryRecordDetailsActivitySubcomponentImpl(GlobalCallHistoryRecordDetailsActivity arg0) {
    }

    @Override
    public void inject(GlobalCallHistoryRecordDetailsActivity arg0) {
      injectGlobalCallHistoryRecordDetailsActivity(arg0);
    }

    private GlobalCallHistoryRecordDetailsActivity injectGlobalCallHistoryRecordDetailsActivity(GlobalCallHistoryRecordDetailsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      GlobalCallHistoryRecordDetailsActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
      GlobalCallHistoryRecordDetailsActivity_MembersInjector.injectPhoneCallMaker(instance, DaggerApplicationComponent.this.phoneCallMakerImplProvider.get());
      return instance;
    }
  }

  private final class SpacesJoinPairingCodeActivitySubcomponentFactory implements MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent create(SpacesJoinPairingCodeActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SpacesJoinPairingCodeActivitySubcomponentImpl(arg0);
    }
  }

  private final class SpacesJoinPairingCodeActivitySubcomponentImpl implements MainActivitiesModule_SpacesJoinPairingCodeActivity.SpacesJoinPairingCodeActivitySubcomponent {
    private SpacesJoinPairingCodeActivitySubcomponentImpl(SpacesJoinPairingCodeActivity arg0) {
    }

    @Override
    public void inject(SpacesJoinPairingCodeActivity arg0) {
      injectSpacesJoinPairingCodeActivity(arg0);
    }

    private SpacesJoinPairingCodeActivity injectSpacesJoinPairingCodeActivity(SpacesJoinPairingCodeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      SpacesJoinPairingCodeActivity_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      SpacesJoinPairingCodeActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      SpacesJoinPairingCodeActivity_MembersInjector.injectApi(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      return instance;
    }
  }

  private final class VideoPlayerActivitySubcomponentFactory implements MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent.Factory {
    @Override
    public MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent create(VideoPlayerActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new VideoPlayerActivitySubcomponentImpl(arg0);
    }
  }

  private final class VideoPlayerActivitySubcomponentImpl implements MainActivitiesModule_VideoPlayerActivity.VideoPlayerActivitySubcomponent {
    private VideoPlayerActivitySubcomponentImpl(VideoPlayerActivity arg0) {
    }

    @Override
    public void inject(VideoPlayerActivity arg0) {
      injectVideoPlayerActivity(arg0);
    }

    private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      VideoPlayerActivity_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class ConferenceServiceSubcomponentFactory implements ConferenceModule_ConferenceService.ConferenceServiceSubcomponent.Factory {
    @Override
    public ConferenceModule_ConferenceService.ConferenceServiceSubcomponent create(ConferenceService arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConferenceServiceSubcomponentImpl(arg0);
    }
  }

  private final class ConferenceServiceSubcomponentImpl implements ConferenceModule_ConferenceService.ConferenceServiceSubcomponent {
    private ConferenceServiceSubcomponentImpl(ConferenceService arg0) {
    }

    @Override
    public void inject(ConferenceService arg0) {
      injectConferenceService(arg0);
    }

    private ConferenceService injectConferenceService(ConferenceService instance) {
      ConferenceService_MembersInjector.injectAudioDeviceManager(instance, DaggerApplicationComponent.this.audioDeviceManagerImplProvider.get());
      ConferenceService_MembersInjector.injectWifiManager(instance, DaggerApplicationComponent.this.provideWifiManagerProvider.get());
      return instance;
    }
  }

  private final class WaitingRoomServiceSubcomponentFactory implements ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent.Factory {
    @Override
    public ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent create(WaitingRoomService arg0) {
      Preconditions.checkNotNull(arg0);
      return new WaitingRoomServiceSubcomponentImpl(arg0);
    }
  }

  private final class WaitingRoomServiceSubcomponentImpl implements ConferenceModule_WaitingRoomService.WaitingRoomServiceSubcomponent {
    private WaitingRoomServiceSubcomponentImpl(WaitingRoomService arg0) {
    }

    @Override
    public void inject(WaitingRoomService arg0) {
      injectWaitingRoomService(arg0);
    }

    private WaitingRoomService injectWaitingRoomService(WaitingRoomService instance) {
      CrashSafeService_MembersInjector.injectApplicationCrashedNotifier(instance, DaggerApplicationComponent.this.applicationCrashedNotifierImplProvider.get());
      WaitingRoomService_MembersInjector.injectWifiManager(instance, DaggerApplicationComponent.this.provideWifiManagerProvider.get());
      WaitingRoomService_MembersInjector.injectNotificationManager(instance, DaggerApplicationComponent.this.provideNotificationManagerProvider.get());
      WaitingRoomService_MembersInjector.injectNotificationRaiser(instance, DaggerApplicationComponent.this.notificationRaiserImplProvider.get());
      WaitingRoomService_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      WaitingRoomService_MembersInjector.injectLoganAPI(instance, DaggerApplicationComponent.this.loganAPIProvider.get());
      WaitingRoomService_MembersInjector.injectConferenceManager(instance, DaggerApplicationComponent.this.conferenceManagerImplProvider.get());
      WaitingRoomService_MembersInjector.injectApplicationLifecycleObserver(instance, DaggerApplicationComponent.this.applicationLifecycleObserverImplProvider.get());
      return instance;
    }
  }

  private final class ScrOAuthSubcomponentFactory implements OAuthModule_ScrOAuth.ScrOAuthSubcomponent.Factory {
    @Override
    public OAuthModule_ScrOAuth.ScrOAuthSubcomponent create(ScrOAuth arg0) {
      Preconditions.checkNotNull(arg0);
      return new ScrOAuthSubcomponentImpl(arg0);
    }
  }

  private final class ScrOAuthSubcomponentImpl implements OAuthModule_ScrOAuth.ScrOAuthSubcomponent {
    private ScrOAuthSubcomponentImpl(ScrOAuth arg0) {
    }

    @Override
    public void inject(ScrOAuth arg0) {
      injectScrOAuth(arg0);
    }

    private ScrOAuth injectScrOAuth(ScrOAuth instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      ScrOAuth_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      ScrOAuth_MembersInjector.injectServer(instance, DaggerApplicationComponent.this.spacesOAuth2ServerSpecProvider.get());
      return instance;
    }
  }

  private final class FirebaseMessageReceivingServiceSubcomponentFactory implements FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent.Factory {
    @Override
    public FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent create(FirebaseMessageReceivingService arg0) {
      Preconditions.checkNotNull(arg0);
      return new FirebaseMessageReceivingServiceSubcomponentImpl(arg0);
    }
  }

  private final class FirebaseMessageReceivingServiceSubcomponentImpl implements FirebaseModule_FirebaseMessageReceivingService.FirebaseMessageReceivingServiceSubcomponent {
    private FirebaseMessageReceivingServiceSubcomponentImpl(FirebaseMessageReceivingService arg0) {
    }

    @Override
    public void inject(FirebaseMessageReceivingService arg0) {
      injectFirebaseMessageReceivingService(arg0);
    }

    private FirebaseMessageReceivingService injectFirebaseMessageReceivingService(FirebaseMessageReceivingService instance) {
      FirebaseMessageReceivingService_MembersInjector.injectPushNotificationProcessor(instance, DaggerApplicationComponent.this.pushNotificationProcessorImplProvider.get());
      return instance;
    }
  }

  private final class CallConnectionServiceSubcomponentFactory implements CallModule_CallConnectionService.CallConnectionServiceSubcomponent.Factory {
    @Override
    public CallModule_CallConnectionService.CallConnectionServiceSubcomponent create(CallConnectionService arg0) {
      Preconditions.checkNotNull(arg0);
      return new CallConnectionServiceSubcomponentImpl(arg0);
    }
  }

  private final class CallConnectionServiceSubcomponentImpl implements CallModule_CallConnectionService.CallConnectionServiceSubcomponent {
    private CallConnectionServiceSubcomponentImpl(CallConnectionService arg0) {
    }

    @Override
    public void inject(CallConnectionService arg0) {
      injectCallConnectionService(arg0);
    }

    private CallConnectionService injectCallConnectionService(CallConnectionService instance) {
      CallConnectionService_MembersInjector.injectDelegate(instance, DaggerApplicationComponent.this.provideTelecomManagerFacadeProvider.get());
      return instance;
    }
  }

  private final class DebugServiceSubcomponentFactory implements DebugServiceModule_DebugService.DebugServiceSubcomponent.Factory {
    @Override
    public DebugServiceModule_DebugService.DebugServiceSubcomponent create(DebugService arg0) {
      Preconditions.checkNotNull(arg0);
      return new DebugServiceSubcomponentImpl(arg0);
    }
  }

  private final class DebugServiceSubcomponentImpl implements DebugServiceModule_DebugService.DebugServiceSubcomponent {
    private DebugServiceSubcomponentImpl(DebugService arg0) {
    }

    @Override
    public void inject(DebugService arg0) {
      injectDebugService(arg0);
    }

    private DebugService injectDebugService(DebugService instance) {
      CrashSafeService_MembersInjector.injectApplicationCrashedNotifier(instance, DaggerApplicationComponent.this.applicationCrashedNotifierImplProvider.get());
      DebugService_MembersInjector.injectCurrentUserManager(instance, DaggerApplicationComponent.this.currentUserManagerImplProvider.get());
      return instance;
    }
  }

  private final class AuthCompleteActivitySubcomponentFactory implements OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent.Factory {
    @Override
    public OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent create(AuthCompleteActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AuthCompleteActivitySubcomponentImpl(arg0);
    }
  }

  private final class AuthCompleteActivitySubcomponentImpl implements OAuthModule_AuthCompleteActivity.AuthCompleteActivitySubcomponent {
    private AuthCompleteActivitySubcomponentImpl(AuthCompleteActivity arg0) {
    }

    @Override
    public void inject(AuthCompleteActivity arg0) {
      injectAuthCompleteActivity(arg0);
    }

    private AuthCompleteActivity injectAuthCompleteActivity(AuthCompleteActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      AbstractAuthResultActivity_MembersInjector.injectController(instance, DaggerApplicationComponent.this.provideOptionalOAuth2ControllerProvider.get());
      return instance;
    }
  }

  private final class AuthCanceledActivitySubcomponentFactory implements OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent.Factory {
    @Override
    public OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent create(AuthCanceledActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AuthCanceledActivitySubcomponentImpl(arg0);
    }
  }

  private final class AuthCanceledActivitySubcomponentImpl implements OAuthModule_AuthCanceledActivity.AuthCanceledActivitySubcomponent {
    private AuthCanceledActivitySubcomponentImpl(AuthCanceledActivity arg0) {
    }

    @Override
    public void inject(AuthCanceledActivity arg0) {
      injectAuthCanceledActivity(arg0);
    }

    private AuthCanceledActivity injectAuthCanceledActivity(AuthCanceledActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerApplicationComponent.this.dispatchingAndroidInjectorOfObject());
      AbstractAuthResultActivity_MembersInjector.injectController(instance, DaggerApplicationComponent.this.provideOptionalOAuth2ControllerProvider.get());
      return instance;
    }
  }
}
