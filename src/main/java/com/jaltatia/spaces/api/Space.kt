package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.event.DeletedMessage
import com.jaltatia.spaces.api.event.WaitingRoomLeftParty
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.CompanyLogo
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingOptions
import com.jaltatia.spaces.api.json.MeetingPermission
import com.jaltatia.spaces.api.json.MemberData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.SpaceCompanyPolicy
import com.jaltatia.spaces.api.json.SpaceData
import com.jaltatia.spaces.api.json.SpacesBadgeCounts
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.model.LocalUserInfo
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject
import org.threeten.bp.Instant
import android.content.Intent
import android.net.Uri

/**
 * Contract for a space: its properties, members, messages, meeting state, and the permission
 * checks for the current user.
 */
interface Space {

    // Basic properties
    var cid: String?
    var title: String
    val type: SpaceType
    var statusInt: Int
    val isStatusUnchanged: Boolean
    var role: String
    val isAdmin: Boolean
    var notification: Boolean
    var isPinned: Boolean
    val unmutePermissionRequired: Boolean
    val summary: String
    val real: Boolean
    var zLastSpaceUpdateRequest: String?

    // Self
    val isMember: Boolean
    val isCalling: Boolean
    val isGuest: Boolean
    val needMembers: Boolean
    val isActive: Boolean
    val isArchived: Boolean
    val isDeleted: Boolean
    val isHidden: Boolean

    var unreadMessagesCount: Int
    var unreadMentionsCount: Int
    val unreadCount: Int

    val hasUnreadMessages: Boolean
    val hasUnreadMessagesOrMentions: Boolean

    var messagesLastReadTime: Long

    var sortValue: String
    val isMemberOnlySpace: Boolean
    val maxVideoResolution: MaxVideoResolution

    val companyId: String?
    var password: String?
    val conferenceId: String?

    val created: Instant
    val lastAccess: Instant

    val remotePartyCallee: Callee?
    val videoLayout: VideoLayout
    val settings: SpaceSettings

    val extendedGuestAccess: Boolean
    val lightCompanyLogo: CompanyLogo?
    val darkCompanyLogo: CompanyLogo?
    val companyPolicy: SpaceCompanyPolicy

    // Permissions of the current user
    val canAllowPasswordInURL: Boolean
    val canDialin: Boolean
    val canEditSettings: Boolean
    val canHide: Boolean
    val canInvitePeople: Boolean
    val canQuit: Boolean
    val canShowNotifications: Boolean

    // Direct Space
    val directSpaceTitle: String
    val directOtherUser: UserInfo?

    val directOtherParty: Member?

    // Members
    val members: List<Member>
    val connectedMembers: List<Member>
    val waitingRoomMembers: List<User>
    val owner: Member?
    val personalRoomOwner: Member?

    val numConnectedMembers: Int
    val supportsWaitingRoom: Boolean
    val hasAttendeesOnWaitingRoom: Boolean
    val isWaitingRoomEnabled: Boolean

    // Meeting properties
    var autoMuteAttendeesMicEnabled: Boolean
    var denyAttendeesUnMuteEnabled: Boolean
    var entryExitTonesDisabled: Boolean
    var liveCaptionEnabled: Boolean
    var liveCaptionLanguage: LiveCaptionLanguage?
    var noiseReductionEnabled: Boolean

    val isMyMeetingRoom: Boolean
    /**
     * Each emission carries the whole current list, not a single message.
     */
    val chatMessages: SharedFlow<List<MessageData>>
    val meetingMessages: SharedFlow<List<MeetingMessageData>>
    val taskMessages: SharedFlow<List<TaskMessageData>>
    val ideaMessages: SharedFlow<List<PostMessageData>>

    val areMeetingsReady: Boolean
    val areChatMessagesReady: Boolean
    val areTasksReady: Boolean
    val areIdeasReady: Boolean

    val meeting: MeetingImpl?
    val activeMeetingId: String?
    val hasMeeting: Boolean

    val lastMessageModifiedTime: Long
    var lastMessage: MessageData?
    var hasLocalMessages: Boolean

    val identity: String
    val loginType: LoginType
    val isPersonal: Boolean
    val isDirect: Boolean
    val isGroup: Boolean
    val isGroupDM: Boolean
    val isPublic: Boolean

    val restrictions: Set<RestrictType>

