/*
 * Holds one signed-in user's session and links three channels: the REST service, the websocket and
 * the topic-layer api object. start registers this object as the socket's listener, connects, and
 * registers the websocket event handlers. For a non-guest it then loads service configurations,
 * feature rollout, user settings, the calendar, the topic lists and, through a background worker,
 * the space lists. Topics (LoganTopic, kept by topicManager and subscriptions) and spaces (Space,
 * kept by spaceManager) share ids, so several topic changes also change the space of the same id,
 * and both look up passwords in one map. stop signs out, disconnects and cancels the scope, ending
 * every coroutine launched here.
 */
package com.jaltatia.spaces.model

import android.app.NotificationManager
import android.content.Context
import com.jaltatia.android.spaces.utilities.executeRequest
import com.jaltatia.spaces.api.WAITING_ROOM_ACCESS_DENIED
import com.jaltatia.spaces.api.WAITING_ROOM_ACCESS_GRANTED
import com.jaltatia.spaces.api.WAITING_ROOM_PARTIES_LEAVE
import com.jaltatia.spaces.api.WAITING_ROOM_PARTY_LEAVES
import com.jaltatia.spaces.api.WAITING_ROOM_PARTY_ONLINE
import com.jaltatia.spaces.api.event.UserSettingsUpdatedEvent
import com.jaltatia.spaces.api.event.GlobalCallHistoryUpdatedEvent
import com.jaltatia.spaces.api.event.DashboardMarkReadEvent
import com.jaltatia.spaces.api.UPDATE_GLOBAL_CALL_HISTORY
import com.jaltatia.spaces.api.DASHBOARD_MARK_READ
import com.jaltatia.spaces.api.event.MarkReadEvent
import com.jaltatia.spaces.api.event.NewSpaceEvent
import com.jaltatia.spaces.api.event.SpaceDeletedEvent
import com.jaltatia.spaces.api.event.SpaceUpdatedEvent
import com.jaltatia.spaces.api.event.WaitingRoomAccessDeniedEvent
import com.jaltatia.spaces.api.event.WaitingRoomAccessGrantedEvent
import com.jaltatia.spaces.api.event.WaitingRoomPartiesLeaveEvent
import com.jaltatia.spaces.api.event.AttendeeAddedEvent
import com.jaltatia.spaces.api.event.AttendeeLeftEvent
import com.jaltatia.spaces.api.event.WaitingRoomPartyOnlineEvent
import com.jaltatia.spaces.api.json.FeatureName
import com.jaltatia.spaces.api.json.FeatureStatus
import com.jaltatia.spaces.api.json.MessagesResponse
import com.jaltatia.spaces.api.json.SetSpaceOwnerRequest
import com.jaltatia.spaces.api.json.SpaceSettingsConfPin
import com.jaltatia.spaces.api.json.SpaceSettingsConfPinRequest
import com.jaltatia.spaces.api.json.SpaceSettingsPolicies
import com.jaltatia.spaces.api.json.SpaceSettingsThirdPartyRoomEnable
import com.jaltatia.spaces.api.json.SpaceSettingsThirdPartyRoomEnableRequest
import com.jaltatia.spaces.api.json.SpaceSettingsThirdPartyRoomRegenerate
import com.jaltatia.spaces.api.json.SpaceSettingsThirdPartyRoomRegenerateRequest
import com.jaltatia.spaces.api.json.SpacesBadgeCounts
import com.jaltatia.spaces.api.json.SpacesBadgeCountsRequest
import com.jaltatia.spaces.api.json.ThirdPartyRoomSpaceSettingsEnable
import com.jaltatia.spaces.api.json.ThirdPartyRoomSpaceSettingsRegenerate
import com.jaltatia.spaces.api.json.TopicSettingsPoliciesRequest
import com.jaltatia.spaces.api.json.TopicSettingsWithPolicies
import com.jaltatia.spaces.api.json.UserSettings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import androidx.documentfile.provider.DocumentFile
import io.zang.spaces.util.AbstractRecoverableWebSocket
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.SEND_MESSAGE
import com.jaltatia.spaces.api.SEND_PRESENCE_EVENT
import com.jaltatia.spaces.api.CALENDAR_CATEGORY
import com.jaltatia.spaces.api.PARTY_TYPING
import com.jaltatia.spaces.calendar.CalendarDatabase
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.calendar.buildCalendarDatabase
import java.util.EnumSet
import com.jaltatia.spaces.api.UploadFileFailure
import com.jaltatia.spaces.api.UploadFileResult
import com.jaltatia.spaces.api.WebsocketMessageProcessor
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.SendChatMessage
import com.jaltatia.spaces.api.json.UpdateMessage
import com.jaltatia.spaces.api.json.UploadFile
import com.jaltatia.spaces.api.json.UploadUrlRequest
import com.jaltatia.spaces.api.json.getAsFileType
import com.jaltatia.spaces.db.history.GlobalCallHistoryDatabase
import com.jaltatia.spaces.db.history.buildGlobalCallHistoryDatabase
import com.jaltatia.spaces.util.moshi
import java.util.concurrent.CopyOnWriteArraySet
import com.jaltatia.spaces.api.ChannelSubscriptionApi
import com.jaltatia.spaces.api.FeaturesRollout
import com.jaltatia.spaces.api.FollowInviteTopicListener
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.parseResponseErrorText
import com.jaltatia.spaces.api.parseSpacesApiErrorCodeString
import com.jaltatia.spaces.api.responseErrorCodeString
import com.jaltatia.spaces.api.SendInvitationListener
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.json.SpaceData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.jaltatia.spaces.api.InvitationJoin
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MarkAsRead
import com.jaltatia.spaces.api.ToggledFeature
import com.jaltatia.spaces.api.json.GlobalCallHistoryResponse
import com.jaltatia.spaces.api.MeetingOptions
import com.jaltatia.spaces.api.MembersList
import com.jaltatia.spaces.api.ResponseErrorCode
import com.jaltatia.spaces.api.json.ServiceConfigurations
import com.jaltatia.spaces.api.json.DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceImpl
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesApiWebSocket
import com.jaltatia.spaces.api.SpacesApiWebSocketListener
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.SpacesWebSocketApi
import com.jaltatia.spaces.api.TopicChangesNotifier
import com.jaltatia.spaces.api.TopicSubscriptionApi
import com.jaltatia.spaces.ui.getTitleString
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.notification.NotificationRaiserImpl
import com.jaltatia.spaces.api.event.ChannelSubscribedEvent
import com.jaltatia.spaces.api.json.DenyUnmutePermission
import com.jaltatia.spaces.api.json.MediaState
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.MediaStateResponse
import com.jaltatia.spaces.api.json.RequestUnmutePermission
import com.jaltatia.spaces.api.json.SpacesPagedResult
import com.jaltatia.spaces.api.json.StreamsState
import com.jaltatia.spaces.api.json.StreamsStatesRequest
import com.jaltatia.spaces.api.needMembers
import com.jaltatia.spaces.api.isReady
import com.jaltatia.spaces.api.ensureUserIsMember
import com.jaltatia.spaces.api.asEntryExitTonesRequest
import com.jaltatia.spaces.api.updateActiveMeetingAttendees
import com.jaltatia.spaces.conference.model.ConferenceMediaState
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.getObjectIdentity
import com.jaltatia.spaces.util.summary
import com.jaltatia.spaces.util.maybeParseIso8601Instant
import com.briveza.log.UcLog
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPIGetTopicListener
import io.zang.spaces.api.LoganAPIRealm
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.api.LoganSettings
import io.zang.spaces.api.LoganTopic
import io.zang.spaces.api.TopicManager
import io.zang.spaces.api.TopicManagerImpl
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import util.Callback1P

/**
 * Messages asked for in one page of a space's realm.
 */
private const val MESSAGES_PAGE_SIZE = 50

/**
 * One instance per login. loginType is handed to every SpaceImpl built in spaceFromData. The api
 * object must also implement TopicSubscriptionApi, because the subscriptions field casts it while
 * this object is being built, and a failed cast throws ClassCastException there.
 */
