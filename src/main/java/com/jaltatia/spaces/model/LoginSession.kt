package com.jaltatia.spaces.model

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.UploadFileResult
import com.jaltatia.spaces.api.WebsocketMessageProcessor
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.SendChatMessage
import com.jaltatia.spaces.api.json.UpdateMessage
import com.jaltatia.spaces.calendar.CalendarDatabase
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarProvider
import java.util.EnumSet
import com.jaltatia.spaces.db.history.GlobalCallHistoryDatabase
import com.jaltatia.spaces.api.FollowInviteTopicListener
import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.ToggledFeature
import com.jaltatia.spaces.api.json.GlobalCallHistoryResponse
import com.jaltatia.spaces.api.json.SpacesPagedResult
import com.jaltatia.spaces.api.json.MediaStateResponse
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.conference.model.ConferenceMediaState
import com.jaltatia.spaces.model.auth.AppAuthenticator

import io.zang.spaces.api.LoganAPIGetTopicListener
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.api.LoganSettings
import io.zang.spaces.api.LoganTopic
import com.jaltatia.spaces.api.LoganUserInfo
import io.zang.spaces.api.TopicManager

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Contract for one login's state, topics and meeting signalling.
 */
interface LoginSession : LocalUserInfo {
    fun start()
    fun stop()
    val scope: CoroutineScope
    val authenticator: AppAuthenticator
    override fun isGuestUser(): Boolean
    val spacesCallingEnabledForUser: Boolean
    val personalMeetingRoom: Space?
    override val userInfo: LoganUserInfo
    val spacesService: SpacesService

    override val userIdentity: String

    fun isGroupTopicsLoaded(): Boolean
    fun isAnyUnreadMessagesInMyPersonalRoom(): Boolean
    /**
     * Mutable; saveSettings and forceRefreshSettings work alongside it.
     */
    var loganSettings: LoganSettings
    /**
     * The user's settings as the REST API gives them; defaults until they have arrived.
     */
    var settings: com.jaltatia.spaces.api.json.UserSettings
    val settingsCanNotify: Boolean
    val settingsCanSound: Boolean
    fun saveSettings()
    fun forceRefreshSettings()
    val smartMeetingAudioParticipantsLimit: Int

    fun updateTopics(force: Boolean)