    val isVideoLicensed: Boolean
    val isAudioOrVideoLicensed: Boolean
    val isSingleParty: Boolean

    fun isEqualTo(other: Space?): Boolean
    fun isEqualToId(iden: String?): Boolean

    /**
     * Only used for 1-1 conversations. Updates the title to the remote party.
     *
     * @param userId The user ID of the current local user.
     */
    fun updateTitleForRemoteParty(userId: String)

    /**
     * Returns the username that should be used when making an outgoing call.
     *
     * @param localUserInfo the local user info
     * @return the username that should be passed to the WebRTC stack.
     */
    fun usernameForOutgoingCall(localUserInfo: LocalUserInfo): String

    val isCompanyPolicyContentCreationDeniedAll: Boolean
    val isCompanyPolicyContentCreationDeniedAdmin: Boolean
    val isCompanyPolicyContentCreationDeniedMember: Boolean
    val isCompanyPolicyContentCreationDeniedGuest: Boolean
    val isCompanyPolicyContentCreationDenied: Boolean

    val isCompanyPolicyAttachmentDeniedGuest: Boolean
    val isCompanyPolicyAttachmentDeniedMember: Boolean
    val isCompanyPolicyAttachmentDenied: Boolean

    val isCompanyPolicyRecordMeetingDenied: Boolean
    val isCompanyPolicyRecordMeetingDeniedMember: Boolean
    val isCompanyPolicyRecordMeetingDeniedGuest: Boolean

    val isAttachmentUploadDenied: Boolean
    val isAttachmentUploadPermissionDenied: Boolean
    val isSendChatPermissionDenied: Boolean

    /**
     * Is sending messages denied, no matter what is the role of current user.
     * @return denied or not.
     */
    val isSendingMessagesDenied: Boolean

    fun isOwner(userId: String): Boolean
    fun isPersonalFor(userId: String?): Boolean
    fun canBeMadeFavorite(myId: String): Boolean
    fun setNewMessages(realm: LoganAPIRealm, items: List<MessageData>)
    fun getMessageById(id: String): MessageData?
    fun addMessage(message: MessageData)
    fun removeMessages(messageIds: List<String>)
    fun applyUpdate(messages: List<MessageData>)
    fun updateLastMessage(message: MessageData): Boolean
    fun updateLastMessageFromChat(): Boolean
    fun isLastMessageUpdate(category: String?, messageID: String): Boolean
    fun updateUnreadCountFromDeletedMessages(deletedMessages: List<DeletedMessage>)
    fun updateWithNewMessage(message: MessageData, incrementUnreadCount: Boolean)
    fun getPictureUrls(maxSize: Int): List<String>
    fun getSpaceUrl(environment: SpacesEnvironment): String
    fun updateActiveMeetingAttendees(attendees: List<Attendee>)
    fun updateFromSpaceData(data: SpaceData, me: LoganUserInfo, allowSettingsUpdate: Boolean)
    fun setMembers(memberData: Collection<MemberData>, selfUserInfo: UserInfo)
    fun removeTemporaryMembers()
    fun markAllMembersOffline()
    fun applyPartyChange(party: LoganUserInfo, online: Boolean, staleSessionId: Boolean, partyRole: String?): Pair<LoganUserInfo, Boolean>
    fun cancelNotificationsWhenZeroUnreadCount(notificationRaiser: NotificationRaiser)
    fun updateBadgeCounts(spacesBadgeCounts: SpacesBadgeCounts)
    fun dropSubscriptionData()

    fun clearAttendeesMediaStates(notifier: MeetingChangesNotifier?)
    fun updateMeetingOptions(meetingOptions: MeetingOptions)
    fun updateMeeting(data: MeetingMessageData, messagesNotifier: MessagesNotifier)
    fun getMeetingById(meetingId: String): Meeting?
    fun updateCompanyPolicy(otherSpace: Space)
    fun updateSpaceSettings(otherSpace: Space)

    fun updateAllMemberMeetingPermissions(meetingPermission: MeetingPermission, notifier: MeetingChangesNotifier)
    fun updateMemberMeetingPermissions(meetingPermission: MeetingPermission, notifier: MeetingChangesNotifier)
    fun handleMeetingPermissionsUpdated(meetingPermissions: Collection<MeetingPermission>?, meetingChangesNotifier: MeetingChangesNotifier, permissionNotifier: (MeetingPermission, Boolean) -> Unit)

