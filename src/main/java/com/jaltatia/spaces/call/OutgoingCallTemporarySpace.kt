package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CALLING_SPACE
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.MeetingChangesNotifier
import com.jaltatia.spaces.api.MeetingImpl
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberSpeakingStateListener
import com.jaltatia.spaces.api.MessagesNotifier
import com.jaltatia.spaces.api.RestrictType
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceSettings
import com.jaltatia.spaces.api.SpaceType
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.UserInfo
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

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import org.json.JSONObject
import org.threeten.bp.Instant

/**
 * Temporary [Space] standing in for an outgoing call to [callees]; most operations are no-ops.
 */
class OutgoingCallTemporarySpace(private val callees: List<Callee>) : Space {
    /**
     * Rejects an empty callee list with IllegalArgumentException, because usernameForOutgoingCall
     * calls first() and the title would otherwise be an empty string.
     */
    init {
        require(callees.isNotEmpty())
    }

    /**
     * Writable but never read inside this class, so any assigned value is only seen by callers
     * that read it back.
     */
    override var cid: String? = null

    override val loginType: LoginType = LoginType.PRIMARY

    /**
     * Discards the member, so members, memberByUserId and the other lookups still return nothing
     * after this call.
     */
    override fun addMember(member: Member) {
    }

    override fun addMessage(message: MessageData) {
    }

    /**
     * Reports that no waiting-room member was added, since waitingRoomMembers is always empty
     * here.
     */
    override fun addWaitingRoomMember(user: User, sessionId: String) = false

    override fun applyPartyChange(party: LoganUserInfo, online: Boolean, staleSessionId: Boolean, partyRole: String?): Pair<LoganUserInfo, Boolean> {
        TODO("applyPartyChange not implemented")
    }

    override val darkCompanyLogo: CompanyLogo?
        get() = null

    override val directOtherParty: Member?
        get() = null

    override val isArchived: Boolean
        get() = false

    /**
     * Always true, unlike nearly every other flag in this class, which marks this object as the
     * one tied to a call in progress.
     */
    override val isCalling: Boolean
        get() = true

    override val directOtherUser: UserInfo?
        get() = null

    /**
     * A fresh random UUID per instance with a "temp-" prefix, so two temporary spaces built for
     * the same callees still get different identities.
     */
    override val identity: String = "temp-${UUID.randomUUID()}"

    override val isDirect: Boolean
        get() = false

    override val isGroup: Boolean
        get() = false

    override val isHidden: Boolean
        get() = false

    override val isMember: Boolean
        get() = false

    override val isGuest: Boolean = true

    override val isMyMeetingRoom: Boolean
        get() = false

    override val isPersonal: Boolean
        get() = false

    override val isPublic: Boolean
        get() = false

    override val isSingleParty: Boolean
        get() = false

    override val isVideoLicensed: Boolean
        get() = false

    override val lightCompanyLogo: CompanyLogo?
        get() = null

    override fun toJson(): JSONObject = TODO("toJson not implemented")

    /**
     * Fixed to the calling-space type, while isDirect, isGroup, isPersonal and isPublic all report
     * false.
     */
    override val type: SpaceType = CALLING_SPACE

    /**
     * False for every instance, which lets callers holding a plain Space tell this placeholder
     * apart from a space with real backing data.
     */
    override val real: Boolean = false

    override val settings: SpaceSettings = SpaceSettings()

    /**
     * Joins the callee addresses with joinToString's default ", " separator; for callees "a@x" and
     * "b@y" it becomes "a@x, b@y". A null address appears as the text "null", and the value can be
     * reassigned later.
     */
    override var title: String = callees.map(Callee::address).joinToString()

    // Fixed at construction from the initial title
    override val directSpaceTitle: String = title

    /**
     * Returns the first callee's address whatever local user info is passed in; the !! makes a
     * null address on that first callee throw.
     */
    override fun usernameForOutgoingCall(localUserInfo: LocalUserInfo): String = callees.first().address!!

    override fun canRemoveMember(member: Member) = false

    /**
     * Returns false even when other is this same object, so equality checks never match this space
     * to any space.
     */
    override fun isEqualTo(other: Space?): Boolean {
        return false
    }

    /**
     * Returns false for any id, including this object's own identity.
     */
    override fun isEqualToId(iden: String?): Boolean {
        return false
    }

    /**
     * Every member lookup returns null because no members are ever stored.
     */
    override fun memberByMediaSessionId(mediaSessionId: String): Member? {
        return null
    }

