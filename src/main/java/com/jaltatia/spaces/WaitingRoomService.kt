/*
 * Keeps the user in one space's waiting room until they are admitted, refused or leave. A start
 * intent makes the service hold a high-performance Wi-Fi lock, load the space from the chosen
 * login session, show an ongoing notification and subscribe to waiting-room events on a background
 * coroutine. Access granted starts the conference and opens the group activity. Denial, a failed
 * subscription, deletion of the space or the exit action all end in deleteSpaceAndStopService. The
 * subscription field is shared by several coroutines and is only touched under subscriptionLock,
 * and the Context extensions at the bottom build the intents whose action picks the branch in
 * onStartCommand.
 */
package com.jaltatia.spaces

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.WIFI_MODE_FULL_HIGH_PERF
import android.net.wifi.WifiManager.WifiLock
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.shouldBeForegroundService
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.base.CrashSafeService
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.SpaceSubscription
import com.jaltatia.spaces.model.WaitingRoomEventsListener
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.getTitleString
import com.jaltatia.spaces.ui.isAuxiliary
import com.jaltatia.spaces.util.summarize
import com.jaltatia.spaces.util.htmlMode
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import android.content.Context
import com.jaltatia.android.spaces.utilities.activityManager
import com.jaltatia.android.spaces.utilities.startForegroundServiceCompat

/**
 * Service used to perform all necessary to enter waiting room actions, including
 * [WifiManager.WIFI_MODE_FULL_HIGH_PERF] and to subscribe to space events.
 */