    /**
     * Starts loading the messages of this space.
     *
     * @param notifier      used to notify of space changes.
     * @param messageLoader loads the messages for the given space and realm.
     */
    fun startLoadingMessages(notifier: SpaceChangesNotifier, messageLoader: (Space, LoganAPIRealm) -> Unit)

    /**
     * Updates a space's role based on the membership of the `self` user.
     *
     * @param selfMemberId The identity of the `self` user in the space.
     */
    fun updateRoleUponJoiningSpace(selfMemberId: String)

    fun updateMembersSpeakingStates(activeSpeakerSessionId: String, noisyPeopleSessionIds: Set<String>, memberSpeakingStateListener: MemberSpeakingStateListener)

    /**
     * Null when the user is no member of the space.
     */
    fun getSelfMember(id: String): SelfMember?
    /**
     * May return null.
     */
    fun memberByMediaSessionId(mediaSessionId: String): Member?

    /**
     * Get member using associated user ID.
     * @param userId User's ID.
     * @return Space's member if exists, `null` otherwise.
     */
    fun memberByUserId(userId: String): Member?

    /**
     * Get member using associated username.
     * @param username Username.
     * @return Space's member if exists, `null` otherwise.
     */
    fun memberByUsername(username: String): Member?

    /**
     * Get member using associated user info.
     * @param user Space's corresponding member's [UserInfo].
     * @return Space's member if exists, `null` otherwise.
     */
    fun memberByUserInfo(user: UserInfo): Member?

    fun filteredMembers(predicate: (Member) -> Boolean): List<Member>

    /**
     * Removes group space member using its ID.
     * @param userId User's ID.
     * @return `true` if the members list has been modified, `false` otherwise.
     */
    fun removeMemberByUserId(userId: String): Boolean
    fun getMemberRole(user: UserInfo): String?
    fun canLowerHand(itsMe: Boolean, member: Member): Boolean
    fun canAllowUnmuteOther(itsMe: Boolean, member: Member): Boolean
    fun needsSelfUnmutePermission(itsMe: Boolean, self: Member): Boolean
    fun canRemoveMember(member: Member): Boolean

    /**
     * Get the list of members that can be assigned owner/moderator role.
     * @return List of members that can be assigned owner/moderator role.
     */
    val assignableMembers: List<Member>
    fun canSetMemberRole(member: Member, newRole: String): Boolean

    /**
     * Get the list of members that can be mentioned in the space.
     * @return List of members that can be mentioned in the space.
     */
    val mentionableMembers: List<Member>

    fun addMember(member: Member)

    fun toJson(): JSONObject
    fun addWaitingRoomMember(user: User, sessionId: String): Boolean
    fun removeWaitingRoomMembers(members: Collection<WaitingRoomLeftParty>)
    fun clearWaitingRoomMembers(): Boolean
    fun hasAttendeeWithId(attendeeId: String): Boolean

    /**
     * @param useLowParticipantLimit use low space participant limit instead of current assigned participant limit
     * @return true if the limit has exceeded, false if it has not been exceeded
     */
    fun participantsExceedMax(useLowParticipantLimit: Boolean = false): Boolean

    fun toggleWaitingRoomEnabled()
    fun toggleMemberOnlySpace()
    fun toggleRestrictionGuestHistoryAccess()
    fun toggleAllowPasswordInURL()
    fun forceMeetingMessagesRefresh()

    fun onMeetingEnded()
}

const val MAX_GROUP_DM_PARTICIPANTS = 9

const val MESSAGE_FLOWS_DEBOUNCE_TIME = 100L

const val TOPIC_STATUS_ACTIVE = 0
const val TOPIC_STATUS_ARCHIVED = 1
const val TOPIC_STATUS_DELETED = 2
const val TOPIC_STATUS_HIDDEN = 3

/**
 * Opens the space URL; withVideo appends "?videoStart=true", for example a space URL plus
 * "?videoStart=true".
 */
fun Space.viewIntent(withVideo: Boolean, environment: SpacesEnvironment): Intent =
    Intent()
        .setAction(Intent.ACTION_VIEW)
        .setData(Uri.parse(StringBuilder().apply {
            append(getSpaceUrl(environment))
            if (withVideo) {
                append("?videoStart=true")
            }
        }.toString()))