    override fun memberByUserId(userId: String): Member? {
        return null
    }

    override fun memberByUserInfo(user: UserInfo): Member? {
        return null
    }

    override fun memberByUsername(username: String): Member? {
        return null
    }

    override val isDeleted: Boolean
        get() = false

    override val conferenceId: String?
        get() = null

    /**
     * Ignores the environment and always returns an empty string.
     */
    override fun getSpaceUrl(environment: SpacesEnvironment): String {
        return ""
    }

    override var statusInt: Int = 0

    override val isStatusUnchanged: Boolean
        get() = false

    override fun isLastMessageUpdate(category: String?, messageID: String): Boolean {
        return false
    }

    override val extendedGuestAccess: Boolean
        get() {
            return false
        }

    /**
     * Reads title on each access, so a later title change shows up here while directSpaceTitle
     * keeps the value from construction.
     */
    override val summary: String
        get() = "Temp Space for Outgoing Call to $title"

    override fun getMemberRole(user: UserInfo): String? {
        return null
    }

    override fun getSelfMember(id: String): SelfMember? {
        return null
    }

    override val isSendingMessagesDenied: Boolean
        get() = false

    override val isWaitingRoomEnabled: Boolean
        get() = false

    override fun toggleWaitingRoomEnabled() {
    }

    override fun toggleRestrictionGuestHistoryAccess() {
    }

    override val isSendChatPermissionDenied: Boolean
        get() = false

    override val canAllowPasswordInURL: Boolean
        get() = false

    override val hasAttendeesOnWaitingRoom: Boolean
        get() = false

    override val canQuit: Boolean
        get() = false

    override val canHide: Boolean
        get() = false

    override val canShowNotifications: Boolean
        get() = false

    override val canEditSettings: Boolean
        get() = false

    override val isMemberOnlySpace: Boolean
        get() = false

    override fun toggleMemberOnlySpace() {

    }

    override fun toggleAllowPasswordInURL() {

    }

    override var password: String? = null

    /**
     * Returns at once without calling messageLoader or the notifier, so no messages are ever
     * loaded for this space.
     */
    override fun startLoadingMessages(notifier: SpaceChangesNotifier, messageLoader: (Space, LoganAPIRealm) -> Unit) = Unit

    /**
     * Neither notifier nor permissionNotifier is invoked, so callers get no permission callbacks
     * from this space.
     */
    override fun handleMeetingPermissionsUpdated(
        meetingPermissions: Collection<MeetingPermission>?,
        meetingChangesNotifier: MeetingChangesNotifier,
        permissionNotifier: (MeetingPermission, Boolean) -> Unit
    ) {
    }

    /**
     * Always false, which matches the always-empty attendee and member lists.
     */
    override fun hasAttendeeWithId(attendeeId: String): Boolean {
        return false
    }

    override val canInvitePeople: Boolean
        get() = false

    override val companyId: String?
        get() = null

    override fun isOwner(userId: String): Boolean {
        return false
    }

    override fun isPersonalFor(userId: String?): Boolean {
        return false
    }

    /**
     * Has nothing to change, because this class keeps no member list.
     */
    override fun markAllMembersOffline() = Unit

    override fun removeMemberByUserId(userId: String): Boolean {
        return false
    }

    override fun removeMessages(messageIds: List<String>) = Unit

    /**
     * Drops the given member data, so members stays empty afterwards.
     */
    override fun setMembers(memberData: Collection<MemberData>, selfUserInfo: UserInfo) = Unit

    override val unmutePermissionRequired: Boolean
        get() = false

    override fun updateActiveMeetingAttendees(attendees: List<Attendee>) = Unit

    /**
     * Incoming space data is ignored, so title, settings and policy flags keep their construction
     * values.
     */
    override fun updateFromSpaceData(data: SpaceData, me: LoganUserInfo, allowSettingsUpdate: Boolean) = Unit

    override fun updateMeeting(
        data: MeetingMessageData, messagesNotifier: MessagesNotifier
    ) {
    }

    override fun updateMeetingOptions(meetingOptions: MeetingOptions) = Unit

    /**
     * Plain stored value with no link to unreadCount or the unread flags, which stay fixed at zero
     * and false.
     */
    override var messagesLastReadTime: Long = 0

    override val isAttachmentUploadPermissionDenied: Boolean
        get() = false

    override val isAdmin: Boolean
        get() = false

    override fun getMessageById(id: String) = null

