/*
 * Binds application-wide service interfaces to implementation classes with Dagger @Binds. Callers
 * inject an interface, and Dagger builds the implementation through its @Inject constructor or
 * another binding for it. PushNotificationManagerImpl, CurrentUserManagerImpl, CallManagerImpl,
 * ActiveCallNotifierImpl and LoganAPI each stand behind more than one interface. @Binds adds no
 * scope, so such interfaces share one object only if the implementation class carries a scope
 * annotation; otherwise each injection gets a new instance.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.conference.model.AudioDeviceManager
import com.jaltatia.spaces.conference.model.AudioDeviceManagerImpl
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceManagerImpl
import com.jaltatia.spaces.conference.model.ConferenceServiceController
import com.jaltatia.spaces.conference.model.ConferenceServiceControllerImpl
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.CurrentUserManagerImpl
import com.jaltatia.spaces.model.PushNotificationManager
import com.jaltatia.spaces.model.PushNotificationManagerImpl
import com.jaltatia.spaces.model.auth.OAuthTokenCache
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.model.external.EquinoxPackageDetector
import com.jaltatia.spaces.model.external.EquinoxPackageDetectorImpl
import com.jaltatia.spaces.model.external.EquinoxPackageNotificationHandler
import com.jaltatia.spaces.model.notification.PushNotificationProcessor
import com.jaltatia.spaces.model.notification.PushNotificationProcessorImpl
import com.jaltatia.spaces.mpaas.MpaasApiFactory
import com.jaltatia.spaces.mpaas.MpaasApiFactoryImpl
import com.jaltatia.spaces.ui.ActivityLifecycleTracker
import com.jaltatia.spaces.ui.ActivityLifecycleTrackerImpl
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl

import com.jaltatia.spaces.api.ConferenceEventNotifier
import com.jaltatia.spaces.api.MeetingChangesNotifier
import com.jaltatia.spaces.api.PagingNotifier
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpacesCalling
import com.jaltatia.spaces.api.SpacesCallingImpl
import com.jaltatia.spaces.base.ApplicationCrashedNotifier
import com.jaltatia.spaces.base.ApplicationCrashedNotifierImpl
import com.jaltatia.spaces.base.ApplicationPreferencesRepository
import com.jaltatia.spaces.base.ApplicationPreferencesRepositoryImpl
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.base.UserPreferencesRepositoryImpl
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.CallManagerImpl
import com.jaltatia.spaces.call.CallProvider
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.call.PhoneCallMakerImpl
import com.jaltatia.spaces.call.RingbackTonePlayer
import com.jaltatia.spaces.call.RingbackTonePlayerImpl
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallNotifier
import com.jaltatia.spaces.conference.model.ActiveCallNotifierImpl
import com.jaltatia.spaces.model.auth.OAuth2ControllerProvider
import com.jaltatia.spaces.platform.MediaStateManager
import com.jaltatia.spaces.platform.MediaStateManagerWrapper
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.spaces.platform.ScreenRotationNotifierImpl
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.spaces.ui.ApplicationLifecycleObserverImpl

import dagger.Binds
import dagger.Module

import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.util.NetworkStatusMonitorImpl
import io.zang.spaces.api.LoganAPI

@Module
internal interface GlobalSingletonsModule {
    // SINGLETONS
    //Push notification related singletons/objects
    @Binds
    fun bindPushNotificationManager(pushNotificationManager: PushNotificationManagerImpl): PushNotificationManager

    @Binds
    fun bindPushNotificationProcessor(notificationProcessor: PushNotificationProcessorImpl): PushNotificationProcessor

    //MPaaS related signletons/objects
    @Binds
    fun bindMpaasApiFactory(mpaasApiWebSocketFactory: MpaasApiFactoryImpl): MpaasApiFactory

    @Binds
    fun bindOAuthTokenCache(oAuthTokenCache: OAuthTokenCacheImpl): OAuthTokenCache

    /**
     * This is a second interface for PushNotificationManagerImpl, which also backs
     * PushNotificationManager above. Code that injects both sees the same object only if that
     * class is scoped.
     */
    @Binds
    fun bindEquinoxPackageNotificationHandler(notificationHandler: PushNotificationManagerImpl): EquinoxPackageNotificationHandler

    @Binds
    fun bindEquinoxPackageDetector(equinoxPackageDetector: EquinoxPackageDetectorImpl): EquinoxPackageDetector

    @Binds
    fun bindCurrentUserManager(currentUserManager: CurrentUserManagerImpl): CurrentUserManager

    /**
     * The parameter name does not matter to Dagger; only its type, ConferenceManagerImpl, selects
     * the implementation.
     */
    @Binds
    fun bindConferenceManager(avConferenceFactory: ConferenceManagerImpl): ConferenceManager

    @Binds
    fun bindConferenceServiceController(serviceController: ConferenceServiceControllerImpl): ConferenceServiceController

    @Binds
    fun bindAudioDeviceManager(audioDeviceManager: AudioDeviceManagerImpl): AudioDeviceManager

    /**
     * This NetworkStatusMonitor comes from io.zang.spaces.util. The binding further down uses
     * another package's interface and implementation, so the two keys differ and both can coexist.
     */
    @Binds
    fun bindNetworkStatusMonitor(networkStatusMonitor: NetworkStatusMonitorImpl): NetworkStatusMonitor

    @Binds
    fun bindActivityLifecycleTracker(activityLifecycleTracker: ActivityLifecycleTrackerImpl): ActivityLifecycleTracker

    //UI DI
    @Binds
    fun bindNotificationRaiser(notificationRaiser: NotificationRaiserImpl): NotificationRaiser

    /**
     * Fully qualified names keep this pair apart from the io.zang.spaces.util monitor bound above.
     * Injecting the other package's interface gets the other implementation.
     */
    @Binds
    fun bindNetworkStatusMonitorForClients(networkStatusMonitor: com.jaltatia.spaces.base.NetworkStatusMonitorImpl): com.jaltatia.android.spaces.utilities.NetworkStatusMonitor

    @Binds
    fun bindCallManager(callManagerImpl: CallManagerImpl): CallManager

    @Binds
    fun bindSpacesCalling(spacesCallingImpl: SpacesCallingImpl): SpacesCalling

    @Binds
    fun bindPhoneCallMaker(phoneCallMakerImpl: PhoneCallMakerImpl): PhoneCallMaker

    /**
     * ActiveCallNotifierImpl serves both the monitoring and the notifying interface. State written
     * through one is visible through the other only when both resolve to one scoped instance.
     */
    @Binds
    fun bindActiveCallMonitor(activeCallNotifierImpl: ActiveCallNotifierImpl): ActiveCallMonitor

    @Binds
    fun bindActiveCallNotifier(activeCallNotifierImpl: ActiveCallNotifierImpl): ActiveCallNotifier

    @Binds
    fun bindRingbackTonePlayer(ringbackTonePlayerImpl: RingbackTonePlayerImpl): RingbackTonePlayer

    @Binds
    fun bindMediaStateManager(mediaStateManagerWrapper: MediaStateManagerWrapper): MediaStateManager

    @Binds
    fun bindScreenRotationNotifier(screenRotationNotifierImpl: ScreenRotationNotifierImpl): ScreenRotationNotifier

    @Binds
    fun bindUserPreferencesRepository(userPreferencesRepositoryImpl: UserPreferencesRepositoryImpl): UserPreferencesRepository

    @Binds
    fun bindApplicationPreferencesRepository(applicationPreferencesRepositoryImpl: ApplicationPreferencesRepositoryImpl): ApplicationPreferencesRepository

    @Binds
    fun bindApplicationCrashedNotifier(applicationCrashedNotifierImpl: ApplicationCrashedNotifierImpl): ApplicationCrashedNotifier

    @Binds
    fun bindApplicationLifecycleObserver(applicationLifecycleObserverImpl: ApplicationLifecycleObserverImpl): ApplicationLifecycleObserver

    @Binds
    fun bindSpaceChangesNotifier(loganAPI: LoganAPI): SpaceChangesNotifier

    @Binds
    fun bindPagingNotifier(loganAPI: LoganAPI): PagingNotifier

    @Binds
    fun bindConferenceEventNotifier(loganAPI: LoganAPI): ConferenceEventNotifier

    @Binds
    fun bindMeetingChangesNotifier(loganAPI: LoganAPI): MeetingChangesNotifier

    /**
     * CurrentUserManagerImpl also backs CurrentUserManager above, so OAuth2ControllerProvider
     * consumers reach the same class; whether they share one instance again depends on its scope.
     */
    @Binds
    fun bindOAuth2ControllerProvider(currentUserManagerImpl: CurrentUserManagerImpl): OAuth2ControllerProvider

    /**
     * CallManagerImpl is likewise exposed as both CallManager and CallProvider.
     */
    @Binds
    fun bindCallProvider(callManagerImpl: CallManagerImpl): CallProvider
}