class WaitingRoomService : CrashSafeService(), WaitingRoomEventsListener,
    SpaceListener {

    /**
     * The logger is named after this instance's objectIdentity, so log lines from different
     * service instances can be told apart.
     */
    override val log: Logger = LoggerFactory.getLogger(objectIdentity)

    /**
     * Created on first use. Subscription work and toasts are launched here, off the main thread.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * Serializes changes to subscription between the start coroutine and the coroutines launched
     * by unsubscribeFromWaitingRoom.
     */
    private val subscriptionLock = Mutex()

    /**
     * onCreate reads wifiManager and loganAPI, so these injected fields must be set before
     * super.onCreate returns.
     */
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var notificationManager: NotificationManager

    @Inject
    protected lateinit var loganAPI: LoganAPI

    @Inject
    protected lateinit var wifiManager: WifiManager

    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver

    /**
     * Created and acquired in onCreate. onDestroy releases it only if it is still held.
     */
    private lateinit var wifiLock: WifiLock
    /**
     * Assigned only inside the start coroutine, so other branches and callbacks check
     * isInitialized before reading it.
     */
    private lateinit var space: Space
    /**
     * Set synchronously before the start coroutine runs, so the coroutine compares the old
     * subscription's space against the newly requested id.
     */
    private lateinit var spaceId: String
    /**
     * Null whenever no waiting-room subscription is active. Read and written only under
     * subscriptionLock.
     */
    private var subscription: SpaceSubscription? = null
    /**
     * The three media settings default to muted with no camera chosen. They are copied into both
     * UI intents, the notification's tap intent and EnterMeetingOptions.
     */
    private var videoMuted = true
    private var audioMuted = true
    private var initialCamera: String? = null
    /**
     * Picks which login session getLoginSession returns. It is also put into outgoing activity
     * intents.
     */
    private var auxiliary = false

    override fun onCreate() {
        super.onCreate()
        wifiLock = wifiManager.createWifiLock(WIFI_MODE_FULL_HIGH_PERF, "WaitingRoom")
        wifiLock.acquire()
        // Registers for onSpaceDeleted. deleteSpaceAndStopService and onDestroy both remove the
        // registration.
        loganAPI.addSpaceListener(this)
    }

    /**
     * Every path returns START_STICKY, including the early error returns.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            log.error("Received null Intent - can't start Waiting Room Service")
            return START_STICKY
        }

        // A stop intent (the notification's exit action, stopWaitingRoomService) carries no
        // AUXILIARY_SESSION extra, so it keeps the session the waiting room was started for.
        if (intent.action != STOP_WAITING_ROOM_SERVICE_ACTION) {
            auxiliary = intent.isAuxiliary
        }

        // With no session the intent is dropped before the when block, so even a stop action is
        // not handled.
        val session = currentUserManager.getLoginSession(auxiliary)
        if (session == null) {
            log.error("Can't use waiting room while not logged in.")
            return START_STICKY
        }

        log.debug("Processing intent {}", intent.summarize())
        // The branches match string literals equal to the action constants declared after the
        // class.
        when (intent.action) {
            "SHOW_WAITING_ROOM_UI_ACTION" -> {
                // Reopens the waiting-room screen with the current media settings.
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context.
                val uiIntent = Intent(this, GroupSpaceActivity::class.java).apply {
                    action = "com.jaltatia.spaces.ACTION_SHOW_WAITING_ROOM_UI"
                    putExtra("SPACE_ID", space.identity)
                    if (auxiliary) putExtra("AUXILIARY_SESSION", true)
                    putExtra("CAMERA_MUTED", videoMuted)
                    putExtra("AUDIO_MUTED", audioMuted)
                    putExtra("INITIAL_CAMERA", initialCamera)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(uiIntent)
            }
            "CHANGE_WAITING_ROOM_PARAMS_ACTION" -> {
                // A change request that arrives before the space has loaded is ignored. Otherwise
                // the notification is rebuilt so its tap intent carries the new extras.
                if (::space.isInitialized) {
                    with(intent.extras!!) {
                        videoMuted = getBoolean("CAMERA_MUTED")
                        audioMuted = getBoolean("AUDIO_MUTED")
                        initialCamera = getString("INITIAL_CAMERA", null)
                    }
                    startForegroundServiceNotification(space)
                }
            }
            "STOP_WAITING_ROOM_SERVICE_ACTION" -> deleteSpaceAndStopService()
            else -> {
                // The default branch handles start intents, which carry no action. A missing
                // SPACE_ID throws here.
                spaceId = intent.getStringExtra("SPACE_ID")!!

                scope.launch {
                    subscriptionLock.withLock {
                        // Drop a subscription left over from a different space
                        subscription?.run {
                            // For example, while subscribed to space A a start intent for B
                            // arrives: A's identity differs from B, so A is unsubscribed and
                            // deleted from the session. A start intent for A again keeps the
                            // existing subscription.
                            if (space.identity != this@WaitingRoomService.spaceId) {
                                unsubscribeSpace()
                                subscription = null
                                // This still refers to the old space, because space is only
                                // reassigned further down in this coroutine.
                                session.deleteSpace(this@WaitingRoomService.space)
                            }
                        }
                    }

                    with(intent.extras!!) {
                        videoMuted = getBoolean("CAMERA_MUTED")
                        audioMuted = getBoolean("AUDIO_MUTED")
                        initialCamera = getString("INITIAL_CAMERA", null)
                    }
                    // The session must already know the space, otherwise this throws inside the
                    // coroutine.
                    space = session.spaceById(spaceId)!!
                    startForegroundServiceNotification(space)

                    // The background websocket request is keyed by objectIdentity. onDestroy
                    // removes it with the same key.
                    session.requestWebsocketConnectionInBackground(this@WaitingRoomService.objectIdentity)
                    subscriptionLock.withLock {
                        // If subscribeSpace returns null, the user is told, everything is torn
                        // down, and return@launch skips listener registration. Leaving withLock
                        // this way still releases the mutex.
                        subscription = session.waitingRoomSubscriptionManager.subscribeSpace(space)?: run {
                            raiseFailedNotification()
                            deleteSpaceAndStopService()
                            return@launch
                        }
                    }
                    // Reached only after a successful subscription. onDestroy clears both the
                    // listener and waitingToJoinSpaceId.
                    session.registerWaitingRoomEventsListener(this@WaitingRoomService)
                    session.waitingToJoinSpaceId = spaceId
                }
            }
        }

        return START_STICKY
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Both paths use WAITING_ROOM_SERVICE_NOTIFICATION_ID, so each call replaces the same
     * notification. Teardown passes includeActions = false so the final notification has no tap or
     * exit action.
     */
    private fun startForegroundServiceNotification(space: Space, includeActions: Boolean = true) {
        if (shouldBeForegroundService) {
            log.debug("Starting WaitingRoomService in foreground for {}", space)
            startForeground(WAITING_ROOM_SERVICE_NOTIFICATION_ID, buildForegroundNotification(space, includeActions))
        } else {
            log.debug("Raising waiting room notification for {}", space)
            notificationManager.notify(WAITING_ROOM_SERVICE_NOTIFICATION_ID, buildForegroundNotification(space, includeActions))
        }
    }

    /**
     * A blank title leaves the content title unset, but the content text is still formatted with
     * it. The channel id literal equals WAITING_ROOM_NOTIFICATION_CHANNEL_ID.
     */
    private fun buildForegroundNotification(space: Space, includeActions: Boolean) : Notification {
        val title = space.getTitleString(resources, currentUserManager.userIdentity)

        return NotificationCompat.Builder(this, "Waiting Room").apply {
            setSmallIcon(R.drawable.ic_notif_spaces_filled_white_24dp)
            if (title.isNotBlank()) {
                setContentTitle(getString(R.string.space_name_waiting_room, title))
            }
            setContentText(HtmlCompat.fromHtml(getString(R.string.in_waiting_room, title), htmlMode))
            if (includeActions) {
                // A tap opens MainActivity with the waiting-room UI action. Here the auxiliary
                // flag comes from the space's loginType rather than from the field.
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so updated mute extras
                // take effect.
                setContentIntent(PendingIntent.getActivity(
                    this@WaitingRoomService,
                    WAITING_ROOM_PENDING_INTENT_REQ_CODE, Intent(this@WaitingRoomService, MainActivity::class.java).apply {
                        action = "com.jaltatia.spaces.ACTION_SHOW_WAITING_ROOM_UI"
                        putExtra("SPACE_ID", space.identity)
                        putExtra("AUXILIARY_SESSION", space.loginType == LoginType.AUXILIARY)
                        putExtra("CAMERA_MUTED", videoMuted)
                        putExtra("AUDIO_MUTED", audioMuted)
                        putExtra("INITIAL_CAMERA", initialCamera)
                    }, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                // The exit action sends the stop action back to this service. It shares request
                // code 33 with the tap intent, but activity and service PendingIntents are kept
                // separately.
                addAction(
                    NotificationCompat.Action.Builder(
                        R.drawable.ic_close_white_24dp ,
                        getString(R.string.exit_waiting_room),
                        PendingIntent.getService(this@WaitingRoomService,
                            WAITING_ROOM_PENDING_INTENT_REQ_CODE, Intent(this@WaitingRoomService, WaitingRoomService::class.java).apply {
                                action = "STOP_WAITING_ROOM_SERVICE_ACTION"
                            }, PendingIntent.FLAG_IMMUTABLE)).build())
            }
            // An ongoing notification cannot be swiped away while the user waits.
            setOngoing(true)
            setShowWhen(false)
        }.build()
    }

    /**
     * Unsubscribing only launches a coroutine, so it may finish after stopSelf. The notification
     * is rewritten without actions before the session is told the space is deleted. stopSelf then
     * triggers onDestroy, which repeats the unsubscribe and listener removal; by then subscription
     * is null, so the repeat is a no-op.
     */
    private fun deleteSpaceAndStopService() {
        conferenceManager.removeWebRTCSession(spaceId)
        unsubscribeFromWaitingRoom()
        loganAPI.removeSpaceListener(this)
        if (::space.isInitialized) {
            startForegroundServiceNotification(space, false)
            getLoginSession()?.handleSpaceDeleted(space)
        }

        // For anon guest we should log out when finished
        // Anonymous guests are signed out when the waiting room ends.
        if (currentUserManager.userInfo?.isAnonymous == true) {
            currentUserManager.signOut()
        }
        log.debug("Aborting waiting room service")
        stopSelf()
    }

    /**
     * Looked up on each call, so the result follows the current auxiliary value and may be null
     * after sign-out.
     */
    private fun getLoginSession(): LoginSession? = currentUserManager.getLoginSession(auxiliary)

    /**
     * Each step tolerates an earlier teardown. The plain notification is cancelled here, while a
     * foreground one is removed along with the service.
     */
    override fun onDestroy() {
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
        unsubscribeFromWaitingRoom()
        loganAPI.removeSpaceListener(this)
        getLoginSession()?.removeWebsocketConnectionInBackgroundRequest(objectIdentity)
        getLoginSession()?.unregisterWaitingRoomEventsListener(this)
        getLoginSession()?.waitingToJoinSpaceId = null
        if (!shouldBeForegroundService) {
            notificationManager.cancel(WAITING_ROOM_SERVICE_NOTIFICATION_ID)
        }
        super.onDestroy()
    }

    /**
     * For example, videoMuted = false while the app is in the background gives blockCamera = true.
     * The conference is requested before the activity opens, and the service stops without
     * deleting the space.
     */
    override fun onWaitingRoomAccessGranted(spaceId: String) {
        log.debug("Waiting room access granted for {}, starting conference", spaceId)
        unsubscribeFromWaitingRoom()
        val enterMeetingOptions = EnterMeetingOptions(
            autoStartMeeting = true,
            blockCamera = videoMuted || applicationLifecycleObserver.isApplicationOnBackground,
            muteMicrophone = audioMuted,
            startingCameraName = initialCamera
        )
        conferenceManager.getConferenceForSpace(space, enterMeetingOptions)
        Intent(this, GroupSpaceActivity::class.java).apply {
            putExtra("SPACE_ID", space.identity)
            putExtra("MEETING_OPTIONS", enterMeetingOptions)
            if (auxiliary) {
                putExtra("AUXILIARY_SESSION", true)
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
        stopSelf()
    }

    /**
     * Teardown unsubscribes again, but the second coroutine finds subscription already null.
     */
    override fun onWaitingRoomAccessDenied(spaceId: String) {
        unsubscribeFromWaitingRoom()
        raiseRejectedNotification()
        deleteSpaceAndStopService()
    }

    /**
     * A background app gets a system notification; a foreground app gets a toast naming the space.
     */
    private fun raiseRejectedNotification() {
        val spaceName = space.getTitleString(resources, currentUserManager.userIdentity)
        if (applicationLifecycleObserver.isApplicationOnBackground) {
            notificationRaiser.raiseWaitingRoomRejectedNotification(space.identity, spaceName)
        } else {
            showToast(getString(R.string.access_denied_space, spaceName))
        }
    }

    /**
     * Same choice as raiseRejectedNotification, but the toast does not name the space.
     */
    private fun raiseFailedNotification() {
        val spaceName = space.getTitleString(resources, currentUserManager.userIdentity)
        if (applicationLifecycleObserver.isApplicationOnBackground) {
            notificationRaiser.raiseWaitingRoomFailedNotification(space.identity, spaceName)
        } else {
            showToast(getString(R.string.failed_to_open_space))
        }
    }

    /**
     * Returns at once. Callers continue before the unsubscribe has completed.
     */
    private fun unsubscribeFromWaitingRoom() {
        scope.launch {
            subscriptionLock.withLock {
                subscription?.unsubscribeSpace()
                subscription = null
            }
        }
    }

    /**
     * Only the space this service waits on, matched by identity, triggers teardown. Before a space
     * has loaded, every deletion is ignored.
     */
    override fun onSpaceDeleted(space: Space) {
        if (this::space.isInitialized && space.identity == this.space.identity) {
            deleteSpaceAndStopService()
        }
    }

    /**
     * Toasts must be shown on the main thread, hence Dispatchers.Main.
     */
    private fun showToast(message: String) {
        scope.launch(Dispatchers.Main) {
            Toast.makeText(this@WaitingRoomService, message, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Action strings that select branches in onStartCommand. The extra keys are written as literals
 * throughout.
 */
const val CHANGE_WAITING_ROOM_PARAMS_ACTION = "CHANGE_WAITING_ROOM_PARAMS_ACTION"
const val SHOW_WAITING_ROOM_UI_ACTION = "SHOW_WAITING_ROOM_UI_ACTION"
const val STOP_WAITING_ROOM_SERVICE_ACTION = "STOP_WAITING_ROOM_SERVICE_ACTION"
/**
 * Notification channel used by buildForegroundNotification.
 */
const val WAITING_ROOM_NOTIFICATION_CHANNEL_ID = "Waiting Room"
/**
 * Shared by startForeground, notify and cancel, so all three act on one notification.
 */
const val WAITING_ROOM_SERVICE_NOTIFICATION_ID = 2
/**
 * Request code for both the tap and exit PendingIntents.
 */
const val WAITING_ROOM_PENDING_INTENT_REQ_CODE = 33

/**
 * Int.MAX_VALUE leaves the list uncapped. The match is made on the class name.
 */
fun Context.isWaitingRoomServiceRunning(): Boolean =
    activityManager.getRunningServices(Int.MAX_VALUE).any {
        it.service.className == WaitingRoomService::class.java.name
    }

/**
 * Derives the auxiliary flag from the space's login type, then delegates to the id-based overload.
 */
fun Context.startWaitingRoomService(
    space: Space,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String? = null
) =
    startWaitingRoomService(
        space.identity,
        space.loginType == LoginType.AUXILIARY,
        cameraMuted,
        audioMuted,
        initialCamera
    )

/**
 * No action is set, so the service handles this in its start branch. AUXILIARY_SESSION is put only
 * when the flag is true.
 */
fun Context.startWaitingRoomService(
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String? = null
) {
    val intent = Intent(this, WaitingRoomService::class.java).apply {
        putExtra("SPACE_ID", spaceId)
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        putExtra("CAMERA_MUTED", cameraMuted)
        putExtra("AUDIO_MUTED", audioMuted)
        putExtra("INITIAL_CAMERA", initialCamera)
    }
    startForegroundServiceCompat(intent)
}

/**
 * The change branch reads only the media extras. SPACE_ID and AUXILIARY_SESSION still set the
 * service's auxiliary field, because every non-stop action updates it.
 */
fun Context.changeWaitingRoomServiceParams(
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCamera: String?
) {
    val intent = Intent(this, WaitingRoomService::class.java).apply {
        action = CHANGE_WAITING_ROOM_PARAMS_ACTION
        putExtra("SPACE_ID", spaceId)
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        putExtra("CAMERA_MUTED", cameraMuted)
        putExtra("AUDIO_MUTED", audioMuted)
        putExtra("INITIAL_CAMERA", initialCamera)
    }
    startForegroundServiceCompat(intent)
}

/**
 * Checks first, so the stop intent is only sent while the service is listed as running.
 */
fun Context.stopWaitingRoomServiceIfRunning() {
    if (isWaitingRoomServiceRunning()) {
        stopWaitingRoomService()
    }
}

/**
 * Uses plain startService with only the stop action. Having no AUXILIARY_SESSION extra, the stop
 * intent leaves the service's auxiliary field unchanged.
 */
fun Context.stopWaitingRoomService() {
    startService(Intent(this, WaitingRoomService::class.java).apply {
        action = STOP_WAITING_ROOM_SERVICE_ACTION
    })
}