    /**
     * The result is nullable, so callers must handle an unknown topic.
     */
    fun topicById(topicId: String): LoganTopic?
    fun checkTopicIsReady(topic: LoganTopic)
    /**
     * The result is nullable, so callers cannot assume the topic was added.
     */
    fun addTopic(newTopic: LoganTopic): LoganTopic?
    fun handleTopicArchived(topic: LoganTopic)
    fun handleTopicUpdated(topic: LoganTopic)
    fun handleUpdatedTopics(topicType: TopicType, topics: List<LoganTopic>)
    fun applyTopicStatus(topic: LoganTopic)
    fun setAndApplyNewTopicStatus(topic: LoganTopic, status: Int)
    fun handleTopicDeleted(topic: LoganTopic)
    fun handleTopicMarkReadEvent(topicId: String, dictContent: JSONObject)
    fun addTopicPassword(topicId: String, password: String)
    /**
     * Both overloads return null when no password is known.
     */
    fun getPasswordForTopic(topicId: String): String?
    fun getPasswordForTopic(topic: LoganTopic): String?
    val topicManager: TopicManager
    val subscriptions: Subscriptions
    fun unsubscribeGroupSubscriptionTopic()
    /**
     * Two overloads: one takes the topic itself, the other looks it up by id.
     */
    fun updateTopicWithNewMessage(topic: LoganTopic, message: LoganMessage, incrementUnreadCount: Boolean)
    fun updateTopicWithNewMessage(topicId: String, message: LoganMessage, incrementUnreadCount: Boolean)
    fun subscribeTopicById(topicId: String, listener: LoganAPIGetTopicListener)
    /**
     * The listener is optional and defaults to null.
     */
    fun subscribeTopic(topic: LoganTopic, listener: LoganAPIGetTopicListener? = null)
    fun joinPersonalRoom(roomId: String, listener: LoganAPIGetTopicListener)
    fun followInvite(invitationId: String, listener: FollowInviteTopicListener)
    fun joinMyPersonalRoom(callback: LoganAPIGetTopicListener? = null)
    fun sendChatMessageEvent(topic: LoganTopic, text: String, parentMessageId: String? = null, attachments: List<*>? = null)
    fun sendPartyIsTypingEvent(spaceId: String)
    val settingsIsAddAttachmentDenied: Boolean
    /**
     * Calendar: the manager that schedules today's meeting reminders, its database, and the
     * server's calendar data; a failed fetch gives null.
     */
    val calendarManager: CalendarManager
    val calendarDatabase: CalendarDatabase
    suspend fun fetchCalendarItems(): List<CalendarItem>?
    suspend fun fetchCalendarProviders(): EnumSet<CalendarProvider>?
    suspend fun fetchCalendarItemDetails(provider: CalendarProvider, calendarId: String, calendarItemId: String): CalendarItemDetails?
    fun registerCalendarItemsListener(listener: CalendarItemsCanBeFetchedListener)
    fun registerCalendarProviderUpdatedListener(listener: CalendarProviderUpdatedListener)
    fun unregisterCalendarProviderUpdatedListener(listener: CalendarProviderUpdatedListener)
    fun registerFeaturesRolloutRetrievedListener(listener: FeaturesRolloutRetrievedListener)
    fun unregisterFeaturesRolloutRetrievedListener(listener: FeaturesRolloutRetrievedListener)
    fun notifyCalendarProviderUpdatedListeners(enabled: Boolean)
    /**
     * Message sending: a null result counts as a failed send or update.
     */
    suspend fun sendMessage(space: Space, message: SendChatMessage): MessageData?
    suspend fun updateMessage(space: Space, messageId: String, message: UpdateMessage): MessageData?
    fun sendMessageEvent(message: SendChatMessage)
    /**
     * Asks files/getuploadurl for an upload URL, then puts the file there; the progress callback
     * gets the bytes uploaded, the message id and the file id.
     */
    suspend fun uploadAttachment(
        spaceId: String,
        documentFile: DocumentFile,
        parcelFileDescriptor: ParcelFileDescriptor,
        messageId: String,
        fileId: String,
        updateProgress: ((Long, String, String) -> Unit)? = null
    ): UploadFileResult
    /**
     * The websocket stays connected in the background while at least one requester holds a request.
     */
    fun requestWebsocketConnectionInBackground(requester: String)
    fun removeWebsocketConnectionInBackgroundRequest(requester: String)
    val subscriptionManager: SubscriptionManager
    val websocketMessageProcessor: WebsocketMessageProcessor
    val globalCallHistoryDatabase: GlobalCallHistoryDatabase
    fun registerGlobalCallHistoryUpdatedListener(listener: GlobalCallHistoryUpdatedListener)
    fun unregisterGlobalCallHistoryUpdatedListener(listener: GlobalCallHistoryUpdatedListener)
    fun sendSubscribeTopicEvent(topic: LoganTopic)
    fun sendConferencePresenceEvent(topic: LoganTopic, sender: LoganUserInfo?)
    fun sendConferenceStateEvent(topicId: String, conferenceMediaState: ConferenceMediaState, streamId: String?)
    /**
     * Suspends until the server's media-state response is available.
     */
    suspend fun setMyMediaState(spaceId: String, meetingId: String, mdsrvSessionId: String, audio: Boolean, video: Boolean): MediaStateResponse
    fun sendRequestAttendeeAudioMute(attendee: LoganUserInfo, topicId: String, meetingId: String, conferenceMediaState: ConferenceMediaState)
    fun sendRequestAttendeeStreamState(attendee: LoganUserInfo, topicId: String, conferenceMediaState: ConferenceMediaState)
    suspend fun requestUnmutePermission(spaceId: String, meetingId: String)
    suspend fun denyUnmutePermission(spaceId: String, meetingId: String, mdsrvSessionId: String)
    fun sendRequestAppToJoinMeetingEvent(topicId: String, requestId: String)
    fun sendRequestAppToDisconnectMeetingEvent(topicId: String, requestId: String)
    fun sendVideoEndEvent(topicId: String)
    fun updateActiveMeetingPermissions(meeting: MeetingData)
    /**
     * Space call signalling over the websocket (calls of type SPACES); the server answers with
     * space.call.* events.
     */
    fun sendOfferSpacesCallEvent(topicId: String)
    fun sendAcceptSpacesCallEvent(callId: String, topicId: String)
    fun sendDeclineSpacesCallEvent(callId: String, topicId: String, remoteParty: com.jaltatia.spaces.api.UserInfo)
    fun sendBusySpacesCallEvent(callId: String, topicId: String, remoteParty: com.jaltatia.spaces.api.UserInfo)
    fun sendNotAnsweredSpacesCallEvent(callId: String, topicId: String)
    fun sendCancelSpacesCallEvent(topicId: String)
    fun sendEndSpacesCallEvent(topicId: String)
    /**
     * Set while a running conference closes so that a new one can start; meanwhile the websocket
     * stays connected in the background.
     */
    fun setWaitingToStartNewConference(waiting: Boolean)
    /** The live caption languages that the server's service configurations offer. */
    val liveCaptionSupportedLanguages: List<com.jaltatia.spaces.api.json.LiveCaptionLanguage>?
    /** Ends the space's meeting for every attendee; runs in the session's scope. */
    fun endMeetingAsync(spaceId: String, meetingId: String)
    /** Tells the user's devices that the missed calls have been seen, when any are unread. */
    fun sendMarkReadMissedCallsEventIfNeeded()
    /** The server's dial-in numbers for joining a meeting by phone. */
    val conferenceNumbersCache: com.jaltatia.spaces.conference.model.DialInNumbersCache
    /**
     * Asks the server to move the user from [oldAuraSystemId] to [auraSystemId]; the outcome comes
     * as a user.aura.status.updated event. A failed request is only logged.
     */
    suspend fun assignUserToAuraSystem(auraSystemId: String, username: String, oldAuraSystemId: String)
    /**
     * The meeting's content as the server has it now; null when the server has no such meeting.
     */
    suspend fun updateMeeting(meetingId: String): com.jaltatia.spaces.api.json.MeetingContent?
    val userPreferences: com.jaltatia.spaces.base.UserPreferences
    /**
     * Renames the signed-in guest; the result is the user as the server now has it.
     */
    suspend fun changeGuestUserDisplayName(newDisplayName: String): com.jaltatia.spaces.api.User
    /**
     * Both apply to the space's running meeting; nothing is sent when the space has none.
     */
    fun setVideoLayoutForConference(space: Space, videoLayout: com.jaltatia.spaces.api.json.VideoLayout, backgroundTheme: com.jaltatia.spaces.api.json.BackgroundTheme)
    fun setDisableEntryExitTonesForConference(space: Space, disableEntryExitTones: Boolean)