    /**
     * The speaking-state listener is never called, whatever session ids are passed.
     */
    override fun updateMembersSpeakingStates(
        activeSpeakerSessionId: String,
        noisyPeopleSessionIds: Set<String>,
        memberSpeakingStateListener: MemberSpeakingStateListener
    ) {
    }

    override fun clearAttendeesMediaStates(notifier: MeetingChangesNotifier?) {

    }

    /**
     * Builds a new empty ArrayList on each access, so anything a caller adds to the returned list
     * is lost on the next read.
     */
    override val members: List<Member>
        get() = ArrayList()

    override val owner: Member?
        get() = null

    override val personalRoomOwner: Member?
        get() = null

    override val hasMeeting: Boolean = false

    /**
     * No meeting is ever attached, which matches hasMeeting being false and activeMeetingId being
     * null.
     */
    override val meeting: MeetingImpl?
        get() = null

    override val activeMeetingId: String? = null

    override val waitingRoomMembers: List<User>
        get() = emptyList()

    /**
     * Starts empty and is only stored, so any ordering that uses it sees this space as an empty
     * key until something assigns one.
     */
    override var sortValue: String = ""

    override fun removeTemporaryMembers() = Unit

    override val isGroupDM: Boolean
        get() = false

    /**
     * Stored with no side effects, like the other caption, mute, tone, pin and noise flags, and
     * read by nothing here.
     */
    override var liveCaptionEnabled: Boolean = false

    override val isCompanyPolicyRecordMeetingDenied: Boolean
        get() = false

    override val isCompanyPolicyRecordMeetingDeniedMember: Boolean
        get() = false

    override val isCompanyPolicyRecordMeetingDeniedGuest: Boolean
        get() = false

    override val isCompanyPolicyAttachmentDenied: Boolean
        get() = false

    override val isCompanyPolicyAttachmentDeniedMember: Boolean
        get() = false

    override val isCompanyPolicyAttachmentDeniedGuest: Boolean
        get() = false

    override var hasLocalMessages: Boolean = false

    /**
     * Fixed to the RESOLUTION_NONE constant, which fits isVideoLicensed being false.
     */
    override val maxVideoResolution = MaxVideoResolution.RESOLUTION_NONE

    override var liveCaptionLanguage: LiveCaptionLanguage? = null

    override fun dropSubscriptionData() = Unit

    override fun updateUnreadCountFromDeletedMessages(deletedMessages: List<DeletedMessage>) = Unit

    override fun getMeetingById(meetingId: String): Meeting? = null

    override fun updateSpaceSettings(otherSpace: Space) = Unit

    override fun updateMemberMeetingPermissions(
        meetingPermission: MeetingPermission,
        notifier: MeetingChangesNotifier
    ) {
    }

    override fun updateTitleForRemoteParty(userId: String) = Unit

    override fun updateRoleUponJoiningSpace(selfMemberId: String) = Unit

    override fun updateAllMemberMeetingPermissions(
        meetingPermission: MeetingPermission,
        notifier: MeetingChangesNotifier
    ) {
    }

    override var denyAttendeesUnMuteEnabled: Boolean = false

    override var autoMuteAttendeesMicEnabled: Boolean = false

    override fun updateCompanyPolicy(
        otherSpace: Space
    ) {
    }

    /**
     * Fixed to the SHOWCASE layout; no member here changes it.
     */
    override val videoLayout = VideoLayout.SHOWCASE

    override var entryExitTonesDisabled: Boolean = false

    override fun removeWaitingRoomMembers(members: Collection<WaitingRoomLeftParty>) = Unit

    override var isPinned: Boolean = false

    /**
     * All content-creation policy flags are false constants, and companyPolicy is a
     * default-constructed policy object that nothing here updates.
     */
    override val isCompanyPolicyContentCreationDenied: Boolean = false
    override val isCompanyPolicyContentCreationDeniedAdmin: Boolean = false
    override val isCompanyPolicyContentCreationDeniedMember: Boolean = false
    override val isCompanyPolicyContentCreationDeniedGuest: Boolean = false

    override val isAttachmentUploadDenied: Boolean = false

    override val companyPolicy: SpaceCompanyPolicy = SpaceCompanyPolicy()

    /**
     * Returns an empty set, so no restriction type applies to this space.
     */
    override val restrictions: Set<RestrictType>
        get() = emptySet()

    override val isCompanyPolicyContentCreationDeniedAll: Boolean
        get() = false

    override var noiseReductionEnabled: Boolean = false

