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

import dagger.Binds
import dagger.Module

import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.util.NetworkStatusMonitorImpl

@Module
interface GlobalSingletonsModule {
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
     * PushNotificationManagerImpl also serves as EquinoxPackageNotificationHandler. Both
     * interfaces resolve to the same object only if that Impl is scoped; otherwise each injection
     * gets a separate instance.
     */
    @Binds
    fun bindEquinoxPackageNotificationHandler(notificationHandler: PushNotificationManagerImpl): EquinoxPackageNotificationHandler

    @Binds
    fun bindEquinoxPackageDetector(equinoxPackageDetector: EquinoxPackageDetectorImpl): EquinoxPackageDetector

    @Binds
    fun bindCurrentUserManager(currentUserManager: CurrentUserManagerImpl): CurrentUserManager

    @Binds
    fun bindConferenceManager(avConferenceFactory: ConferenceManagerImpl): ConferenceManager

    @Binds
    fun bindConferenceServiceController(serviceController: ConferenceServiceControllerImpl): ConferenceServiceController

    @Binds
    fun bindAudioDeviceManager(audioDeviceManager: AudioDeviceManagerImpl): AudioDeviceManager

    @Binds
    fun bindNetworkStatusMonitor(networkStatusMonitor: NetworkStatusMonitorImpl): NetworkStatusMonitor

    @Binds
    fun bindActivityLifecycleTracker(activityLifecycleTracker: ActivityLifecycleTrackerImpl): ActivityLifecycleTracker

    //UI DI
    @Binds
    fun bindNotificationRaiser(notificationRaiser: NotificationRaiserImpl): NotificationRaiser
}