    val loginType: LoginType
    val environment: SpacesEnvironment
    val spaceManager: SpaceManager
    /**
     * When a page of group or direct spaces last arrived (0 until the first).
     */
    var spacesGroupLastUpdate: Long
    var spacesDirectLastUpdate: Long
    val isGroupSpacesLoaded: Boolean
    val isDirectSpacesLoaded: Boolean
    fun spaceById(spaceId: String): Space?
    /**
     * Drops a space that is gone from the server from this session's lists.
     */
    fun handleSpaceDeleted(space: Space)
    /**
     * The spaces of one page of the server's list, each the session's own instance when it holds one.
     */
    fun convertPagedSpacesResultToSpaces(page: SpacesPagedResult): List<Space>
    suspend fun fetchMyPersonalRoom()
    fun addSpacePassword(spaceId: String, password: String)
    fun getPasswordForSpace(space: Space): String?

    /**
     * The space whose waiting room the user waits in, if any.
     */
    var waitingToJoinSpaceId: String?
    val hasUnreadMissedCalls: Boolean
    suspend fun markSpaceAsRead(spaceId: String)
    /**
     * Null when the space has no active meeting.
     */
    suspend fun getActiveMeetingInSpace(spaceId: String): MeetingData?
    suspend fun getGlobalCallHistoryInitialPage(pageSize: Int): GlobalCallHistoryResponse
    suspend fun getGlobalCallHistoryPage(nextPageUrl: String): GlobalCallHistoryResponse

    fun isFeatureEnabledForUser(feature: ToggledFeature): Boolean
    val auraCallingEnabledForUser: Boolean
    val recordMeetingsEnabledForUser: Boolean
    val entryExitTonesEnabledForUser: Boolean
    val thirdPartyRoomEnabledForUser: Boolean
    val mpaasVideoLayoutEnabledForUser: Boolean
    val liveCaptionEnabledForUser: Boolean
    val groupDmEnabledForUser: Boolean
    val waitingRoomEnabledForUser: Boolean
    val spacePermissionsEnabledForUser: Boolean
    val spaceMaxVideoResolutionEnabledForUser: Boolean
    val rosterFilterEnabledForUser: Boolean
    val h264HighProfileEnabledForUser: Boolean