    override val supportsWaitingRoom: Boolean
        get() = false

    override fun onMeetingEnded() = Unit

    /**
     * True while isVideoLicensed is false, so checks that accept either audio or video treat this
     * space as licensed.
     */
    override val isAudioOrVideoLicensed: Boolean
        get() = true

    override val isActive: Boolean
        get() = true

    /**
     * Reports that no last-message update happened, and lastMessage is left as it was.
     */
    override fun updateLastMessage(message: MessageData): Boolean = false
    /**
     * Both timestamps are fixed at the Unix epoch rather than the moment of construction.
     */
    override val created: Instant = Instant.EPOCH
    override val lastAccess: Instant = Instant.EPOCH
    override var lastMessage: MessageData? = null
    override val lastMessageModifiedTime: Long = 0L
    override var notification: Boolean = false
    override val unreadCount: Int = 0
    override var unreadMessagesCount: Int = 0
    override var unreadMentionsCount: Int = 0
    override val numConnectedMembers: Int = 0
    override val needMembers: Boolean = false

    /**
     * Nothing is cancelled, because this space never raises notifications and its unread counts
     * stay at zero.
     */
    override fun cancelNotificationsWhenZeroUnreadCount(notificationRaiser: NotificationRaiser) {
    }

    override var role: String = ""
    override val hasUnreadMessages: Boolean = false
    override val hasUnreadMessagesOrMentions: Boolean = false
    override val canDialin: Boolean = false
    /**
     * Every permission check returns false whatever member or role is passed.
     */
    override fun canAllowUnmuteOther(itsMe: Boolean, member: Member): Boolean = false
    override fun canBeMadeFavorite(myId: String): Boolean = false
    override fun needsSelfUnmutePermission(itsMe: Boolean, self: Member): Boolean = false
    override fun canLowerHand(itsMe: Boolean, member: Member): Boolean = false
    override fun canSetMemberRole(member: Member, newRole: String): Boolean = false
    /**
     * Stored only; nothing here reads it.
     */
    override var zLastSpaceUpdateRequest: String? = null
    override fun setNewMessages(realm: LoganAPIRealm, items: List<MessageData>) = Unit
    override fun updateLastMessageFromChat(): Boolean = false
    override fun updateBadgeCounts(spacesBadgeCounts: SpacesBadgeCounts) = Unit
    override fun updateWithNewMessage(message: MessageData, incrementUnreadCount: Boolean) = Unit
    /**
     * All four ready flags are true from the start, so consumers that wait on them are never held
     * back for this space.
     */
    override val areChatMessagesReady: Boolean = true
    override val areIdeasReady: Boolean = true
    override val areTasksReady: Boolean = true
    override val areMeetingsReady: Boolean = true
    /**
     * Each flow is a MutableSharedFlow with default settings, meaning no replay or buffer, and
     * nothing here emits into it, so collectors receive no lists. It is exposed only as the
     * read-only SharedFlow type.
     */
    override val chatMessages: SharedFlow<List<MessageData>> = MutableSharedFlow()
    override val ideaMessages: SharedFlow<List<PostMessageData>> = MutableSharedFlow()
    override val taskMessages: SharedFlow<List<TaskMessageData>> = MutableSharedFlow()
    override val meetingMessages: SharedFlow<List<MeetingMessageData>> = MutableSharedFlow()
    /**
     * There is nothing to refresh, because meetingMessages never emits.
     */
    override fun forceMeetingMessagesRefresh() = Unit
    override fun clearWaitingRoomMembers(): Boolean = false
    /**
     * Always false, so participant-limit checks never block this space whichever limit is chosen.
     */
    override fun participantsExceedMax(useLowParticipantLimit: Boolean): Boolean = false
    override val mentionableMembers: List<Member> = emptyList()
    override fun getPictureUrls(maxSize: Int): List<String> = emptyList()

    /**
     * Returns an empty list without ever calling the predicate.
     */
    override fun filteredMembers(predicate: (Member) -> Boolean): List<Member> = emptyList()

    override val assignableMembers: List<Member> = emptyList()

    /**
     * Empty on each access, which matches numConnectedMembers being zero.
     */
    override val connectedMembers: List<Member>
        get() {
            return emptyList()
        }

    /**
     * Drops the given messages, so the message flows and lastMessage are unchanged.
     */
    override fun applyUpdate(messages: List<MessageData>) = Unit

    override val remotePartyCallee: Callee
        get() = TODO("Not yet implemented")
}