class LoginSessionImpl(
    override val userInfo: LoganUserInfo,
    override val authenticator: AppAuthenticator,
    private val onlineStateChangeBroadcaster: OnlineStateChangeBroadcaster,
    private val api: LoganAPI,
    override val spacesService: SpacesService,
    private val pushNotificationManager: PushNotificationManager,
    private val spacesApiWebSocket: SpacesApiWebSocket,
    override val environment: SpacesEnvironment,
    private val workManager: WorkManager,
    override val loginType: LoginType = LoginType.PRIMARY,
    private val context: Context,
    private val fileUploader: FileUploader,
    override val websocketMessageProcessor: WebsocketMessageProcessor,
    override val okHttpClient: OkHttpClient
) : LoginSession, SpacesApiWebSocketListener, ChannelSubscriptionApi {

    /**
     * Stays null until the service configurations response arrives, and is set to null again by a
     * response without a body. While it is null, the audio participants limit falls back to its
     * default, and the live caption languages, cloud services URL and third-party room host read
     * as null.
     */
    private var serviceConfigurations: ServiceConfigurations? = null
    private val logTag = getObjectIdentity(this)
    /**
     * Every scope.launch in this class runs here on the default dispatcher, and stop cancels it.
     * The Job is a plain Job, so an exception that escapes one launched block cancels the scope
     * and all its other children; this is why the launched blocks below catch the failures they
     * expect.
     */
    override val scope = CoroutineScope(Job() + Dispatchers.Default)
    override fun isGuestUser() = authenticator is GuestUserAuthenticator
    /**
     * Passwords by topic or space id. addSpacePassword and addTopicPassword both write here, and a
     * later password for the same id replaces the earlier one. Nothing in this class removes an
     * entry.
     */
    private val spacePasswords = HashMap<String, String>()
    override val userIdentity
        get() = userInfo.identity
    override val topicManager: TopicManager = TopicManagerImpl()
    override val subscriptions: Subscriptions = Subscriptions(api as TopicSubscriptionApi, this)
    /**
     * Default settings until api.fetchSettings delivers new ones through the loganSettings setter.
     * settingsCanSound, settingsCanNotify and settingsIsAddAttachmentDenied read whatever is held
     * at the moment of the call.
     */
    private var loadedSettings: LoganSettings = LoganSettings()
    /**
     * The limit comes from the default media options of the service configurations. When the
     * configurations, their media options or the value itself are missing,
     * DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT is used.
     */
    override val smartMeetingAudioParticipantsLimit: Int
        get() = serviceConfigurations?.clientDefaultMediaOptions?.smartMeetingAudioParticipantsLimit ?: DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT

    override val spacesCallingEnabledForUser: Boolean
        get() = featuresRollout.isEnabled("spacecalling")

    /**
     * Every feature getter below asks the rollout held at the moment of the call. Its answer can
     * therefore change once queryFeaturesRollout replaces the default rollout, and code that reads
     * a flag early should also register a FeaturesRolloutRetrievedListener.
     */
    override fun isFeatureEnabledForUser(feature: ToggledFeature) = featuresRollout.isEnabled(feature.featureName)
    override val auraCallingEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.AURA_CALLING)
    override val recordMeetingsEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.RECORD_MEETING_POLICY)
    override val entryExitTonesEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.ENTRY_EXIT_TONES)
    override val thirdPartyRoomEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.THIRD_PARTY_ROOM)
    override val mpaasVideoLayoutEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.MPAAS_VIDEO_LAYOUT)
    override val liveCaptionEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.LIVE_CAPTION)
    override val groupDmEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.GROUP_DM)
    override val waitingRoomEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.WAITING_ROOM)
    override val spacePermissionsEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.SPACE_PERMISSIONS)
    override val spaceMaxVideoResolutionEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.SPACE_MAX_VIDEO_RESOLUTION)
    override val rosterFilterEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.ROSTER_FILTER)
    override val h264HighProfileEnabledForUser get() = isFeatureEnabledForUser(ToggledFeature.H264_HIGH_PROFILE)
    private val webSocketApi = SpacesWebSocketApi(spacesApiWebSocket)
    /**
     * Epoch milliseconds of the last group and direct topic lists; 0 means that list has not
     * loaded yet. isGroupTopicsLoaded and isTopicUpdateNeeded read only the group time.
     */
    private var topicsGroupLastUpdate = 0L
    private var topicsDirectLastUpdate = 0L
    /**
     * Replaced as a whole by queryFeaturesRollout; a failed query keeps whichever rollout was held
     * before.
     */
    private var featuresRollout: FeaturesRollout = FeaturesRollout()
    /**
     * Guards only the lookup and insert in addTopic, so two threads adding the same topic id end
     * up with one shared instance.
     */
    private val topicLock = ReentrantLock()

    override var personalMeetingRoom: Space? = null
        private set

    /**
     * Sound needs both the sound setting on and notifications not disabled; settingsCanNotify
     * needs only the second of these.
     */
    override val settingsCanSound: Boolean
        get() = loadedSettings.notificationsNeedSound() && !loadedSettings.notificationsDisabled()

    override val settingsCanNotify: Boolean
        get() = !loadedSettings.notificationsDisabled()

    /**
     * A role set on the group subscription always wins. Without one, the role is worked out from
     * the owner. Example: a subscription with no role and a cid equal to userIdentity gives
     * "admin"; any other cid gives "guest".
     */
    private val roleInSubscribedGroupTopic: String
        get() = subscriptions.groupSubscription?.role ?: if (subscriptions.groupSubscription?.cid == userIdentity) {
            "admin"
        } else {
            "guest"
        }

    /**
     * A guest session prints "Guest" in place of the identity, so this string never carries a
     * guest's identity.
     */
    override fun toString(): String {
        val builder = StringBuilder(256)
        builder.append(getObjectIdentity(this))
        builder.append('{')
        if (isGuestUser()) {
            builder.append("Guest")
        } else {
            builder.append(userInfo.identity)
        }
        builder.append('}')
        return builder.toString()
    }

    override var loganSettings: LoganSettings
        get() {
            if (loadedSettings.shouldReload()) {
                loadedSettings.saveLoadingTimeMark()
                api.fetchSettings(true)
            }
            return loadedSettings
        }
        set(newSettings) {
            loadedSettings = newSettings
        }

    /**
     * Sends the held LoganSettings as a save request without waiting. Success does nothing more,
     * and an error status or a failed call is only logged, so the held settings are not rolled
     * back.
     */
    override fun saveSettings() {
        spacesService.saveSettings(loadedSettings.identity, loadedSettings.createSaveSettingsRequest())
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!response.isSuccessful) {
                        UcLog.w(logTag, "Save settings request failed: ${response.code()} ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    UcLog.w(logTag, "Save settings request failed: ${t.message ?: ""}")
                }
            })
    }

    /**
     * The listener is added before connectSocket, so the connection's first online-state and
     * message callbacks already reach this session. The four register calls each launch a
     * coroutine, so their handlers are registered shortly after start returns, not before.
     */
    override fun start() {
        pushNotificationManager.startPushNotifications(null)
        spacesApiWebSocket.addListener(this)

        spacesApiWebSocket.connectSocket()
        registerWaitingRoomEventHandlers()
        registerUserSettingsEventHandler()
        registerGlobalCallHistoryEventHandler()
        registerSpaceEventHandlers()

        // Guest users never load service configurations, feature rollout, calendar, settings or topic lists.
        if (!isGuestUser()) {
            // In one coroutine: the configuration query only enqueues its call and returns at
            // once. Then the rollout and the user settings are fetched one after the other, so
            // rollout listeners run before the user settings have loaded.
            scope.launch {
                queryServiceConfigurations()
                queryFeaturesRollout()
                queryUserSettings()
            }
            // The calendar starts in its own coroutine, so it does not wait for the three queries
            // above.
            scope.launch { startCalendar() }

            // Settings and topic lists go through the api object with force false. fetchAllTopics
            // also joins the user's personal room before it asks for the group and direct topic
            // lists.
            api.fetchSettings(false)
            fetchAllTopics(false)
            fetchAllSpaces()
        }
    }

    /**
     * FetchAllSpacesWorker fills spaceManager with the group and direct spaces, page by page.
     */
    private fun fetchAllSpaces() {
        // Unique work under the worker's class name with KEEP. While an earlier request of that
        // name is still pending or running, this one is dropped, so a repeated start does not load
        // the spaces twice in parallel.
        workManager.enqueueUniqueWork(FetchAllSpacesWorker::class.java.name, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(FetchAllSpacesWorker::class.java).build())
    }

    override val spaceManager: SpaceManager = SpaceManagerImpl()
    override var spacesGroupLastUpdate = 0L
    override var spacesDirectLastUpdate = 0L
    /**
     * A list counts as loaded once its last-update time is above 0; canShowUnreadMessagesCount
     * needs both lists loaded.
     */
    override val isGroupSpacesLoaded: Boolean get() = spacesGroupLastUpdate > 0
    override val isDirectSpacesLoaded: Boolean get() = spacesDirectLastUpdate > 0

    override fun spaceById(spaceId: String): Space? = spaceManager.getSpaceById(spaceId)

    /**
     * Removes the space locally and tells the space listeners it was deleted. The topic-deleted
     * path and the socket's topic.deleted and topic.hidden events all end here.
     */
    override fun handleSpaceDeleted(space: Space) {
        spaceManager.removeSpace(space)
        (api as? SpaceChangesNotifier)?.notifySpaceListenersSpaceDeleted(space)
    }

    /**
     * Each page writes its unreadMissedCallCount, whose setter tells the call history listeners,
     * so the last page converted decides the count. A page without spaces gives an empty list.
     * Known spaces are updated in place rather than duplicated, and this method does not add new
     * spaces to spaceManager.
     */
    override fun convertPagedSpacesResultToSpaces(page: SpacesPagedResult): List<Space> =
        page.spaces.orEmpty().also { unreadMissedCallCount = page.unreadMissedCallCount }.map { data ->
            spaceFromData(data)
        }

    /**
     * A known space is reused and updated from the data, so anything holding that instance sees
     * the change. An unknown one is built with a callback that tells the space listeners of its
     * updates. Neither case adds the space to spaceManager; fetchSpace and the new-space event do
     * that.
     */
    private fun spaceFromData(data: SpaceData): Space {
        val space = spaceById(data.identity)
            ?: SpaceImpl({ (api as? SpaceChangesNotifier)?.notifySpaceListenersSpaceUpdated(it) },
                data.identity, data.title ?: "", data.role ?: "", userInfo.identity, loginType)
        space.updateFromSpaceData(data, userInfo, true)
        return space
    }

    /**
     * The user's own personal meeting room, joined as its topic and read as a space.
     */
    override suspend fun fetchMyPersonalRoom() {
        fetchPersonalMeetingRoom(userInfo.username)
    }

    override fun addSpacePassword(spaceId: String, password: String) = addTopicPassword(spaceId, password)

    /**
     * The space's own password wins; the password map is asked only when the space has none.
     */
    override fun getPasswordForSpace(space: Space): String? = space.password ?: getPasswordForTopic(space.identity)

    override var waitingToJoinSpaceId: String? = null

    /**
     * The count of unread missed calls that the last page of the spaces list or the server's last
     * dashboard.markread event gave; its listeners hear each change.
     */
    private var unreadMissedCallCount = 0
        set(value) {
            // Every assignment notifies the listeners, even one of the same value. This is how
            // sendMarkReadMissedCallsEventIfNeeded's local reset to 0 reaches them before the
            // socket event is sent.
            field = value
            globalCallHistoryUpdatedListeners.forEach { it.onUnreadMissedCallsUpdated() }
        }
    override val hasUnreadMissedCalls: Boolean get() = unreadMissedCallCount > 0

    /**
     * The password comes from the known space, else from the map by id. The blocking call runs on
     * the IO dispatcher. An error status or an IOException is logged and not thrown, so the method
     * returns normally either way.
     */
    override suspend fun markSpaceAsRead(spaceId: String) {
        val password = spaceById(spaceId)?.let(::getPasswordForSpace) ?: getPasswordForTopic(spaceId)
        try {
            val response = withContext(Dispatchers.IO) { spacesService.markSpaceAsRead(spaceId, MarkAsRead(spaceId), password).execute() }
            if (!response.isSuccessful) UcLog.w(logTag, "Mark space as read failed: ${response.code()}")
        } catch (e: IOException) {
            UcLog.w(logTag, "Mark space as read failed: ${e.summary}")
        }
    }

    /**
     * A missing password is sent as an empty string. A reply that is not MeetingData gives null,
     * and so does a 404. Other HTTP errors and IO failures reach the caller.
     */
    override suspend fun getActiveMeetingInSpace(spaceId: String): MeetingData? {
        val password = spaceById(spaceId)?.let(::getPasswordForSpace) ?: getPasswordForTopic(spaceId)
        return try {
            spacesService.getActiveMeeting(spaceId, password ?: "") as? MeetingData
        } catch (e: HttpException) {
            // A 404 means the space has no active meeting.
            if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) null else throw e
        }
    }

    override suspend fun getGlobalCallHistoryInitialPage(pageSize: Int): GlobalCallHistoryResponse =
        spacesService.getGlobalCallHistory(pageSize)

    /**
     * The next-page link arrives as a path; environment.fullPathUrl turns it into a full URL for
     * the service.
     */
    override suspend fun getGlobalCallHistoryPage(nextPageUrl: String): GlobalCallHistoryResponse =
        spacesService.getGlobalCallHistoryPage(environment.fullPathUrl(nextPageUrl))

    /**
     * Signs out first, then disconnects, then cancels the scope. Cancelling stops every coroutine
     * launched here, including pending REST requests and handler registrations. The held topics,
     * spaces and passwords stay in memory.
     */
    override fun stop() {
        authenticator.onSignedOut()
        spacesApiWebSocket.disconnectSocket()
        scope.cancel()
    }

    /**
     * Saves the load time mark before fetching, so the loganSettings getter sees a fresh mark.
     * Both the topic layer's settings and the REST user settings are read again, the latter in the
     * background.
     */
    override fun forceRefreshSettings() {
        loadedSettings.saveLoadingTimeMark()
        api.fetchSettings(true)
        scope.launch { queryUserSettings() }
    }

    /**
     * For a guest, check throws IllegalStateException. On success the joined topic becomes
     * topicManager.myTopic before the callback hears of it. This listener does not forward onError
     * to the callback.
     */
    override fun joinMyPersonalRoom(callback: LoganAPIGetTopicListener?) {
        check(!isGuestUser())
        api.joinPersonalRoom(userInfo.username, null, object : LoganAPIGetTopicListener {
            override fun onTopicFetched(topic: LoganTopic) {
                topicManager.myTopic = topic
                callback?.onTopicFetched(topic)
            }
        })
    }

    override fun updateTopics(force: Boolean) {
        check(!isGuestUser())
        if (isTopicUpdateNeeded(force)) {
            UcLog.d(logTag, "Updating all topics")
            fetchAllTopics(true)
        }
    }

    /**
     * The window is 5 seconds when forced and 1 minute otherwise, measured from the last group
     * topic list. Example: with the last group update at 10 000 ms, a call at 14 000 sees a gap of
     * 4 000, inside both windows, so nothing is fetched. At 16 000 a forced update runs, but an
     * unforced one waits until after 70 000. Before the first list the time is 0, so any call
     * fetches.
     */
    private fun isTopicUpdateNeeded(force: Boolean): Boolean {
        val timeGapInMillisAllowed = if (force) {
            TimeUnit.SECONDS.toMillis(5)
        } else {
            TimeUnit.MINUTES.toMillis(1)
        }
        return System.currentTimeMillis() - topicsGroupLastUpdate > timeGapInMillisAllowed
    }

    private fun fetchAllTopics(force: Boolean) {
        check(!isGuestUser())
        joinMyPersonalRoom(null)
        api.fetchTopics(TopicType.GROUP, force)
        api.fetchTopics(TopicType.DIRECT, force)
    }

    /**
     * Each kind records its time, replaces its list in topicManager and then tells that kind's
     * topic listeners, so a listener that reads the list in its callback finds the new one.
     */
    override fun handleUpdatedTopics(topicType: TopicType, topics: List<LoganTopic>) {
        when (topicType) {
            TopicType.DIRECT -> {
                topicsDirectLastUpdate = System.currentTimeMillis()
                topicManager.setDirectTopics(topics)
                api.notifyTopicListenersDirectTopicsUpdated()
            }
            TopicType.GROUP -> {
                topicsGroupLastUpdate = System.currentTimeMillis()
                topicManager.setGroupTopics(topics)
                api.notifyTopicListenersGroupTopicsUpdated()
            }
        }
    }

    override fun isGroupTopicsLoaded(): Boolean {
        return topicsGroupLastUpdate > 0
    }

    override fun isAnyUnreadMessagesInMyPersonalRoom(): Boolean {
        return topicManager.myTopic?.hasUnreadMessages() ?: false
    }

    /**
     * Keeps one instance per topic id. Under the lock, an unknown id stores newTopic, and a known
     * id keeps the existing instance and drops newTopic. A missing identity is logged, but the
     * lookup still runs. Listeners are told outside the lock, and callers should keep the returned
     * instance rather than the one they passed.
     */
    override fun addTopic(newTopic: LoganTopic): LoganTopic {
        var result = newTopic
        topicLock.withLock {
            if (newTopic.iden.isNullOrEmpty()) {
                UcLog.e(logTag, "$newTopic is missing an identity")
            }
            val existingTopic = topicManager.getTopicById(newTopic.iden)
            if (existingTopic == null) {
                topicManager.addTopic(newTopic)
                UcLog.i(logTag, "Added topic $newTopic")
            } else {
                if (existingTopic != newTopic) {
                    UcLog.d(logTag, "Reusing existing instance " + getObjectIdentity(existingTopic) + " rather than " + getObjectIdentity(newTopic))
                }
                result = existingTopic
            }
        }
        api.notifyTopicListenersTopicUpdated(result)
        return result
    }

    /**
     * The topic is removed and its listeners told before the space of the same id, if any, goes
     * through handleSpaceDeleted.
     */
    override fun handleTopicDeleted(topic: LoganTopic) {
        UcLog.d(logTag, "Topic removed: ${topic.iden}")
        topicManager.removeTopic(topic)
        api.notifyTopicListenersTopicDeleted(topic)
        spaceById(topic.iden)?.let(::handleSpaceDeleted)
    }

    /**
     * Works like handleTopicDeleted, but the space listeners hear that the space was archived, not
     * deleted.
     */
    override fun handleTopicArchived(topic: LoganTopic) {
        UcLog.d(logTag, "Topic archived: ${topic.iden}")
        topicManager.removeTopic(topic)
        api.notifyTopicListenersTopicArchived(topic)
        spaceById(topic.iden)?.let { spaceManager.removeSpace(it); (api as? SpaceChangesNotifier)?.notifySpaceListenersSpaceArchived(it) }
    }

    /**
     * topicManager.addTopic stores this instance, and the active meeting is read again in the
     * background, so the meeting state can arrive after the listeners were told of the update.
     */
    override fun handleTopicUpdated(topic: LoganTopic) {
        UcLog.d(logTag, "Topic updated: ${topic.iden}")
        topicManager.addTopic(topic)
        updateActiveMeeting(topic)
        api.notifyTopicListenersTopicUpdated(topic)
    }

    /**
     * Nothing happens while the list of the topic's kind is empty, as it is before it loads.
     * Archived is checked before deleted, so a topic that reads as both is handled as archived.
     */
    override fun applyTopicStatus(topic: LoganTopic) {
        UcLog.i(logTag, "applyTopicStatus ${topic.iden} ${topic.status}")
        val topics = if (topic.directMessaging()) {
            topicManager.getDirectTopics()
        } else {
            topicManager.getGroupTopics()
        }
        if (!topics.isEmpty()) {
            when {
                topic.isArchived -> handleTopicArchived(topic)
                topic.isDeleted -> handleTopicDeleted(topic)
                else -> handleTopicUpdated(topic)
            }
        }
    }

    /**
     * The status is written on the passed instance before it is applied.
     */
    override fun setAndApplyNewTopicStatus(topic: LoganTopic, status: Int) {
        topic.status = status
        applyTopicStatus(topic)
    }

    /**
     * The cache is asked first, then the current group subscription when its id matches. Null
     * means neither holds the topic; nothing is fetched here.
     */
    override fun topicById(topicId: String): LoganTopic? {
        UcLog.d(logTag, "Finding topic with ID $topicId")
        var result = topicManager.getTopicById(topicId)
        if (result != null) {
            return result
        }
        result = subscriptions.getGroupSubscriptionIfTopicIdMatches(topicId)
        if (result != null) {
            return result
        }
        UcLog.d(logTag, "No cached topic: $topicId")
        return null
    }

    override fun addTopicPassword(topicId: String, password: String) {
        spacePasswords[topicId] = password
    }

    override fun getPasswordForTopic(topic: LoganTopic): String? {
        return topic.password ?: getPasswordForTopic(topic.iden)
    }

    override fun getPasswordForTopic(topicId: String): String? {
        return spacePasswords[topicId]
    }

    /**
     * An already subscribed topic is not joined again. The listener hears the same topic at once,
     * and for a direct topic the direct-topic listeners fire too. Otherwise the topic is joined by
     * id and passed along, so a TOPIC_DELETED reply can remove it.
     */
    override fun subscribeTopic(topic: LoganTopic, listener: LoganAPIGetTopicListener?) {
        val alreadySubscribed = if (topic.directMessaging()) subscriptions.isDirectTopicSubscribed(topic) else subscriptions.isGroupSubscription(topic)
        if (alreadySubscribed) {
            if (topic.directMessaging()) {
                UcLog.d(logTag, "Already subscribed to direct topic ${topic.summary()}")
            } else {
                UcLog.d(logTag, "Already subscribed to group topic ${topic.summary()}")
            }
            listener?.onTopicFetched(topic)
            if (topic.directMessaging()) {
                api.fireDirectTopicListener(topic)
            }
        } else {
            UcLog.i(logTag, "Subscribing topic ${topic.summary()}")
            joinTopicById(topic.iden, topic, listener)
        }
    }

    override fun subscribeTopicById(topicId: String, listener: LoganAPIGetTopicListener) {
        UcLog.i(logTag, "subscribeTopicById: $topicId")
        joinTopicById(topicId, callback = listener)
    }

    /**
     * An empty id throws IllegalArgumentException before any request. The stored password for the
     * id, if any, goes with the join. A TOPIC_DELETED error removes the local topic only when
     * previousTopic was given, as subscribeTopic does; subscribeTopicById passes none. In every
     * case the callback hears the error.
     */
    private fun joinTopicById(
        topicId: String,
        previousTopic: LoganTopic? = null,
        callback: LoganAPIGetTopicListener? = null
    ) {
        require(topicId.isNotEmpty())
        val password = getPasswordForTopic(topicId)
        api.joinTopicById(topicId, password, object : LoganAPIGetTopicListener {

            override fun onTopicFetched(topic: LoganTopic) {
                onJoined(topic, callback)
            }

            override fun onError(message: String, code: ResponseErrorCode) {
                if (code == ResponseErrorCode.TOPIC_DELETED && previousTopic != null) {
                    handleTopicDeleted(previousTopic)
                }
                callback?.onError(message, code)
            }
        })
    }

    /**
     * A direct topic is added beside the other direct subscriptions. A group topic first
     * unsubscribes the current group topic, so only one group subscription is held at a time. The
     * steps then run in order: cache the topic, reset its paging so messages load from the start,
     * send the subscribe event, start loading messages, refresh the meeting in the background,
     * notify the listeners and finally the caller.
     */
    private fun onJoined(topic: LoganTopic, callback: LoganAPIGetTopicListener?) {
        if (topic.directMessaging()) {
            subscriptions.addDirectTopicSubscription(topic)
            topic.dropSubscriptionData(api as TopicChangesNotifier)
        } else {
            unsubscribeGroupSubscriptionTopic()
            subscriptions.setGroupSubscription(topic)
        }

        topicManager.addTopic(topic)
        topic.resetPagingDescriptors()
        subscribeTo(topic)
        loadMessages(topic)
        updateActiveMeeting(topic)
        api.notifyTopicListenersTopicUpdated(topic)
        callback?.onTopicFetched(topic)
    }

    /**
     * An ACTIVE status starts the topic's meeting, and a 404 ends it. Any reply, active or not,
     * also applies its options, attendees and permissions. Other HTTP errors and IO failures are
     * only logged.
     */
    private fun updateActiveMeeting(topic: LoganTopic) {
        scope.launch {
            try {
                val meeting = spacesService.getActiveMeeting(topic.iden, getPasswordForTopic(topic) ?: "") as MeetingData
                if (meeting.content.meetingStatus == MeetingStatus.ACTIVE) {
                    topic.onMeetingStarted()
                }
                // Options are applied to the topic named by the meeting's topicId, and only when
                // the meeting carries settings with options; otherwise the topic keeps its old
                // ones.
                updateTopicMeetingOptions(meeting.topicId, meeting.content.meetingSettings?.options?.let { MeetingOptions(it.autoMuteAttendeesMic, it.denyAttendeesUnMute) })
                topic.updateActiveMeetingAttendees(meeting.content.attendees)
                updateActiveMeetingPermissions(meeting)
            } catch (e: IOException) {
                UcLog.w(logTag, "Get active meeting failed: ${e.summary}")
            } catch (e: HttpException) {
                if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    topic.onMeetingEnded()
                } else {
                    UcLog.w(logTag, "Get active meeting failed: ${e.summary}")
                }
            }
        }
    }

    private fun updateTopicMeetingOptions(topicId: String, meetingOptions: MeetingOptions?) {
        val topic = topicById(topicId)
        if (topic != null && meetingOptions != null) {
            topic.updateMeetingOptions(meetingOptions)
            api.notifyTopicListenersTopicUpdated(topic)
        }
    }

    /**
     * An empty or missing permission list is reported as empty for the meeting's topic. Otherwise
     * each permission is handed on, one at a time, with false as the second argument.
     */
    override fun updateActiveMeetingPermissions(meeting: MeetingData) {
        val permissions = meeting.content.meetingPermissions.orEmpty()
        if (permissions.isEmpty()) {
            api.handleMeetingPermissionsEmpty(meeting.topicId)
        } else {
            for (permission in permissions) {
                api.handleMeetingPermissionUpdated(permission, false)
            }
        }
    }

    /**
     * The offer carries the content callType spaces. Accepted, rejected, busy and not-answered
     * carry the call id, and rejected and busy also name the remote party as the only receiver.
     * Cancelled and ended carry just the topic.
     */
    override fun sendOfferSpacesCallEvent(topicId: String) =
        sendSpacesCallEvent("space.call.offer", topicId, JSONObject().put("callType", "spaces"))

    override fun sendAcceptSpacesCallEvent(callId: String, topicId: String) =
        sendSpacesCallEvent("space.call.accepted", topicId, callId = callId)

    override fun sendDeclineSpacesCallEvent(callId: String, topicId: String, remoteParty: com.jaltatia.spaces.api.UserInfo) =
        sendSpacesCallEvent("space.call.rejected", topicId, callId = callId, receiver = remoteParty)

    override fun sendBusySpacesCallEvent(callId: String, topicId: String, remoteParty: com.jaltatia.spaces.api.UserInfo) =
        sendSpacesCallEvent("space.call.busy", topicId, callId = callId, receiver = remoteParty)

    override fun sendNotAnsweredSpacesCallEvent(callId: String, topicId: String) =
        sendSpacesCallEvent("space.call.not.answered", topicId, callId = callId)

    override fun sendCancelSpacesCallEvent(topicId: String) = sendSpacesCallEvent("space.call.cancelled", topicId)

    override fun sendEndSpacesCallEvent(topicId: String) = sendSpacesCallEvent("space.call.ended", topicId)

    /**
     * The requester name NewConference is the key in the background-connection set, so a true and
     * a later false from here pair up without touching other requesters.
     */
    override fun setWaitingToStartNewConference(waiting: Boolean) =
        if (waiting) requestWebsocketConnectionInBackground("NewConference")
        else removeWebsocketConnectionInBackgroundRequest("NewConference")

    override val liveCaptionSupportedLanguages get() = serviceConfigurations?.liveCaptionSupportedLanguages

    override val conferenceNumbersCache = com.jaltatia.spaces.conference.model.DialInNumbersCache(spacesService)

    /**
     * Nothing comes back on success. An HTTP error or an IO failure is only logged, so the caller
     * returns normally either way.
     */
    override suspend fun assignUserToAuraSystem(auraSystemId: String, username: String, oldAuraSystemId: String) {
        try {
            spacesService.assignUserToAuraSystem(auraSystemId,
                mapOf("username" to username, "oldAuraSystemId" to oldAuraSystemId))
        } catch (e: HttpException) {
            UcLog.w(logTag, "Assign to Aura system failed: ${e.summary}")
        } catch (e: java.io.IOException) {
            UcLog.w(logTag, "Assign to Aura system failed: ${e.summary}")
        }
    }

    /**
     * Fire-and-forget on the session scope. The password is looked up in the map by space id only,
     * and a null one goes out as null. Failures are logged.
     */
    override fun endMeetingAsync(spaceId: String, meetingId: String) {
        scope.launch {
            try {
                spacesService.endMeeting(spaceId, meetingId, getPasswordForTopic(spaceId))
            } catch (e: HttpException) {
                UcLog.w(logTag, "End meeting failed: ${e.summary}")
            } catch (e: java.io.IOException) {
                UcLog.w(logTag, "End meeting failed: ${e.summary}")
            }
        }
    }

    /**
     * Does nothing when the count is already 0. Otherwise the count is set to 0 first, which tells
     * the listeners, and then a dashboard mark-read message with a count of 0 is emitted. A later
     * dashboard mark-read event from the socket sets the count to the event's value.
     */
    override fun sendMarkReadMissedCallsEventIfNeeded() {
        if (!hasUnreadMissedCalls) return
        unreadMissedCallCount = 0
        spacesApiWebSocket.emit(SEND_MESSAGE, JSONObject()
            .put("category", DASHBOARD_MARK_READ)
            .put("sender", userInfo.toJsonSimple())
            .put("created", com.jaltatia.spaces.util.nowAsISO8601String())
            .put("content", JSONObject().put("unreadMissedCallCount", 0)))
    }

    /** A space call event goes out as a message of its category; the server relays it to the call's other parties. */
    private fun sendSpacesCallEvent(
        category: String,
        topicId: String,
        content: JSONObject = JSONObject(),
        callId: String? = null,
        receiver: com.jaltatia.spaces.api.UserInfo? = null
    ) {
        val message = JSONObject()
            .put("topicId", topicId)
            .put("category", category)
            .put("sender", userInfo.toJsonSimple())
            .put("created", com.jaltatia.spaces.util.nowAsISO8601String())
            .put("content", content)
        // The call id goes out as spaceCallId, and only when one is given.
        callId?.let { message.put("spaceCallId", it) }
        // A receiver becomes a receivers array of one element, holding that party's id under _id.
        receiver?.let { message.put("receivers", org.json.JSONArray().put(JSONObject().put("_id", it.id))) }
        spacesApiWebSocket.emit(SEND_MESSAGE, message)
    }

    /**
     * A 404 means the server has no such meeting. Other failures reach the caller.
     */
    override suspend fun updateMeeting(meetingId: String): com.jaltatia.spaces.api.json.MeetingContent? = try {
        (spacesService.getMessage(meetingId) as? MeetingData)?.content
    } catch (e: HttpException) {
        if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) null else throw e
    }

    /**
     * Set by whoever builds the session. Until then the preferences follow the user's settings:
     * cloud calling for an opted-in user, else the phone's dialer.
     */
    var userPreferencesRepository: com.jaltatia.spaces.base.UserPreferencesRepository? = null
    /**
     * The third value passed to UserPreferences is the inverse of settingsCanNotify, so it is true
     * exactly when notifications are disabled.
     */
    override val userPreferences: com.jaltatia.spaces.base.UserPreferences
        get() = userPreferencesRepository?.getUserPreferences() ?: com.jaltatia.spaces.base.UserPreferences(
            if (settings.optedInToAuraSystem) com.jaltatia.spaces.api.json.AuraClientType.CLOUD_CALLING
            else com.jaltatia.spaces.api.json.AuraClientType.TEL_URI,
            settingsCanSound, !settingsCanNotify)

    /**
     * Only a guest may rename; a non-guest session makes check throw IllegalStateException.
     */
    override suspend fun changeGuestUserDisplayName(newDisplayName: String): com.jaltatia.spaces.api.User {
        check(isGuestUser())
        return spacesService.changeGuestUserDisplayName(com.jaltatia.spaces.api.json.AnonymousUserChangeDisplayNameRequest(newDisplayName))
    }

    /**
     * Without an active meeting id nothing is sent. The request runs in the background and
     * failures are logged; nothing local changes on success.
     */
    override fun setVideoLayoutForConference(space: Space, videoLayout: com.jaltatia.spaces.api.json.VideoLayout, backgroundTheme: com.jaltatia.spaces.api.json.BackgroundTheme) {
        val meetingId = space.activeMeetingId ?: return
        scope.launch {
            try {
                spacesService.setMeetingVideoLayout(space.identity, meetingId,
                    com.jaltatia.spaces.api.json.VideoLayoutRequest(videoLayout, backgroundTheme), getPasswordForSpace(space))
            } catch (e: IOException) {
                UcLog.w(logTag, "Set video layout failed: ${e.summary}")
            } catch (e: HttpException) {
                UcLog.w(logTag, "Set video layout failed: ${e.summary}")
            }
        }
    }

    /**
     * The space's entryExitTonesDisabled changes only after the request succeeds, so a failure
     * leaves the old value.
     */
    override fun setDisableEntryExitTonesForConference(space: Space, disableEntryExitTones: Boolean) {
        val meetingId = space.activeMeetingId ?: return
        scope.launch {
            try {
                spacesService.setMeetingEntryExitTones(meetingId, disableEntryExitTones.asEntryExitTonesRequest, getPasswordForSpace(space))
                space.entryExitTonesDisabled = disableEntryExitTones
            } catch (e: IOException) {
                UcLog.w(logTag, "Set entry and exit tones failed: ${e.summary}")
            } catch (e: HttpException) {
                UcLog.w(logTag, "Set entry and exit tones failed: ${e.summary}")
            }
        }
    }

    /**
     * When the topic needs its members, they are fetched first and the user's own entry is marked.
     * The subscribe event is sent after that callback even when no members came back, so a failed
     * member fetch does not block subscribing.
     */
    private fun subscribeTo(topic: LoganTopic) {
        if (topic.needMembers) {
            api.fetchTopicMembers(topic, object : Callback1P<MembersList> {
                override fun onCallback(members: MembersList?) {
                    if (members != null) {
                        members.markMyMember(userIdentity)
                        topic.setMembers(members)
                    }
                    sendSubscribeTopicEvent(topic)
                }
            })
        } else {
            sendSubscribeTopicEvent(topic)
        }
    }

    /**
     * With history access, chat loads for every topic, while ideas and tasks load only for group
     * topics. Without access the topic gets empty contents and readiness is checked at once.
     */
    private fun loadMessages(topic: LoganTopic) {
        if (topic.canAccessHistory()) {
            startLoadingMessages(topic, LoganAPIRealm.Chat)
            if (!topic.directMessaging()) {
                startLoadingMessages(topic, LoganAPIRealm.Ideas)
                startLoadingMessages(topic, LoganAPIRealm.Tasks)
            }
        } else {
            // No accessible history, so the topic starts with empty contents and may already be ready
            topic.setEmptyMessageContents()
            checkTopicIsReady(topic)
        }
    }

    /**
     * A group topic counts only while it is the current group subscription; any other group topic
     * just logs both summaries. A ready topic gets ensureUserIsMember before the api object
     * announces it ready.
     */
    override fun checkTopicIsReady(topic: LoganTopic) {
        if (!topic.directMessaging() && !subscriptions.isGroupSubscription(topic)) {
            UcLog.i(
                logTag,
                "topic_checkReady Different topic: wanted ${topic.summary()} but was ${subscriptions.groupSubscription?.summary()
                        ?: "null"}"
            )
        } else if (topic.isReady()) {
            topic.ensureUserIsMember(userInfo)

            api.notifyTopicIsReady(topic)
        }
    }

    private fun startLoadingMessages(topic: LoganTopic, realm: LoganAPIRealm) {
        api.startLoadingTopicMessages(topic, realm)
    }

    /**
     * The password stored for the room id is sent with the join. When it is not empty it is stored
     * again under the fetched topic's id, so later lookups by that topic id find it even when the
     * two ids differ.
     */
    override fun joinPersonalRoom(roomId: String, listener: LoganAPIGetTopicListener) {
        val password = getPasswordForTopic(roomId)
        api.joinPersonalRoom(roomId, password, object : LoganAPIGetTopicListener {
            override fun onTopicFetched(topic: LoganTopic) {
                if (!password.isNullOrEmpty()) {
                    addTopicPassword(topic.iden, password)
                }
                listener.onTopicFetched(topic)
            }

            override fun onError(topicId: String, code: ResponseErrorCode) {
                listener.onError(topicId, code)
            }
        })
    }

    /**
     * As in joinPersonalRoom, a non-empty password stored for the invitation id is copied to the
     * invited topic's id.
     */
    override fun followInvite(invitationId: String, listener: FollowInviteTopicListener) {
        val password = getPasswordForTopic(invitationId)
        api.followInvite(invitationId, password, object : FollowInviteTopicListener {
            override fun onCallback(invite: InvitationJoin) {
                if (!password.isNullOrEmpty()) {
                    addTopicPassword(invite.topicId, password)
                }
                listener.onCallback(invite)
            }

            override fun onError(inviteId: String, code: ResponseErrorCode) {
                listener.onError(inviteId, code)
            }
        })
    }

    /**
     * Unknown topics are ignored. A missing unread count becomes 0, and a missing or unparseable
     * read time becomes now. Example: content with unreadMessagesCount 3 and no
     * messagesLastReadTime sets the count to 3 and the read time to the current epoch millis, then
     * handles the topic as updated.
     */
    override fun handleTopicMarkReadEvent(topicId: String, dictContent: JSONObject) {
        val topic = topicManager.getTopicById(topicId)
        if (topic != null) {
            val lastReadTimeStr = dictContent.optString("messagesLastReadTime", "")
            val readAt = maybeParseIso8601Instant(lastReadTimeStr)
            topic.unreadMessagesCount = dictContent.optInt("unreadMessagesCount", 0)
            topic.messagesLastReadTime = readAt?.toEpochMilli() ?: System.currentTimeMillis()
            handleTopicUpdated(topic)
        }
    }

    /**
     * An empty id throws IllegalArgumentException. An id not held by topicManager is ignored, so a
     * message for a topic that is not loaded changes nothing here.
     */
    override fun updateTopicWithNewMessage(topicId: String, message: LoganMessage, incrementUnreadCount: Boolean) {
        require(topicId.isNotEmpty())
        val topic = topicManager.getTopicById(topicId)
        if (topic != null) {
            updateTopicWithNewMessage(topic, message, incrementUnreadCount)
        }
    }

    override fun updateTopicWithNewMessage(topic: LoganTopic, message: LoganMessage, incrementUnreadCount: Boolean) {
        topic.updateWithNewMessage(message, incrementUnreadCount)
        api.notifyTopicListenersTopicUpdated(topic)
    }

    /**
     * Nothing happens when there is no group subscription.
     */
    override fun unsubscribeGroupSubscriptionTopic() {
        subscriptions.groupSubscription?.let {
            unsubscribeGroupSubscription(it)
        }
    }

    /**
     * The topic's subscription data is dropped and the topic leaves the subscriptions before the
     * leave and unsubscribe socket events go out, in that order.
     */
    private fun unsubscribeGroupSubscription(topic: LoganTopic) {
        UcLog.i(logTag, "Unsubscribing group subscription topic ${topic.summary()}")
        topic.dropSubscriptionData(api as TopicChangesNotifier)
        subscriptions.removeTopicFromSubscriptions(topic)
        webSocketApi.sendLeaveTopicEvent(topic.iden)
        webSocketApi.sendUnsubscribeTopicEvent(topic.iden)
    }

    /**
     * Both reads of the identity use !!, so a topic without an identity throws
     * NullPointerException. The role comes from the current group subscription, not from this
     * topic.
     */
    override fun sendConferencePresenceEvent(topic: LoganTopic, receiver: LoganUserInfo?) {
        val topicId: String = topic.iden!!
        val role: String = roleInSubscribedGroupTopic
        val conferenceMediaState = api.getConferenceMediaState(topic.iden!!)
        webSocketApi.sendConferencePresenceEvent(userInfo, topicId, role, conferenceMediaState, receiver)
    }

    /**
     * The subscribe event carries the stored password for the topic id, if any; a null identity
     * throws NullPointerException.
     */
    override fun sendSubscribeTopicEvent(topic: LoganTopic) {
        val topicId = topic.iden!!
        webSocketApi.sendSubscribeTopicEvent(topicId, getPasswordForTopic(topicId))
    }

    /**
     * Fetches the topic again by id with its stored password, then resubscribes and asks for its
     * updates. Fetch errors are ignored.
     */
    override fun rejoinTopic(topic: LoganTopic) {
        api.fetchTopic(topic.iden!!, getPasswordForTopic(topic.iden!!), object : LoganAPIGetTopicListener {
            override fun onTopicFetched(topic: LoganTopic) {
                sendSubscribeTopicEvent(topic)
                api.getTopicUpdates(topic)
            }

            override fun onError(topicId: String, code: ResponseErrorCode) {}
        })
    }

    /**
     * The event object built and sent on the socket is also passed to api.onMessage under
     * SEND_MEDIA_SESSION_EVENTS, so the topic layer processes the same object that was sent.
     */
    override fun sendConferenceStateEvent(topicId: String, conferenceMediaState: ConferenceMediaState, streamId: String?) {
        val obj = webSocketApi.sendConferenceStateEvent(userInfo, topicId, conferenceMediaState, streamId)
        api.onMessage("SEND_MEDIA_SESSION_EVENTS", obj)
    }

    /**
     * The REST media state is set first, and the socket event goes out only after that succeeds. A
     * null mdsrvSessionId throws NullPointerException inside the try. That error, any other
     * runtime error and IO failures are logged and end the block without the event. The audio flag
     * sent is the state's current isAudioActive.
     */
    override fun sendRequestAttendeeAudioMute(
        attendee: LoganUserInfo,
        topicId: String,
        meetingId: String,
        conferenceMediaState: ConferenceMediaState
    ) {
        scope.launch {
            try {
                setAttendeeMediaState(topicId, meetingId, attendee, conferenceMediaState.mdsrvSessionId!!, conferenceMediaState.isAudioActive)
            } catch (e: IOException) {
                UcLog.w(logTag, "Setting attendee media state failed: ${e.summary}")
                return@launch
            } catch (e: RuntimeException) {
                UcLog.w(logTag, "Setting attendee media state failed: ${e.summary}")
                return@launch
            }
            val obj = webSocketApi.sendRequestAttendeeAudioMute(userInfo, attendee, topicId, conferenceMediaState)
            api.onMessage("SEND_MEDIA_SESSION_EVENTS", obj)
        }
    }

    /**
     * Sets the media state of the given attendee, not of this user; setMyMediaState is the same
     * request for this user.
     */
    suspend fun setAttendeeMediaState(
        spaceId: String,
        meetingId: String,
        userInfo: LoganUserInfo,
        mdsrvSessionId: String,
        audio: Boolean,
        video: Boolean? = null
    ): MediaStateResponse {
        return spacesService.mediaState(
            spaceId,
            meetingId,
            userInfo.userType,
            userInfo.identity,
            MediaState(mdsrvSessionId, audio, video),
            getPasswordForTopic(spaceId) ?: ""
        )
    }

    /**
     * The active flags become mute flags by negation. Example: audio active and video inactive
     * send audioMute false and videoMute true. On success the same audio-mute socket event as in
     * sendRequestAttendeeAudioMute is sent and handed back to the api object.
     */
    override fun sendRequestAttendeeStreamState(
        attendee: LoganUserInfo,
        topicId: String,
        conferenceMediaState: ConferenceMediaState
    ) {
        scope.launch {
            try {
                setAttendeeStreamsState(
                    topicId,
                    attendee,
                    conferenceMediaState.mdsrvSessionId!!,
                    !conferenceMediaState.isAudioActive,
                    !conferenceMediaState.isVideoActive
                )
            } catch (e: IOException) {
                UcLog.w(logTag, "Setting attendee media state failed: ${e.summary}")
                return@launch
            } catch (e: RuntimeException) {
                UcLog.w(logTag, "Setting attendee media state failed: ${e.summary}")
                return@launch
            }
            val obj = webSocketApi.sendRequestAttendeeAudioMute(userInfo, attendee, topicId, conferenceMediaState)
            api.onMessage("SEND_MEDIA_SESSION_EVENTS", obj)
        }
    }

    /**
     * One StreamsState for the one attendee, sent as a list of one; a missing password goes out as
     * an empty string.
     */
    suspend fun setAttendeeStreamsState(
        spaceId: String,
        userInfo: LoganUserInfo,
        mdsrvSessionId: String,
        audioMute: Boolean,
        videoMute: Boolean
    ): MediaStateResponse {
        return spacesService.streamsStates(
            spaceId,
            StreamsStatesRequest(
                listOf(
                    StreamsState(mdsrvSessionId, audioMute, videoMute, userInfo.identity, userInfo.userType)
                )
            ),
            getPasswordForTopic(spaceId) ?: ""
        )
    }

    /**
     * As with the conference state, the sent object is also handed to api.onMessage.
     */
    override fun sendVideoEndEvent(topicId: String) {
        val obj = webSocketApi.sendVideoEndEvent(userInfo, topicId)
        api.onMessage("SEND_MEDIA_SESSION_EVENTS", obj)
    }

    override fun sendChatMessageEvent(
        topic: LoganTopic,
        text: String,
        parentMessageId: String?,
        attachments: List<*>?
    ) {
        webSocketApi.sendChatMessageEvent(userIdentity, topic.iden, text, parentMessageId, attachments)
    }

    /**
     * Typing is emitted as a presence event, with the space id as topicId and this user as sender.
     */
    override fun sendPartyIsTypingEvent(spaceId: String) {
        spacesApiWebSocket.emit(SEND_PRESENCE_EVENT, JSONObject()
            .put("category", PARTY_TYPING)
            .put("topicId", spaceId)
            .put("sender", userInfo.toJsonSimple()))
    }

    override val settingsIsAddAttachmentDenied: Boolean
        get() = loadedSettings.denyAttachments

    /**
     * Built on first use with the application context and this session's scope, so the manager's
     * coroutines end when stop cancels that scope. The calendar database below is likewise opened
     * only on first use.
     */
    override val calendarManager: CalendarManager by lazy { CalendarManagerImpl(context.applicationContext, this, scope) }
    override val calendarDatabase: CalendarDatabase by lazy { context.buildCalendarDatabase() }
    private var calendarItemsListener: CalendarItemsCanBeFetchedListener? = null
    private val calendarProviderUpdatedListeners = CopyOnWriteArraySet<CalendarProviderUpdatedListener>()
    /**
     * Null until the providers have been reported once; registerCalendarProviderUpdatedListener
     * reads null as no answer yet and tells a new listener nothing.
     */
    @Volatile private var calendarEnabledForUser: Boolean? = null

    /**
     * Any failure is logged and gives null, so null means the items could not be read, not that
     * there are none.
     */
    override suspend fun fetchCalendarItems(): List<CalendarItem>? = try {
        spacesService.getCalendarItems()
    } catch (e: Exception) {
        UcLog.w(logTag, "Fetch calendar items failed: ${e.summary}")
        null
    }

    /**
     * The synced providers are copied into an EnumSet, so a provider listed twice appears once;
     * any failure gives null.
     */
    override suspend fun fetchCalendarProviders(): EnumSet<CalendarProvider>? = try {
        EnumSet.noneOf(CalendarProvider::class.java).apply { addAll(spacesService.getSyncedProviders()) }
    } catch (e: Exception) {
        UcLog.w(logTag, "Fetch calendar providers failed: ${e.summary}")
        null
    }

    override suspend fun fetchCalendarItemDetails(
        provider: CalendarProvider,
        calendarId: String,
        calendarItemId: String
    ): CalendarItemDetails? = try {
        spacesService.getCalendarItemDetails(provider.asString(), calendarId, calendarItemId)
    } catch (e: Exception) {
        UcLog.w(logTag, "Fetch calendar item details failed: ${e.summary}")
        null
    }

    /**
     * Holds a single listener: a second registration replaces the first.
     */
    override fun registerCalendarItemsListener(listener: CalendarItemsCanBeFetchedListener) {
        calendarItemsListener = listener
    }

    /** A listener registered after the providers were fetched is told their answer at once. */
    override fun registerCalendarProviderUpdatedListener(listener: CalendarProviderUpdatedListener) {
        calendarProviderUpdatedListeners.add(listener)
        calendarEnabledForUser?.let(listener::onCalendarEnabledForUserChanged)
    }

    override fun unregisterCalendarProviderUpdatedListener(listener: CalendarProviderUpdatedListener) {
        calendarProviderUpdatedListeners.remove(listener)
    }

    /**
     * Tells whether a calendar provider is connected; with one connected, the calendar items can
     * be fetched.
     */
    override fun notifyCalendarProviderUpdatedListeners(enabled: Boolean) {
        calendarEnabledForUser = enabled
        calendarProviderUpdatedListeners.forEach { it.onCalendarEnabledForUserChanged(enabled) }
        // The items listener is told that items can be fetched only when a provider is connected;
        // a false answer reaches the provider listeners only.
        if (enabled) calendarItemsListener?.onCalendarItemsCanBeFetched()
    }

    /**
     * Socket calendar events reach the calendar manager, which fetches the providers and then
     * today's items to schedule their reminders.
     */
    private suspend fun startCalendar() {
        // The handler is registered before the providers are fetched, so socket calendar events
        // already reach the manager while that fetch runs.
        websocketMessageProcessor.registerEventHandlers(logTag, CALENDAR_CATEGORY to calendarManager::onCalendarEvent)
        calendarManager.fetchCalendarProviders()
    }

    /**
     * Any failure is logged and gives null.
     */
    override suspend fun sendMessage(space: Space, message: SendChatMessage): MessageData? = try {
        spacesService.sendMessage(space.identity, message, getPasswordForSpace(space))
    } catch (e: Exception) {
        UcLog.w(logTag, "Send message failed: ${e.summary}")
        null
    }

    override suspend fun updateMessage(space: Space, messageId: String, message: UpdateMessage): MessageData? = try {
        spacesService.updateMessage(messageId, message, getPasswordForSpace(space))
    } catch (e: Exception) {
        UcLog.w(logTag, "Update message failed: ${e.summary}")
        null
    }

    override fun sendMessageEvent(message: SendChatMessage) {
        // The message is serialized with its Moshi adapter, and loopbackMetadata is then added
        // carrying the message's localId.
        spacesApiWebSocket.emit(SEND_MESSAGE, JSONObject(moshi.adapter(SendChatMessage::class.java).toJson(message))
            .put("loopbackMetadata", message.localId))
    }

    override suspend fun uploadAttachment(
        spaceId: String,
        documentFile: DocumentFile,
        parcelFileDescriptor: ParcelFileDescriptor,
        messageId: String,
        fileId: String,
        updateProgress: ((Long, String, String) -> Unit)?
    ): UploadFileResult {
        // A missing content type is sent as application/octet-stream, both in the upload URL
        // request and as the attachment's type. Failing to get the URL ends the upload with
        // UploadFileFailure before any bytes are read.
        val fileSize = documentFile.length()
        val contentType = documentFile.type ?: "application/octet-stream"
        val uploadUrl = try {
            spacesService.getUploadUrl(UploadUrlRequest(spaceId, UploadFile(contentType, fileSize)))
        } catch (e: Exception) {
            UcLog.w(logTag, "Get upload URL failed: ${e.summary}")
            return UploadFileFailure
        }
        // The attachment's file id is the server's file key from the upload URL reply. The fileId
        // argument is used only in progress reports.
        val attachment = Attachment(fileId = uploadUrl.fileKey, fileSize = fileSize, name = documentFile.name,
            path = documentFile.uri.toString(), fileType = contentType.getAsFileType(), previewUrl = null, thumbnailFile = null, thumbnailUrl = null,
            thumbnail = null, providerFileType = contentType, convertStatus = null, type = null)
        // Each progress report passes the uploaded byte count together with messageId and fileId,
        // so the caller can tell which file moved.
        return fileUploader.uploadFile(uploadUrl.url, attachment, fileSize, parcelFileDescriptor) { uploaded ->
            updateProgress?.invoke(uploaded, messageId, fileId)
        }
    }

    /**
     * Names of everything that needs the socket kept up in the background. Because it is a set, a
     * name requested twice counts once.
     */
    private val websocketInBackgroundRequesters = HashSet<String>()
    /**
     * The socket's own background setting from before the first request, restored when the last
     * request is removed.
     */
    private var maintainedInBackgroundBeforeRequests = false

    /**
     * Only a socket of the recoverable kind is changed; with another kind the names are still
     * recorded. Example: the socket starts at false. Request A saves false and sets true. Request
     * B finds the set not empty, saves nothing and sets true. Removing A changes nothing, and
     * removing B empties the set and restores false. Removing an unknown name does nothing.
     */
    override fun requestWebsocketConnectionInBackground(requester: String) {
        val socket = spacesApiWebSocket as? AbstractRecoverableWebSocket
        synchronized(websocketInBackgroundRequesters) {
            if (websocketInBackgroundRequesters.isEmpty() && socket != null) {
                maintainedInBackgroundBeforeRequests = socket.maintainConnectionInBackground
            }
            websocketInBackgroundRequesters.add(requester)
            socket?.maintainConnectionInBackground = true
        }
    }

    override fun removeWebsocketConnectionInBackgroundRequest(requester: String) {
        val socket = spacesApiWebSocket as? AbstractRecoverableWebSocket
        synchronized(websocketInBackgroundRequesters) {
            if (websocketInBackgroundRequesters.remove(requester) && websocketInBackgroundRequesters.isEmpty()) {
                socket?.maintainConnectionInBackground = maintainedInBackgroundBeforeRequests
            }
        }
    }

    /**
     * Space channel subscriptions send the same topic subscribe and unsubscribe socket events as
     * topics, with the space's password.
     */
    override val subscriptionManager = SubscriptionManagerImpl(object : com.jaltatia.spaces.model.ChannelSubscriptionApi {
        override fun sendSubscribeChannelEvent(space: Space) =
            webSocketApi.sendSubscribeTopicEvent(space.identity, getPasswordForSpace(space))

        override fun sendUnsubscribeChannelEvent(space: Space) = webSocketApi.sendUnsubscribeTopicEvent(space.identity)
    }, scope, logTag)

    override val globalCallHistoryDatabase: GlobalCallHistoryDatabase by lazy { context.buildGlobalCallHistoryDatabase() }
    /**
     * Listeners may register or unregister while others are being notified, and each listener is
     * held once.
     */
    private val globalCallHistoryUpdatedListeners = CopyOnWriteArraySet<GlobalCallHistoryUpdatedListener>()

    override fun registerGlobalCallHistoryUpdatedListener(listener: GlobalCallHistoryUpdatedListener) {
        globalCallHistoryUpdatedListeners.add(listener)
    }

    /**
     * The server says that the call history changed: the history listeners reload it; or that the
     * count of unread missed calls changed: the count follows it.
     */
    private fun registerGlobalCallHistoryEventHandler() {
        scope.launch {
            websocketMessageProcessor.registerEventHandlers(logTag, UPDATE_GLOBAL_CALL_HISTORY to { _: GlobalCallHistoryUpdatedEvent ->
                globalCallHistoryUpdatedListeners.forEach { it.onGlobalCallHistoryUpdated() }
            }, DASHBOARD_MARK_READ to { event: DashboardMarkReadEvent ->
                unreadMissedCallCount = event.unreadMissedCallCount
            })
        }
    }

    override fun unregisterGlobalCallHistoryUpdatedListener(listener: GlobalCallHistoryUpdatedListener) {
        globalCallHistoryUpdatedListeners.remove(listener)
    }

    override suspend fun setMyMediaState(
        spaceId: String,
        meetingId: String,
        mdsrvSessionId: String,
        audio: Boolean,
        video: Boolean
    ): MediaStateResponse {
        // An empty meeting id throws IllegalArgumentException before any request; the request sets
        // this user's own media state, with a missing password sent as an empty string.
        require(meetingId.isNotEmpty()) { "Meeting ID must not be empty" }
        return spacesService.mediaState(
            spaceId,
            meetingId,
            userInfo.userType,
            userIdentity,
            MediaState(mdsrvSessionId, audio, video),
            getPasswordForTopic(spaceId) ?: ""
        )
    }

    /**
     * A missing password is sent as an empty string, as in the other meeting requests.
     */
    override suspend fun requestUnmutePermission(spaceId: String, meetingId: String) {
        spacesService.requestUnmutePermissionAsync(
            spaceId,
            meetingId,
            RequestUnmutePermission(),
            getPasswordForTopic(spaceId) ?: ""
        )
    }

    /**
     * The denial names this user's identity, user type and media session.
     */
    override suspend fun denyUnmutePermission(spaceId: String, meetingId: String, mdsrvSessionId: String) {
        spacesService.denyUnmutePermissionAsync(
            spaceId,
            meetingId,
            DenyUnmutePermission(
                userIdentity,
                userInfo.userType,
                mdsrvSessionId
            ),
            getPasswordForTopic(spaceId) ?: ""
        )
    }

    override fun sendRequestAppToJoinMeetingEvent(topicId: String, requestId: String) {
        // A topic not held by topicManager is sent with a fixed title in place of its own.
        val topicTitle = topicManager.getTopicById(topicId)?.title ?: "Vantage Presentation"
        webSocketApi.sendRequestAppToJoinMeetingEvent(topicId, requestId, topicTitle)
    }

    override fun sendRequestAppToDisconnectMeetingEvent(topicId: String, requestId: String) {
        val topicTitle = topicManager.getTopicById(topicId)?.title ?: "Vantage Presentation"
        webSocketApi.sendRequestAppToDisconnectMeetingEvent(topicId, requestId, topicTitle)
    }

    /**
     * Told when the websocket has recovered, after the subscriptions are sent again.
     */
    var websocketRecoveredListener: (() -> Unit)? = null

    /**
     * Topics are resubscribed first, so the listener runs after the subscribe events were sent.
     */
    override fun onSocketRecovered() {
        subscriptions.resubscribeTopics()
        websocketRecoveredListener?.invoke()
    }

    /**
     * Both subscription managers hear the change before the broadcaster passes it on to other
     * code.
     */
    override fun onOnlineStateChanged(online: Boolean) {
        if (online) subscriptionManager.onSocketConnected() else subscriptionManager.onSocketDisconnected()
        if (online) waitingRoomSubscriptionManager.onSocketConnected() else waitingRoomSubscriptionManager.onSocketDisconnected()
        onlineStateChangeBroadcaster.onOnlineStateChanged(online)
    }

    /**
     * The api object sees each message first, then the message processor runs the handlers
     * registered in this class.
     */
    override fun onMessageReceived(messageName: String, data: List<JSONObject>) {
        api.onMessageReceived(messageName, data)
        websocketMessageProcessor.onMessageReceived(messageName, data)
    }

    /**
     * Both subscription managers get every channel subscribed event before the topic handling
     * runs. That handling requires a non-empty id and the channel type topic, and otherwise throws
     * IllegalArgumentException.
     */
    override fun onChannelSubscribed(event: ChannelSubscribedEvent) {
        subscriptionManager.onChannelSubscribed(event.channelId, event.sessionId)
        waitingRoomSubscriptionManager.onChannelSubscribed(event.channelId, event.sessionId)
        handleTopicSubscribed(event)
    }

    private fun handleTopicSubscribed(event: ChannelSubscribedEvent) {
        val topicId = event.channelId
        require(topicId.isNotEmpty())
        require(event.channelType == "topic")
        val topic = topicById(topicId)
        if (topic != null) {
            // The subscription session id is kept on the topic, and the presence event goes out
            // with no receiver.
            topic.subscriptionSessionId = event.sessionId
            sendConferencePresenceEvent(topic, null)
        } else {
            UcLog.w(logTag, "Received channel subscribed event for unexpected topic ID $topicId")
        }
    }

    /**
     * The call is only enqueued, so this returns before the configurations arrive. A reply with no
     * body, such as an error reply, sets the configurations to null; a failed call keeps the
     * previous ones.
     */
    private fun queryServiceConfigurations() {
        spacesService.getServiceConfigurations().enqueue(object : Callback<ServiceConfigurations> {
            override fun onResponse(call: Call<ServiceConfigurations>, response: Response<ServiceConfigurations>) {
                serviceConfigurations = response.body()
            }

            override fun onFailure(call: Call<ServiceConfigurations>, t: Throwable) {
                UcLog.w(logTag, "Get service configurations failed: ${t.summary}")
            }
        })
    }

    private val featuresRolloutRetrievedListeners = CopyOnWriteArraySet<FeaturesRolloutRetrievedListener>()

    override fun registerFeaturesRolloutRetrievedListener(listener: FeaturesRolloutRetrievedListener) {
        featuresRolloutRetrievedListeners.add(listener)
    }

    override fun unregisterFeaturesRolloutRetrievedListener(listener: FeaturesRolloutRetrievedListener) {
        featuresRolloutRetrievedListeners.remove(listener)
    }

    /**
     * The new rollout is stored before the listeners are told, so they can read it. On an IO or
     * HTTP failure the previous rollout stays and the listeners hear nothing.
     */
    suspend fun queryFeaturesRollout() {
        try {
            featuresRollout = spacesService.getFeaturesRollout()
            featuresRolloutRetrievedListeners.forEach { it.onFeaturesRolloutRetrieved() }
        } catch (e: IOException) {
            UcLog.w(logTag, "Get features rollout failed: ${e.summary}")
        } catch (e: HttpException) {
            UcLog.w(logTag, "Get features rollout failed: ${e.summary}")
        }
    }

    /**
     * The password comes from the known space, else from the map. The fetched space is added to
     * spaceManager when it is not already held. An HTTP error takes its code from the error body
     * when that body parses, else OTHER; an IO failure gives OTHER. Other exceptions reach the
     * caller.
     */
    override suspend fun fetchSpace(spaceId: String): GetSpaceResult {
        val password = spaceById(spaceId)?.let(::getPasswordForSpace) ?: getPasswordForTopic(spaceId)
        return try {
            val space = spaceFromData(spacesService.getSpace(spaceId, password))
            if (!spaceManager.hasSpace(space)) spaceManager.addSpace(space)
            GetSpaceSuccess(space)
        } catch (e: HttpException) {
            UcLog.w(logTag, "Get space $spaceId failed: ${e.summary}")
            GetSpaceFailure(e.response()?.errorBody()?.string()?.let(::parseResponseErrorText)?.code ?: SpacesApiErrorCode.OTHER)
        } catch (e: IOException) {
            UcLog.w(logTag, "Get space $spaceId failed: ${e.summary}")
            GetSpaceFailure(SpacesApiErrorCode.OTHER)
        }
    }

    override suspend fun fetchSpaceBasic(spaceId: String): GetSpaceResult = fetchSpace(spaceId)

    /**
     * A held space is returned without a request; otherwise any failure of fetchSpace gives null.
     */
    override suspend fun fetchSpaceFast(spaceId: String): Space? =
        spaceById(spaceId) ?: (fetchSpace(spaceId) as? GetSpaceSuccess)?.space

    /**
     * Joins through the topic layer's join request, then reads the space the user is now a member of.
     */
    override suspend fun joinSpace(spaceId: String): GetSpaceResult {
        // The topic layer's callback becomes a suspension: null for a successful join, the error
        // code for a failure. A failed join maps that code to the space API's code through its
        // string form.
        val errorCode = suspendCancellableCoroutine<ResponseErrorCode?> { continuation ->
            api.joinTopicById(spaceId, getPasswordForTopic(spaceId), object : LoganAPIGetTopicListener {
                override fun onTopicFetched(ltopic: LoganTopic) = continuation.resume(null)
                override fun onError(message: String, code: ResponseErrorCode) = continuation.resume(code)
            })
        }
        // A joined space loads its messages from the first page and its active meeting, as a joined topic does.
        return if (errorCode == null) fetchSpace(spaceId).also { result ->
            (result as? GetSpaceSuccess)?.space?.let { space ->
                pagingDescriptorManager.removePagingDescriptors(space)
                space.startLoadingMessages(api as SpaceChangesNotifier, ::pageSpaceMessages)
                updateSpaceMeeting(spaceId)
            }
        }
        else GetSpaceFailure(parseSpacesApiErrorCodeString(responseErrorCodeString(errorCode)))
    }

    /**
     * The server gives the direct space with one other party; more invitees are a group's.
     */
    override suspend fun getDirectSpace(invitees: Collection<DirectSpaceInvitee>): GetSpaceResult {
        // Zero invitees fail with the same limit code as two or more. The lone invitee's direct
        // topic is requested and its id then fetched as a space; no topic gives OTHER.
        val invitee = invitees.singleOrNull() ?: return GetSpaceFailure(SpacesApiErrorCode.DIRECT_SPACE_INVITEES_LIMIT_EXCEEDED)
        val topic = suspendCancellableCoroutine<LoganTopic?> { continuation ->
            api.getDirectTopicForUser(invitee.userId) { continuation.resume(it) }
        } ?: return GetSpaceFailure(SpacesApiErrorCode.OTHER)
        return fetchSpace(topic.iden)
    }

    /**
     * The topic of the same id, for the topic layer's requests on a space.
     */
    private suspend fun topicForSpace(space: Space): LoganTopic? = topicForSpaceId(space.identity, getPasswordForSpace(space))

    /**
     * A cached topic is used at once. Otherwise the topic is fetched by id with the password, and
     * any error gives null.
     */
    private suspend fun topicForSpaceId(spaceId: String, password: String?): LoganTopic? = topicById(spaceId)
        ?: suspendCancellableCoroutine { continuation ->
            api.fetchTopic(spaceId, password, object : LoganAPIGetTopicListener {
                override fun onTopicFetched(ltopic: LoganTopic) = continuation.resume(ltopic)
                override fun onError(message: String, code: ResponseErrorCode) = continuation.resume(null)
            })
        }

    /**
     * True only when the topic layer's result equals LAPI_GENERIC_RESULT_OK; any other result,
     * null included, is false.
     */
    private suspend fun topicRequestSucceeded(request: (Callback1P<Int>) -> Unit): Boolean =
        suspendCancellableCoroutine { continuation ->
            request(Callback1P { result -> continuation.resume(result == LoganAPI.LAPI_GENERIC_RESULT_OK) })
        }

    /**
     * Through the REST service, not the topic layer: the topic's fetch and its status 32 each read the space's active
     * meeting, and that read, landing after the delete, was refused as a deleted space's and signed the user out.
     */
    override suspend fun deleteSpace(space: Space) {
        // runCatching absorbs any exception from the request. Only a successful request removes
        // the space locally and tells its listeners; a failure leaves the space in place and
        // reports nothing.
        if (runCatching { spacesService.deleteSpace(space.identity) }.isSuccess) handleSpaceDeleted(space)
    }

    /**
     * Without a topic nothing happens. The space is removed and reported as archived only when the
     * topic layer answers OK.
     */
    override suspend fun archiveSpace(space: Space) {
        val topic = topicForSpace(space) ?: return
        if (topicRequestSucceeded { api.setTopicArchivingState(topic, true, it) }) {
            spaceManager.removeSpace(space)
            (api as? SpaceChangesNotifier)?.notifySpaceListenersSpaceArchived(space)
        }
    }

    /**
     * When the topic is found, hideTopic is called and the space is then removed without waiting
     * for the hide to finish. When it is not found, nothing happens.
     */
    override fun hideSpace(space: Space) {
        scope.launch {
            topicForSpace(space)?.let(api::hideTopic) ?: return@launch
            handleSpaceDeleted(space)
        }
    }

    override fun removeSpaceUser(space: Space, user: LoganUserInfo) {
        scope.launch {
            topicForSpace(space)?.let { api.topicRemoveUser(it, user) }
        }
    }

    /**
     * The space changes at once. The topic's preferences are saved only when the topic is found,
     * but the space listeners are told in either case.
     */
    override fun updateSpacePreferences(space: Space, isPinned: Boolean, notification: Boolean) {
        space.isPinned = isPinned
        space.notification = notification
        scope.launch {
            topicForSpace(space)?.let { topic ->
                topic.isPinned = isPinned
                topic.notification = notification
                api.saveTopicPreferences(topic)
            }
            (api as? SpaceChangesNotifier)?.notifySpaceListenersSpaceUpdated(space)
        }
    }

    /**
     * Invitees go to the topic layer as its flat list of invitee and role pairs.
     */
    private fun inviteePairs(invitees: Collection<Invitee>): List<String> = invitees.flatMap { listOf(it.invitee, it.role) }

    /**
     * Invitees go out as a flat list. Example: (a, admin) and (b, member) give a, admin, b,
     * member. The result is the created topic, or null when the topic layer reports none.
     */
    override suspend fun createSpaceWithInvites(spaceName: String, invitees: Collection<Invitee>): LoganTopic? =
        suspendCancellableCoroutine { continuation ->
            api.createTopic(spaceName, inviteePairs(invitees)) { continuation.resume(it) }
        }

    /**
     * Gives null when the topic cannot be found or the invitation is not reported as sent; a null
     * success flag counts as not sent.
     */
    override suspend fun inviteToSpace(spaceId: String, invitees: Collection<Invitee>): LoganTopic? {
        val topic = topicForSpaceId(spaceId, spaceById(spaceId)?.let(::getPasswordForSpace) ?: getPasswordForTopic(spaceId)) ?: return null
        val sent = suspendCancellableCoroutine<Boolean> { continuation ->
            api.invite(topic, inviteePairs(invitees), object : SendInvitationListener {
                override fun onInvitationSent(success: Boolean?, invitationText: String?) = continuation.resume(success == true)
            })
        }
        return if (sent) topic else null
    }

    /**
     * Each user found becomes a Colleague built from identity, username, display name and picture
     * URL.
     */
    override suspend fun searchColleaguesCombined(searchTerm: String): List<Colleague> =
        suspendCancellableCoroutine { continuation ->
            api.searchPeople(searchTerm) { users ->
                continuation.resume(users.map { Colleague(it.identity, it.username, it.displayName, it.pictureUrl) })
            }
        }

    override val canShowUnreadMessagesCount: Boolean get() = isGroupSpacesLoaded && isDirectSpacesLoaded

    /**
     * The session's own direct space with that user, else the server's, which finds the user by name too.
     */
    override suspend fun getDirectSpaceByUsername(username: String): GetSpaceResult =
        spaceManager.directSpaceByUsername(username)?.let(::GetSpaceSuccess)
            ?: getDirectSpace(listOf(DirectSpaceInvitee(username)))

    private val waitingRoomEventsListeners = CopyOnWriteArraySet<WaitingRoomEventsListener>()
    /**
     * Built on first use from the platform's notification and power services.
     */
    private val notificationRaiser: NotificationRaiser by lazy { NotificationRaiserImpl(context,
        context.getSystemService(NotificationManager::class.java), context.getSystemService(PowerManager::class.java)) }

    /**
     * A waiting room's channel is the space's own, held apart from the member subscriptions.
     */
    override val waitingRoomSubscriptionManager = SubscriptionManagerImpl(object : com.jaltatia.spaces.model.ChannelSubscriptionApi {
        override fun sendSubscribeChannelEvent(space: Space) =
            webSocketApi.sendSubscribeTopicEvent(space.identity, getPasswordForSpace(space))

        override fun sendUnsubscribeChannelEvent(space: Space) = webSocketApi.sendUnsubscribeTopicEvent(space.identity)
    }, scope, "$logTag(WaitingRoom)")

    override fun registerWaitingRoomEventsListener(listener: WaitingRoomEventsListener) {
        waitingRoomEventsListeners.add(listener)
    }

    override fun unregisterWaitingRoomEventsListener(listener: WaitingRoomEventsListener) {
        waitingRoomEventsListeners.remove(listener)
    }

    /** Spaces that the server reports as new, changed, read, deleted or hidden reach the space lists; meetings reach their space. */
    private fun registerSpaceEventHandlers() {
        val notifier = api as? SpaceChangesNotifier
        scope.launch {
            // topic.updated reaches only spaces already held: spaceFromData updates the held
            // instance, which is then reported.
            websocketMessageProcessor.registerEventHandlers(logTag,
                "app.event.topic.new" to { event: NewSpaceEvent ->
                    val space = spaceFromData(event.space)
                    // A new space is added only when not already held, and the listeners of its
                    // own list kind, direct or group, are told.
                    if (!spaceManager.hasSpace(space)) spaceManager.addSpace(space)
                    if (space.isDirect) notifier?.notifySpaceListenersDirectSpacesUpdated() else notifier?.notifySpaceListenersGroupSpacesUpdated()
                },
                "topic.updated" to { event: SpaceUpdatedEvent ->
                    spaceById(event.space.identity)?.let { notifier?.notifySpaceListenersSpaceUpdated(spaceFromData(event.space)) }
                },
                "topic.markread" to { event: MarkReadEvent ->
                    spaceById(event.topicId)?.let {
                        // Badge counts for the space come straight from the event's unread
                        // mentions, unread messages and last read time.
                        it.updateBadgeCounts(SpacesBadgeCounts(it.identity, event.unreadMentionsCount, event.unreadMessagesCount, event.messagesLastReadTime))
                        notifier?.notifySpaceListenersSpaceUpdated(it)
                    }
                },
                "topic.deleted" to { event: SpaceDeletedEvent -> spaceById(event.spaceId)?.let(::handleSpaceDeleted) },
                "topic.hidden" to { event: SpaceDeletedEvent -> spaceById(event.spaceId)?.let(::handleSpaceDeleted) },
                // the space's meeting and its members' unmute permissions (raised hands), which its member menus read
                "app.event.meeting.started" to { event: MeetingData -> spaceById(event.topicId)?.updateMeeting(event, api) },
                "app.event.meeting.updated" to { event: MeetingData -> spaceById(event.topicId)?.updateMeeting(event, api) },
                "app.event.meeting.ended" to { event: MeetingData -> spaceById(event.topicId)?.updateMeeting(event, api) },
                "app.event.meeting.permission.requested" to { event: com.jaltatia.spaces.api.event.MeetingPermissionRequestedEvent ->
                    spaceById(event.topicId)?.updateMemberMeetingPermissions(event.permission, api) },
                "app.event.meeting.permission.updated" to { event: com.jaltatia.spaces.api.event.MeetingPermissionUpdatedEvent ->
                    spaceById(event.topicId)?.updateMemberMeetingPermissions(event.permission, api) },
                "app.event.attendee.added" to { event: AttendeeAddedEvent -> updateSpaceMeeting(event.spaceId) },
                "app.event.attendee.left" to { event: AttendeeLeftEvent -> updateSpaceMeeting(event.spaceId) })
        }
    }

    /** The space form of updateActiveMeeting: the session's space takes its active meeting, attendees and permissions from the server. */
    private fun updateSpaceMeeting(spaceId: String) {
        // An unknown space is ignored before any request is made.
        val space = spaceById(spaceId) ?: return
        scope.launch {
            try {
                val meeting = getActiveMeetingInSpace(spaceId)
                // No active meeting ends the space's meeting; otherwise the meeting and its
                // permissions are applied from the reply.
                if (meeting == null) {
                    space.onMeetingEnded()
                } else {
                    space.updateMeeting(meeting, api)
                    space.handleMeetingPermissionsUpdated(meeting.content.meetingPermissions, api, api::handleMeetingPermissionUpdated)
                }
            } catch (e: IOException) {
                UcLog.w(logTag, "Get active meeting failed: ${e.summary}")
            } catch (e: HttpException) {
                UcLog.w(logTag, "Get active meeting failed: ${e.summary}")
            }
        }
    }

    /**
     * Access grants and denials go to the waiting room listeners by space id. A party that comes
     * online is added to a known space. Only when that add returns true do the listeners hear of
     * it and a waiting notification with the space's title go up. Both leave events share one
     * handler.
     */
    private fun registerWaitingRoomEventHandlers() {
        scope.launch {
            websocketMessageProcessor.registerEventHandlers(logTag,
                WAITING_ROOM_ACCESS_GRANTED to { event: WaitingRoomAccessGrantedEvent ->
                    waitingRoomEventsListeners.forEach { it.onWaitingRoomAccessGranted(event.spaceId) }
                },
                WAITING_ROOM_ACCESS_DENIED to { event: WaitingRoomAccessDeniedEvent ->
                    waitingRoomEventsListeners.forEach { it.onWaitingRoomAccessDenied(event.spaceId) }
                },
                WAITING_ROOM_PARTY_ONLINE to { event: WaitingRoomPartyOnlineEvent ->
                    val space = spaceById(event.spaceId)
                    if (space?.addWaitingRoomMember(event.user, event.content.sessionId) == true) {
                        api.notifyWaitingRoomPartyOnlineListeners(event.user, true, space)
                        notificationRaiser.raiseWaitingRoomParticipantsWaitingNotification(space.identity, space.getTitleString(context.resources, userIdentity))
                    }
                },
                WAITING_ROOM_PARTY_LEAVES to ::onWaitingRoomPartiesLeave,
                WAITING_ROOM_PARTIES_LEAVE to ::onWaitingRoomPartiesLeave)
        }
    }

    /**
     * The parties are removed and the listeners get their user ids. The waiting notification is
     * cancelled once no attendee remains waiting.
     */
    private fun onWaitingRoomPartiesLeave(event: WaitingRoomPartiesLeaveEvent) {
        spaceById(event.spaceId)?.let { space ->
            space.removeWaitingRoomMembers(event.leftParties)
            api.notifyWaitingRoomPartiesLeft(space, event.leftParties.map { it.userId })
            if (!space.hasAttendeesOnWaitingRoom) notificationRaiser.cancelWaitingRoomParticipantsWaitingNotification(space.identity)
        }
    }

    override fun acceptWaitingRoomMembers(spaceId: String, memberIds: List<String>) =
        answerWaitingRoomMembers(spaceId, memberIds, "grant")

    override fun rejectWaitingRoomMembers(spaceId: String, memberIds: List<String>) =
        answerWaitingRoomMembers(spaceId, memberIds, "deny")

    /**
     * The body is a JSON object whose parties array holds the member ids, posted to the space's
     * waitingroom path ending in grant or deny. The reply is not read, so a failure shows only in
     * the log.
     */
    private fun answerWaitingRoomMembers(spaceId: String, memberIds: List<String>, answer: String) {
        val body = JSONObject().put("parties", org.json.JSONArray(memberIds)).toString()
        scope.launch { restRequest("POST", "spaces/$spaceId/waitingroom/$answer", body, passwordForSpaceId(spaceId)) }
    }

    /**
     * The known space's password, else the stored one for the id.
     */
    private fun passwordForSpaceId(spaceId: String): String? =
        spaceById(spaceId)?.let(::getPasswordForSpace) ?: getPasswordForTopic(spaceId)

    /**
     * One REST request through this login's client: the body of a successful response, else null.
     */
    private suspend fun restRequest(method: String, path: String, json: String?, password: String?): String? {
        // The password header is added only when there is a password, and the body is sent as JSON
        // only when json is not null.
        val request = Request.Builder()
            .url(environment.apiUrl(path))
            .method(method, json?.toRequestBody("application/json".toMediaType()))
            .header("Accept", "application/json")
            .apply { if (password != null) header("spaces-x-space-password", password) }
            .build()
        // Only IOException is caught here; other exceptions reach the caller.
        return try {
            okHttpClient.executeRequest(request).use { response ->
                if (response.isSuccessful) {
                    // A successful empty reply gives an empty string, not null, so null always
                    // means failure; saveSettings relies on this.
                    response.body?.string() ?: ""
                } else {
                    UcLog.w(logTag, "$method $path failed: ${response.code}")
                    null
                }
            }
        } catch (e: IOException) {
            UcLog.w(logTag, "$method $path failed: ${e.summary}")
            null
        }
    }

    /**
     * The adapter is chosen from the static type T, so SetSpaceOwnerRequest(ownerId).toJson() uses
     * the SetSpaceOwnerRequest adapter.
     */
    private inline fun <reified T> T.toJson(): String = moshi.adapter(T::class.java).toJson(this)

    /**
     * Paging state per space and realm; joinSpace clears a space's descriptors so its next page
     * starts from the beginning.
     */
    private val pagingDescriptorManager = PagingDescriptorManager()

    override fun pageSpaceMessages(space: Space, realm: com.jaltatia.spaces.api.LoganAPIRealm) {
        // Example: when a space's chat descriptor has 0 pages loaded, the initial flow starts;
        // after a page has been counted, the next call continues paging. Each call launches one
        // fetch asking for MESSAGES_PAGE_SIZE messages.
        val desc = pagingDescriptorManager.getPagingDescriptor(space, realm)
        val flowType = if (desc.pagesLoaded == 0) FlowType.FLOW_INITIAL else FlowType.FLOW_PAGE
        scope.launch { FetchMessagesPagingOperation(this@LoginSessionImpl, api, space, realm, flowType, MESSAGES_PAGE_SIZE, desc).start() }
    }

    override suspend fun fetchIdeaMessages(spaceId: String, ideaId: String): MessagesResponse? =
        fetchComments(spaceId, "ideas/$ideaId/messages")

    override suspend fun fetchTaskMessages(spaceId: String, taskId: String): MessagesResponse? =
        fetchComments(spaceId, "tasks/$taskId/messages")

    /**
     * Comments of an idea or task are read with a plain REST GET. A failed request gives null, and
     * the body goes through the MessagesResponse adapter.
     */
    private suspend fun fetchComments(spaceId: String, path: String): MessagesResponse? =
        restRequest("GET", path, null, passwordForSpaceId(spaceId))?.let { moshi.adapter(MessagesResponse::class.java).fromJson(it) }

    /**
     * Errors map as in fetchSpace: an HTTP error takes the parsed body's code or OTHER, and an IO
     * failure gives OTHER.
     */
    override suspend fun getMessageById(messageId: String): GetMessageResult = try {
        GetMessageSuccess(spacesService.getMessage(messageId))
    } catch (e: HttpException) {
        UcLog.w(logTag, "Get message $messageId failed: ${e.summary}")
        GetMessageFailure(e.response()?.errorBody()?.string()?.let(::parseResponseErrorText)?.code ?: SpacesApiErrorCode.OTHER)
    } catch (e: IOException) {
        UcLog.w(logTag, "Get message $messageId failed: ${e.summary}")
        GetMessageFailure(SpacesApiErrorCode.OTHER)
    }

    /**
     * The first space whose loaded messages hold the id answers; null when none does.
     */
    override fun findMessageById(messageId: String): MessageData? =
        spaceManager.allSpaces.firstNotNullOfOrNull { it.getMessageById(messageId) }

    override suspend fun deleteMessageById(spaceId: String, messageId: String) {
        // The reply is not read, so a failed delete shows only in the log.
        restRequest("DELETE", "messages/$messageId", null, passwordForSpaceId(spaceId))
    }

    /**
     * Space settings go to the topic's update request, which takes the settings it is given.
     */
    private fun updateSpace(space: Space, json: String) {
        // Fire-and-forget on the session scope; a failure is only logged by restRequest.
        scope.launch { restRequest("POST", "topics/${space.identity}", json, getPasswordForSpace(space)) }
    }

    override fun setSpaceOwner(space: Space, ownerId: String) {
        // The owner change goes to the topic's owner path in the same fire-and-forget way.
        scope.launch { restRequest("POST", "topics/${space.identity}/owner", SetSpaceOwnerRequest(ownerId).toJson(), getPasswordForSpace(space)) }
    }

    override fun setSpaceSettingsConfPin(space: Space, confPin: String) =
        updateSpace(space, SpaceSettingsConfPinRequest(space.identity, SpaceSettingsConfPin(confPin), null).toJson())

    override fun setSpaceSettingsPolicies(space: Space, policies: SpaceSettingsPolicies?) =
        updateSpace(space, TopicSettingsPoliciesRequest(space.identity, TopicSettingsWithPolicies(policies), null).toJson())

    /**
     * Both third-party room requests also carry the space's current mpaas settings and password
     * next to the new value.
     */
    override fun setSpaceThirdPartyRoomEnabled(space: Space, enabled: Boolean) =
        updateSpace(space, SpaceSettingsThirdPartyRoomEnableRequest(space.identity, ThirdPartyRoomSpaceSettingsEnable(
            SpaceSettingsThirdPartyRoomEnable(enabled), space.settings.mpaasSettings, space.password), null).toJson())

    override fun regenerateSpaceThirdPartyRoomAccessCode(space: Space, regenerate: Boolean) =
        updateSpace(space, SpaceSettingsThirdPartyRoomRegenerateRequest(space.identity, ThirdPartyRoomSpaceSettingsRegenerate(
            SpaceSettingsThirdPartyRoomRegenerate(regenerate), space.settings.mpaasSettings, space.password), null).toJson())

    override val googleCloudServicesUrl: String? get() = serviceConfigurations?.accounts?.googleCloudServicesUrl
    override val thirdPartyRoomHostURL: String? get() = serviceConfigurations?.thirdPartyRoomHostURL

    /**
     * The user's settings as the REST API gives them, with the space calling features.
     */
    private var userSettings: UserSettings? = null

    /**
     * Reads give default UserSettings until the first successful read. The setter replaces the
     * held settings without saving them.
     */
    override var settings: UserSettings
        get() = userSettings ?: UserSettings()
        set(newSettings) {
            userSettings = newSettings
        }

    /**
     * The server only says that the settings changed: they are read again and handed to the
     * settings listeners.
     */
    private fun registerUserSettingsEventHandler() {
        scope.launch {
            // The read runs in a new coroutine on the session scope, and the listeners get the
            // held settings after it: the new ones when the read worked, else the previous ones,
            // and no call at all when none were ever read.
            websocketMessageProcessor.registerEventHandlers(logTag, "event.user.settings.updated" to { _: UserSettingsUpdatedEvent ->
                scope.launch {
                    queryUserSettings()
                    userSettings?.let(api::notifyUserSettingsUpdated)
                }
            })
        }
    }

    /**
     * A failed read keeps the previous settings.
     */
    private suspend fun queryUserSettings() {
        try {
            userSettings = spacesService.getSettings()
        } catch (e: IOException) {
            UcLog.w(logTag, "Get user settings failed: ${e.summary}")
        } catch (e: HttpException) {
            UcLog.w(logTag, "Get user settings failed: ${e.summary}")
        }
    }

    /**
     * The first feature of that name in the user settings; null when the settings, their features
     * or that feature are missing.
     */
    private fun spaceCallingFeature(name: FeatureName) = userSettings?.features?.firstOrNull { it.name == name }

    override val voiceMailAccessNumber: String? get() = spaceCallingFeature(FeatureName.VOICEMAIL_ACCESS)?.parameters?.number
    override val isVoicemailStatusOn: Boolean get() = spaceCallingFeature(FeatureName.VOICEMAIL_STATUS)?.status == FeatureStatus.ON
    /**
     * Configured means that an access number is present and not empty.
     */
    override val isVoiceMailConfigured: Boolean get() = !voiceMailAccessNumber.isNullOrEmpty()

    override suspend fun fetchDirectSpace(userId: String, isAnonymous: Boolean): GetSpaceResult =
        getDirectSpace(listOf(DirectSpaceInvitee(userId, isAnonymous)))

    /**
     * The error is kept in a local before resuming, so the failure after the join carries the
     * topic layer's code, or OTHER when no code came. When the name is this user's own, as from
     * fetchMyPersonalRoom, the joined topic becomes myTopic and, on success, the fetched space
     * becomes personalMeetingRoom.
     */
    override suspend fun fetchPersonalMeetingRoom(userName: String): GetSpaceResult {
        var errorCode: ResponseErrorCode? = null
        val topic = suspendCancellableCoroutine<LoganTopic?> { continuation ->
            api.joinPersonalRoom(userName, null, object : LoganAPIGetTopicListener {
                override fun onTopicFetched(ltopic: LoganTopic) = continuation.resume(ltopic)
                override fun onError(message: String, code: ResponseErrorCode) {
                    errorCode = code
                    continuation.resume(null)
                }
            })
        } ?: return GetSpaceFailure(errorCode?.let { parseSpacesApiErrorCodeString(responseErrorCodeString(it)) } ?: SpacesApiErrorCode.OTHER)
        val result = fetchSpace(topic.iden)
        if (userName == userInfo.username) {
            topicManager.myTopic = topic
            if (result is GetSpaceSuccess) personalMeetingRoom = result.space
        }
        return result
    }

    override fun updateSpacesBadgeCounts(spaceId: String) {
        scope.launch {
            try {
                spacesService.getSpacesBadgeCounts(SpacesBadgeCountsRequest(listOf(spaceId))).data.forEach { counts ->
                    spaceById(counts.identity)?.updateBadgeCounts(counts)
                }
            } catch (e: IOException) {
                UcLog.w(logTag, "Get badge counts failed: ${e.summary}")
            } catch (e: HttpException) {
                UcLog.w(logTag, "Get badge counts failed: ${e.summary}")
            }
        }
    }

    override suspend fun saveSettings(settings: UserSettings) {
        // The held settings change only when the POST succeeds; a failed POST leaves them and
        // returns normally.
        if (restRequest("POST", "users/me/settings/${settings.id}", settings.getAsSaveRequest().toJson(), null) != null) {
            userSettings = settings
        }
    }

    /**
     * Wraps the callback form, so its password copy still happens, and errors map to the space
     * API's codes.
     */
    override suspend fun followInvite(invitationId: String): com.jaltatia.spaces.api.FollowInvitationResult =
        suspendCancellableCoroutine { continuation ->
            followInvite(invitationId, object : FollowInviteTopicListener {
                override fun onCallback(invite: InvitationJoin) =
                    continuation.resume(com.jaltatia.spaces.api.FollowInvitationSuccess(invite.topicId, invite.topicTitle, invite.role))
                override fun onError(inviteId: String, code: ResponseErrorCode) =
                    continuation.resume(com.jaltatia.spaces.api.FollowInvitationFailure(parseSpacesApiErrorCodeString(responseErrorCodeString(code))))
            })
        }

    /**
     * No server path for link previews is named: the page is read with this login's client and its
     * meta tags and images go through ParseLinkResult's own thumbnail rule.
     */
    override suspend fun parseLink(uri: android.net.Uri): com.jaltatia.spaces.api.json.ParsedLink? = withContext(Dispatchers.IO) {
        try {
            okHttpClient.executeRequest(Request.Builder().url(uri.toString()).build()).use { response ->
                if (!response.isSuccessful) return@withContext null
                val page = org.jsoup.Jsoup.parse(response.body?.string().orEmpty(), uri.toString())
                // Reads a meta tag by property or by name, and an empty content counts as absent.
                // Example: a page with only a description meta tag gives that text when
                // og:description is missing.
                fun meta(key: String) = page.select("meta[property=$key], meta[name=$key]").attr("content").ifEmpty { null }
                // The title falls back to the page's title element. All meta tags and image
                // sources are passed along, so the result picks its own thumbnail.
                com.jaltatia.spaces.api.json.ParseLinkResult(
                    listOf(com.jaltatia.spaces.api.json.ParsedLink(meta("og:description") ?: meta("description"), com.jaltatia.spaces.api.FileType.WEBSITE,
                        null, meta("og:title") ?: page.title(), uri.toString(), null)),
                    page.select("meta").map { com.jaltatia.spaces.api.json.MetadataProperty(it.attr("property"), it.attr("name"), it.attr("content")) },
                    page.select("img[src]").map { it.attr("src") }
                ).parsedLink
            }
        } catch (e: IOException) {
            UcLog.w(logTag, "Parse link failed: ${e.summary}")
            null
        } catch (e: IllegalArgumentException) {
            // A URI that OkHttp cannot take as a URL throws IllegalArgumentException, which gives
            // null without a log.
            null
        }
    }
}
