/*
 * Builds WebRTC sessions, MPaaS conferences and media controllers from app-wide injected services,
 * as a single shared instance. createMpaasConference picks the login session for the space and
 * hands the new MpaasConference a reference to createMediaController, so the conference can build
 * its media controller later. Each conference gets its own coroutine scope. createMediaController
 * takes the WebRTC session that ConferenceManager holds for the given space id. Preference and
 * capability flags are read again on every creation rather than cached.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.content.SharedPreferences
import com.jaltatia.android.spaces.mpaas.MpaasApiFactory
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.newSerialDispatcher
import com.jaltatia.spaces.api.ConferenceEventNotifier
import com.jaltatia.spaces.api.MeetingChangesNotifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.call.DtmfTonePlayer
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import dagger.Lazy
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.slf4j.LoggerFactory

@Singleton
class ConferenceFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val currentUserManager: CurrentUserManager,
    private val conferenceManager: ConferenceManager,
    private val conferenceServiceController: ConferenceServiceController,
    private val audioDeviceManagerLazy: Lazy<AudioDeviceManager>,
    private val deviceCapabilities: DeviceCapabilities,
    private val dtmfTonePlayer: DtmfTonePlayer,
    private val externalPresentationFactory: ExternalPresentationFactory,
    private val screenRotationNotifier: ScreenRotationNotifier,
    private val spaceChangesNotifier: SpaceChangesNotifier,
    private val conferenceEventNotifier: ConferenceEventNotifier,
    private val meetingChangesNotifier: MeetingChangesNotifier,
    private val mpaasApiFactory: MpaasApiFactory,
    private val networkStatusMonitor: NetworkStatusMonitor,
    private val applicationLifecycleObserver: ApplicationLifecycleObserver,
    private val loganApi: LoganAPI
) {

    private val log = LoggerFactory.getLogger("ConferenceFactory")

    /**
     * Resolved from the dagger Lazy on first use and then kept, so AudioDeviceManager is not
     * obtained until a session or media controller is first built.
     */
    private val audioDeviceManager: AudioDeviceManager by lazy { audioDeviceManagerLazy.get() }

    /**
     * Evaluated on each access and true only when both the device and the signed-in user allow it.
     * For example, a capable device with the user flag off gives false. The !! throws
     * NullPointerException when no login session exists.
     */
    private val h264HighProfileSupported get() = deviceCapabilities.h264HighProfile && currentUserManager.loginSession!!.h264HighProfileEnabledForUser
    /**
     * Like the next flag, this reads preferences on every access and is false when the key is
     * absent.
     */
    private val limitMaxWhiteboardShapes get() = preferences.getBoolean("limit_max_whiteboard_shapes", false)
    private val useRelayCandidatesOnly get() = preferences.getBoolean("use_relay_candidates_only", false)

    /**
     * The H.264 flag is fixed into the session when it is built, so a later change to the user's
     * setting does not reach this session.
     */
    fun createWebRTCSession(
        auraCall: Boolean,
        cleanupAction: () -> Unit
    ) = WebRTCSession(
        applicationContext,
        audioDeviceManager,
        screenRotationNotifier,
        h264HighProfileSupported,
        auraCall,
        cleanupAction
    )

    fun createMpaasConference(
        startOptions: ConferenceStartOptions,
        space: Space
    ): Conference {
        // Spaces with auxiliary login use the auxiliary session, and all others use the primary
        // one. A null from either branch falls through to the throw below.
        val session = if (space.loginType == LoginType.AUXILIARY) {
            currentUserManager.getLoginSession(auxiliary = true)
        } else {
            currentUserManager.loginSession
        } ?: throw IllegalStateException("A conference can only be started while the user is signed in")
        // createMediaController is passed as a function reference rather than a built controller,
        // so the media controller is created only when the conference asks for it.
        val newConference = MpaasConference(
            applicationContext,
            currentUserManager,
            conferenceServiceController,
            ::createMediaController,
            externalPresentationFactory,
            spaceChangesNotifier,
            conferenceEventNotifier,
            meetingChangesNotifier,
            startOptions,
            session,
            space,
            mpaasApiFactory,
            networkStatusMonitor,
            createCoroutineScope(),
            screenRotationNotifier,
            applicationLifecycleObserver,
            limitMaxWhiteboardShapes,
            h264HighProfileSupported,
            loganApi
        )
        // objectIdentity tells apart conferences for the same space in the log.
        log.info("Created conference {} for {}", newConference.objectIdentity, space.summary)
        return newConference
    }

    /**
     * A new Job on each call means cancelling one conference's scope does not cancel any other
     * conference.
     */
    private fun createCoroutineScope() = CoroutineScope(
        Job() + newSerialDispatcher()
    )

    /**
     * The caller supplies the coroutine scope. The relay-only preference is read at this moment.
     */
    internal fun createMediaController(
        listener: MediaControllerListener,
        spaceId: String,
        videoAllowed: Boolean,
        maximumVideoResolution: MaxVideoResolution,
        coroutineScope: CoroutineScope,
        initialCameraName: String?
    ): MediaController = MediaControllerImpl(
        applicationContext,
        conferenceManager.getWebRTCSession(spaceId),
        coroutineScope,
        audioDeviceManager,
        listener,
        videoAllowed,
        dtmfTonePlayer,
        maximumVideoResolution,
        initialCameraName,
        useRelayCandidatesOnly
    )
}