    /**
     * The space as the server has it now; the session keeps it in its lists.
     */
    suspend fun fetchSpace(spaceId: String): GetSpaceResult
    suspend fun fetchSpaceBasic(spaceId: String): GetSpaceResult
    /**
     * The session's own instance when it holds one, else fetched; null when it can't be had.
     */
    suspend fun fetchSpaceFast(spaceId: String): Space?
    suspend fun joinSpace(spaceId: String): GetSpaceResult
    suspend fun getDirectSpace(invitees: Collection<DirectSpaceInvitee>): GetSpaceResult
    suspend fun deleteSpace(space: Space)
    suspend fun archiveSpace(space: Space)
    fun hideSpace(space: Space)
    fun removeSpaceUser(space: Space, user: LoganUserInfo)
    fun updateSpacePreferences(space: Space, isPinned: Boolean, notification: Boolean)
    /**
     * The new space's topic, null when it could not be created.
     */
    suspend fun createSpaceWithInvites(spaceName: String, invitees: Collection<Invitee>): LoganTopic?
    /**
     * The space's topic when the invitations were sent, else null.
     */
    suspend fun inviteToSpace(spaceId: String, invitees: Collection<Invitee>): LoganTopic?
    suspend fun searchColleaguesCombined(searchTerm: String): List<Colleague>
    /**
     * Unread counts are shown once both lists of spaces have loaded.
     */
    val canShowUnreadMessagesCount: Boolean
    suspend fun getDirectSpaceByUsername(username: String): GetSpaceResult

    /**
     * The client of this login's REST requests, with its authorization.
     */
    val okHttpClient: okhttp3.OkHttpClient
    /**
     * Waiting-room channels are subscribed apart from the space's own.
     */
    val waitingRoomSubscriptionManager: SubscriptionManager
    fun registerWaitingRoomEventsListener(listener: WaitingRoomEventsListener)
    fun unregisterWaitingRoomEventsListener(listener: WaitingRoomEventsListener)
    fun acceptWaitingRoomMembers(spaceId: String, memberIds: List<String>)
    fun rejectWaitingRoomMembers(spaceId: String, memberIds: List<String>)
    /**
     * Loads the next page of the realm's messages into the space; paging listeners hear of it.
     */
    fun pageSpaceMessages(space: Space, realm: com.jaltatia.spaces.api.LoganAPIRealm)
    /**
     * The comments of a post or task; null when they could not be had.
     */
    suspend fun fetchIdeaMessages(spaceId: String, ideaId: String): com.jaltatia.spaces.api.json.MessagesResponse?
    suspend fun fetchTaskMessages(spaceId: String, taskId: String): com.jaltatia.spaces.api.json.MessagesResponse?
    suspend fun getMessageById(messageId: String): GetMessageResult
    /**
     * A message that one of the session's spaces holds, else null.
     */
    fun findMessageById(messageId: String): MessageData?
    suspend fun deleteMessageById(spaceId: String, messageId: String)
    fun setSpaceOwner(space: Space, ownerId: String)
    fun setSpaceSettingsConfPin(space: Space, confPin: String)
    fun setSpaceSettingsPolicies(space: Space, policies: com.jaltatia.spaces.api.json.SpaceSettingsPolicies?)
    fun setSpaceThirdPartyRoomEnabled(space: Space, enabled: Boolean)
    fun regenerateSpaceThirdPartyRoomAccessCode(space: Space, regenerate: Boolean)
    val googleCloudServicesUrl: String?
    val thirdPartyRoomHostURL: String?
    /**
     * From the user's space calling features; null when no voicemail number is set up.
     */
    val voiceMailAccessNumber: String?
    val isVoicemailStatusOn: Boolean
    val isVoiceMailConfigured: Boolean
    suspend fun fetchDirectSpace(userId: String, isAnonymous: Boolean): GetSpaceResult
    /**
     * The personal meeting room of the user of that name, joined as needed.
     */
    suspend fun fetchPersonalMeetingRoom(userName: String): GetSpaceResult
    /**
     * Asks the server for the space's unread counts and last message and applies them.
     */
    fun updateSpacesBadgeCounts(spaceId: String)
    /**
     * Saves the settings as the settings screen edits them.
     */
    suspend fun saveSettings(settings: com.jaltatia.spaces.api.json.UserSettings)
    /**
     * Follows the invitation through the listener form, as a result for the suspending callers.
     */
    suspend fun followInvite(invitationId: String): com.jaltatia.spaces.api.FollowInvitationResult
    /**
     * The preview of a link in a message, or null when the page can't be read.
     */
    suspend fun parseLink(uri: android.net.Uri): com.jaltatia.spaces.api.json.ParsedLink?
}
