package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.android.spaces.utilities.SharedFlowEmittingLinkedHashMap
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.jsonObjectPutSafe
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.spaces.api.event.DeletedMessage
import com.jaltatia.spaces.api.event.WaitingRoomLeftParty
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.CompanyLogo
import com.jaltatia.spaces.api.json.CompanyLogos
import com.jaltatia.spaces.api.json.LiveCaptionLanguage
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingOptions
import com.jaltatia.spaces.api.json.MeetingPermission
import com.jaltatia.spaces.api.json.MemberData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PolicyRole
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.SpaceCompanyPolicy
import com.jaltatia.spaces.api.json.SpaceData
import com.jaltatia.spaces.api.json.SpacesBadgeCounts
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.api.json.asMember
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.createMeeting
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.api.json.mentionsMe
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.model.LocalUserInfo
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import io.zang.spaces.api.CategoryCode
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write

private val DEBUG_MEMBERS = false
const val DEBUG_UNREAD_COUNT = false

private const val LARGE_MEETING_THRESHOLD = 12

/**
 * True only for idea or task update events; a null category gives false.
 */
fun isPostTaskUpdate(category: String?): Boolean =
    category in listOf("app.event.idea.updated", "app.event.task.updated")

internal val lastMessageUpdateCategories = setOf(
    "app.event.message.updated",
    "app.event.message.removed",
    "app.event.idea.updated",
    "app.event.task.updated"
)

val Member.asCallee: Callee
    get() = userInfo.asCallee


val LoganUserInfo.asCallee: Callee
    get() {
        // Only the first phone number is used; with none, the callee has no number.
        val phoneNumber = phoneNumbers.firstOrNull()
        return Callee(
            identity,
            phoneNumber?.value
        )
    }

internal val List<MessageData>.asKeyValuePairsList: List<Pair<String, MessageData>>
    get() = map { it.identity to it }

/**
 * Returns false when either created time is null, so an unknown timestamp never counts as newer.
 */
internal infix fun MessageData.isNewerThan(other: MessageData): Boolean {
    val thisCreated = created
    val otherCreated = other.created
    return when {
        thisCreated != null && otherCreated != null -> {
            thisCreated > otherCreated
        }
        else -> false
    }
}

/**
 * A single space with its settings, members, waiting room, four message realms (chat, tasks,
 * ideas, meetings) and the active meeting. Members, waiting room, messages and meeting each have
 * their own lock.
 */
class SpaceImpl(
    private val spaceUpdatedCallback: (Space) -> Unit,
    override val identity: String,
    override var title: String = "",
    override var role: String,
    private val selfUserId: String,
    override val loginType: LoginType = LoginType.PRIMARY
) : Space {
    private val log: Logger = LoggerFactory.getLogger(this.objectIdentity)

    override var type: SpaceType = GROUP_SPACE

    override val real: Boolean = true

    // Status codes: 0 active, 1 archived, 2 deleted, 3 hidden
    private var _status: Int = 0
    private var _statusPrev: Int = 0

    override var settings: SpaceSettings = SpaceSettings()
    override var companyPolicy: SpaceCompanyPolicy = SpaceCompanyPolicy()

    private val messagesLock: ReadWriteLock = ReentrantReadWriteLock()
    private val meetingLock = ReentrantReadWriteLock()
    private val membersLock: ReadWriteLock = ReentrantReadWriteLock()
    private val xMembers: MutableList<Member> = ArrayList()
    private val waitingRoomMembersLock: ReadWriteLock = ReentrantReadWriteLock()
    private val xWaitingRoomMembers = LinkedHashMap<User, MutableSet<String>>()

    override var created: Instant = Instant.now()
    override var lastAccess: Instant = Instant.now()
    override var sortValue: String = ""

    private val _restrictions: MutableSet<RestrictType> =
        EnumSet.noneOf(RestrictType::class.java)

    /**
     * Replay 1 gives new collectors the latest list. DROP_OLDEST means emitting never suspends.
     */
    override val chatMessages: MutableSharedFlow<List<MessageData>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val ideaMessages: MutableSharedFlow<List<PostMessageData>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val taskMessages: MutableSharedFlow<List<TaskMessageData>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val meetingMessages: MutableSharedFlow<List<MeetingMessageData>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override var cid: String? = null
    override var companyId: String? = null
    protected var companyLogos: CompanyLogos? = null

    private var maxParticipantsLimit: Int = 0
    private var membersLoaded = false

    override var zLastSpaceUpdateRequest: String? = null

    override val directSpaceTitle: String
        get() = if (isGroupDM) {
            title
        } else {
            directOtherParty?.userInfo?.displayName ?: title
        }

    private val safeRole: String
        get() = if (role.isEmpty()) PolicyRole.GUEST.roleName else role

    val canMention: Boolean
        get() = isPersonal || isDirect

    override val darkCompanyLogo: CompanyLogo?
        get() = companyLogos?.main?.theme?.dark

    override val lightCompanyLogo: CompanyLogo?
        get() = companyLogos?.main?.theme?.light

    override val conferenceId: String?
        get() = settings.conferenceId

    private fun setEmptyMessageContents() {
        messagesLock.writeLock().withLock {
            xChat = SharedFlowEmittingLinkedHashMap(chatMessages)
            xTasks = SharedFlowEmittingLinkedHashMap(taskMessages)
            xIdeas = SharedFlowEmittingLinkedHashMap(ideaMessages)
            xMeetings = SharedFlowEmittingLinkedHashMap(meetingMessages)
        }
    }

    /**
     * Reads take the meeting read lock. The default setter takes no lock, so writes are made
     * inside meetingLock.write.
     */
    override var meeting: MeetingImpl? = null
        get() = meetingLock.read { field }

    override val hasMeeting: Boolean
        get() = meetingLock.read { meeting != null }

    override fun hasAttendeeWithId(attendeeId: String) = meeting?.hasAttendeeWithId(attendeeId) ?: false

    override val activeMeetingId: String?
        get() = meetingLock.read { meeting?.id }

    override var isPinned = false
    override var messagesLastReadTime: Long = 0L
    override var unreadMessagesCount = 0
    override var unreadMentionsCount = 0
    override var notification = false

    override val isCalling: Boolean
        get() = type == CALLING_SPACE

    override val isDirect: Boolean
        get() = type == DIRECT_SPACE

    override val isGroup: Boolean
        get() = type == GROUP_SPACE

    /**
     * A direct space with 3 or more members counts as a group DM.
     */
    override val isGroupDM: Boolean
        get() = isDirect && numMembers > 2

    override val isSingleParty: Boolean
        get() = isDirect && numMembers <= 2

    override val isPersonal: Boolean
        get() = type == PERSONAL_MEETING_ROOM

    override val isAdmin: Boolean
        get() = "admin" == role

    override val isMember: Boolean
        get() = "member" == role

    override val isGuest: Boolean
        get() = "guest" == role

    /**
     * memberByUserId throws IllegalArgumentException if cid is empty.
     */
    override val personalRoomOwner: Member?
        get() = if (isPersonal && cid != null) memberByUserId(cid!!) else null

    override val isMyMeetingRoom: Boolean
        get() = isPersonal && isAdmin

    override var statusInt: Int
        get() = _status
        set(value) {
            _statusPrev = _status
            _status = value
        }

    override val lastMessageModifiedTime: Long
        get() = messagesLock.readLock().withLock {
            if (xChat?.isNotEmpty() == true) {
                xChat!!.values.last().modifiedSafe.toEpochMilli()
            } else {
                0L
            }
        }

    override val isActive: Boolean
        get() = _status == TOPIC_STATUS_ACTIVE

    override val isArchived: Boolean
        get() = _status == TOPIC_STATUS_ARCHIVED

    override val isHidden: Boolean
        get() = _status == TOPIC_STATUS_HIDDEN

    /**
     * Hidden (3) also counts as deleted.
     */
    override val isDeleted: Boolean
        get() = _status == TOPIC_STATUS_DELETED || _status == TOPIC_STATUS_HIDDEN

    /**
     * Every assignment notifies spaceUpdatedCallback, even when the value is unchanged.
     */
    override var lastMessage: MessageData? = null
        set(value) {
            field = value
            spaceUpdatedCallback(this)
        }

    override val isStatusUnchanged: Boolean
        get() = _statusPrev == _status

    override fun isPersonalFor(userId: String?): Boolean {
        return isPersonal && userId != null && userId == cid
    }

    /**
     * Comparing an id with cid decides ownership.
     */
    override fun isOwner(userId: String): Boolean = userId == cid

    override fun updateRoleUponJoiningSpace(selfMemberId: String) {
        if (role.isEmpty()) {
            // Only fills an empty role: taken from the member list, or "guest" when self is not
            // found.
            role = memberByUserId(selfMemberId)?.role ?: "guest"
            log.debug("Joined space {} with role {}", summary, role)
        }
    }

    override fun canRemoveMember(member: Member): Boolean {
        // The owner can never be removed. Admins can remove anyone else, and members can remove
        // only guests.
        return !isOwner(member.identity) && (isAdmin || isMember && member.isGuest)
    }

    private val areMembersReady: Boolean
        get() = membersLoaded

    override val areChatMessagesReady: Boolean
        get() = messagesLock.readLock().withLock { xChat != null }

    override val areTasksReady: Boolean
        get() = messagesLock.readLock().withLock { xTasks != null }

    override val areIdeasReady: Boolean
        get() = messagesLock.readLock().withLock { xIdeas != null }

    override val areMeetingsReady: Boolean
        get() = messagesLock.readLock().withLock { xMeetings != null }

    override val needMembers: Boolean
        get() = !isDirect && !areMembersReady

    /**
     * Direct spaces need only chat and meetings. Other spaces also need tasks, ideas and members.
     */
    private fun isReady(): Boolean {
        if (!areChatMessagesReady) {
            log.debug("isReady: Chat not loaded")
            return false
        }
        if (!areMeetingsReady) {
            log.debug("isReady: Meetings not loaded")
            return false
        }
        if (!isDirect) {
            if (!areTasksReady) {
                log.debug("isReady: Tasks not loaded")
                return false
            }
            if (!areIdeasReady) {
                log.debug("isReady: Ideas not loaded")
                return false
            }
            if (!areMembersReady) {
                log.debug("isReady: No members loaded")
                return false
            }
        }
        return true
    }

    override fun forceMeetingMessagesRefresh() {
        xChat?.emitCurrent()
        xMeetings?.emitCurrent()
    }

    /**
     * Direct spaces and spaces with notifications on report all unread messages. Others report
     * only mentions.
     */
    override val unreadCount: Int
        get() = if (notification || isDirect) unreadMessagesCount else unreadMentionsCount

    fun setUnreadCount(value: Int) {
        unreadMessagesCount = value
    }

    override var hasLocalMessages: Boolean = false

    /**
     * An empty or missing pin is reported as null.
     */
    override var password: String?
        get() = settings.validConfPin.let { if (it.isNullOrEmpty()) null else it }
        set(value) { settings.confPin = value }

    override fun usernameForOutgoingCall(localUserInfo: LocalUserInfo): String {
        return when {
            // Throws NullPointerException in a direct space with no other party known.
            isDirect -> directOtherUser!!.username
            isPersonal -> personalRoomOwner?.userInfo?.username ?: identity
            localUserInfo.isGuestUser() -> identity
            else -> localUserInfo.userInfo.username
        }
    }

    override fun canBeMadeFavorite(myId: String): Boolean =
        if (isDirect) {
            !anyAnonymousMembers
        } else {
            !isPersonalFor(myId) && !isGuest
        }

    override fun updateTitleForRemoteParty(userId: String) {
        title = directOtherParty?.userInfo?.displayName ?: userId
    }

    /**
     * Reported only when the guest-history deny flag is set. Otherwise the result is empty even if
     * other restrictions are stored. The non-empty result is a read-only view of the live set.
     */
    override val restrictions: Set<RestrictType>
        get() = if (_restrictions.contains(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)) {
            Collections.unmodifiableSet(_restrictions)
        } else {
            emptySet()
        }

    override fun toggleRestrictionGuestHistoryAccess() {
        if (_restrictions.contains(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)) {
            _restrictions.remove(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)
        } else {
            _restrictions.add(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)
        }
    }

    override val isPublic: Boolean
        get() = !_restrictions.contains(RestrictType.DENY_GUEST_ACCESS_HISTORY_MSG)

    override val canEditSettings: Boolean
        get() = !isDirect && (isMember || isAdmin)

    override val canInvitePeople: Boolean
        get() =
            if (isDirect) {
                !isCalling && !anyAnonymousMembers
            } else {
                !isGuest && (!isPersonal || isMyMeetingRoom) && !isArchived && !(isMemberOnlySpace && !isAdmin)
            }

    override val canHide: Boolean
        get() = isDirect

    override val canQuit: Boolean
        get() = !isDirect && !isAdmin

    /**
     * Calling spaces fall to the else branch and never show notifications.
     */
    override val canShowNotifications: Boolean
        get() = when {
            isGroupDM -> notification
            isGroup -> notification
            isPersonal -> notification
            else -> isDirect
        }

    override val canAllowPasswordInURL: Boolean
        get() = settings.allowPasswordInURL

    override fun toggleAllowPasswordInURL() {
        settings.allowPasswordInURL = !canAllowPasswordInURL
    }

    override val extendedGuestAccess: Boolean
        get() = isPublic

    override val isMemberOnlySpace: Boolean
        get() = settings.memberOnly

    override fun toggleMemberOnlySpace() {
        settings.memberOnly = !isMemberOnlySpace
    }

    override val unmutePermissionRequired: Boolean
        get() = denyAttendeesUnMuteEnabled && !isAdmin

    override val isAudioOrVideoLicensed: Boolean
        get() = settings.isAudioOrVideoLicensed()

    override val isVideoLicensed: Boolean
        get() = isDirect || settings.isVideoLicensed()

    override val maxVideoResolution: MaxVideoResolution
        get() = settings.maximumResolution ?: MaxVideoResolution.RESOLUTION_720P

    override val videoLayout: VideoLayout
        get() = settings.videoLayout ?: VideoLayout.SHOWCASE

    override fun needsSelfUnmutePermission(itsMe: Boolean, self: Member): Boolean {
        return itsMe &&
            !isAdmin &&
            denyAttendeesUnMuteEnabled &&
            !self.isMediaSessionAudio &&
            !self.isPendingOrGranted
    }

    override fun canLowerHand(itsMe: Boolean, member: Member): Boolean {
        return itsMe && denyAttendeesUnMuteEnabled && member.isHandRaised
    }

    override fun canAllowUnmuteOther(itsMe: Boolean, member: Member): Boolean {
        return !itsMe && isAdmin && denyAttendeesUnMuteEnabled && member.isHandRaised
    }

    override var autoMuteAttendeesMicEnabled: Boolean
        get() = settings.isAutoMuteAttendeesMicEnabled ?: false
        set(value) { settings.isAutoMuteAttendeesMicEnabled = value }

    override var denyAttendeesUnMuteEnabled: Boolean
        get() = settings.isDenyAttendeesUnMuteEnabled ?: false
        set(value) { settings.isDenyAttendeesUnMuteEnabled = value }

    override var noiseReductionEnabled: Boolean
        get() = settings.isNoiseReductionEnabled ?: true
        set(value) { settings.isNoiseReductionEnabled = value }

    override var liveCaptionEnabled: Boolean
        get() = settings.isLiveCaptionEnabled ?: false
        set(value) {
            settings.isLiveCaptionEnabled = value
        }

    override var liveCaptionLanguage: LiveCaptionLanguage?
        get() = settings.liveCaptionLanguage
        set(value) {
            settings.liveCaptionLanguage = value
        }

    override var entryExitTonesDisabled: Boolean
        get() = settings.isEntryExitTonesDisabled ?: false
        set(value) { settings.isEntryExitTonesDisabled = value }

    override val canDialin: Boolean
        get() = !isArchived && !isDirect && settings.canDialin()

    private val canAccessHistory: Boolean
        get() = !isGuest || isPublic

    /**
     * Null when no members are known or every member is the local user. The latter is logged as an
     * error except in calling spaces.
     */
    override val directOtherParty: Member?
        get() = membersLock.readLock().withLock {
            if (xMembers.isEmpty()) {
                log.error("getDirectOtherParty() called when no members known!")
                null
            } else {
                xMembers.firstOrNull { !it.isMe } ?: run {
                    if (type != CALLING_SPACE) {
                        log.error("getDirectOtherParty() called when all {} members are me!", xMembers.size)
                    }
                    null
                }
            }
        }

    override val directOtherUser: UserInfo?
        get() = directOtherParty?.userInfo

    override fun updateSpaceSettings(otherSpace: Space) {
        settings = otherSpace.settings
    }

    override fun updateCompanyPolicy(otherSpace: Space) {
        companyPolicy = otherSpace.companyPolicy
    }

    /**
     * The loader is called once per realm: chat and meetings always, ideas and tasks only for
     * non-direct spaces.
     */
    override fun startLoadingMessages(notifier: SpaceChangesNotifier, messageLoader: (Space, LoganAPIRealm) -> Unit) {
        if (canAccessHistory) {
            messageLoader(this, LoganAPIRealm.CHAT)
            messageLoader(this, LoganAPIRealm.MEETINGS)
            if (!isDirect) { // Direct space doesn't have ideas/tasks
                messageLoader(this, LoganAPIRealm.IDEAS)
                messageLoader(this, LoganAPIRealm.TASKS)
            }
        } else {
            // Guest of a private space: no history can be loaded.
            setEmptyMessageContents()
        }
    }

    override fun getMessageById(id: String): MessageData? = messagesLock.readLock().withLock {
        xChat?.get(id) ?: xIdeas?.get(id) ?: xTasks?.get(id) ?: xMeetings?.get(id)
    }

    /**
     * Assigning a new map disposes the old one first. The argument tells it whether the realm is
     * being cleared (null) rather than replaced.
     */
    private var xChat: SharedFlowEmittingLinkedHashMap<String, MessageData>? = null
        set(value) {
            field?.dispose(value == null)
            field = value
        }

    private var xMeetings: SharedFlowEmittingLinkedHashMap<String, MeetingMessageData>? = null
        set(value) {
            field?.dispose(value == null)
            field = value
        }

    private var xIdeas: SharedFlowEmittingLinkedHashMap<String, PostMessageData>? = null
        set(value) {
            field?.dispose(value == null)
            field = value
        }

    private var xTasks: SharedFlowEmittingLinkedHashMap<String, TaskMessageData>? = null
        set(value) {
            field?.dispose(value == null)
            field = value
        }

    /**
     * Replaces a whole realm with the loaded items. activeMeetingId is read before taking the
     * messages lock, and its own lock is released by then.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setNewMessages(realm: LoganAPIRealm, items: List<MessageData>) {
        val activeMeetingName = activeMeetingId ?: ""

        messagesLock.writeLock().withLock {
            when (realm) {
                LoganAPIRealm.CHAT -> {
                    // The stored active meeting message is captured before the map is replaced and
                    // re-added afterwards, so a load that lacks it does not drop it. Reading under
                    // the held write lock works because the lock is reentrant.
                    val activeMeeting = getMessageById(activeMeetingName)
                    xChat = SharedFlowEmittingLinkedHashMap(chatMessages, items.asKeyValuePairsList)
                    activeMeeting?.let { addChat(it) } // make sure active meeting message stays in place
                }
                LoganAPIRealm.TASKS -> {
                    xTasks = SharedFlowEmittingLinkedHashMap(
                        taskMessages,
                        items.asKeyValuePairsList as List<Pair<String, TaskMessageData>>
                    )
                }
                LoganAPIRealm.IDEAS -> {
                    xIdeas = SharedFlowEmittingLinkedHashMap(
                        ideaMessages,
                        items.asKeyValuePairsList as List<Pair<String, PostMessageData>>
                    )
                }
                LoganAPIRealm.MEETINGS -> {
                    val activeMeeting = getMessageById(activeMeetingName) as MeetingData?
                    xMeetings = SharedFlowEmittingLinkedHashMap(
                        meetingMessages,
                        items.asKeyValuePairsList as List<Pair<String, MeetingData>>
                    )
                    activeMeeting?.let { addMeeting(it) } // make sure active meeting message stays in place
                }
            }
        }
    }

    override fun addMessage(message: MessageData) {
        // Reuse the created time of a previously stored copy when this message lacks it
        if (message.created == null) {
            getMessageById(message.identity)?.created?.let {
                log.debug("Fixing message {} missing created field", message.identity)
                message.created = it
            }
        }

        // For example, a message modified at 1000 ms with messagesLastReadTime 900 ms is new. One
        // modified at exactly 900 ms is not.
        val newMessage = message.modifiedSafe.toEpochMilli() > messagesLastReadTime

        when (message) {
            is ChatMessageData -> {
                addChat(message)
                updateWithNewMessage(message, newMessage)
            }
            is TaskMessageData -> {
                addChat(message)
                updateWithNewMessage(message, newMessage)
                addTask(message)
            }
            is PostMessageData -> {
                addChat(message)
                updateWithNewMessage(message, newMessage)
                addIdea(message)
            }
            is MeetingMessageData -> {
                // Meeting messages are stored but never change unread counts or the last message
                // here.
                addChat(message)
                addMeeting(message)
            }
            else -> {}
        }
    }

    /**
     * The first message for a realm creates its map. Later ones are put and emitted.
     */
    private fun addChat(message: MessageData) {
        messagesLock.writeLock().withLock {
            if (xChat == null) {
                xChat = SharedFlowEmittingLinkedHashMap(chatMessages, message.identity, message)
            } else {
                xChat!!.putAndEmit(message.identity, message)
            }
        }
    }

    private fun addTask(message: TaskMessageData) {
        messagesLock.writeLock().withLock {
            if (xTasks == null) {
                xTasks = SharedFlowEmittingLinkedHashMap(taskMessages, message.identity, message)
            } else {
                xTasks!!.putAndEmit(message.identity, message)
            }
        }
    }

    private fun addIdea(message: PostMessageData) {
        messagesLock.writeLock().withLock {
            if (xIdeas == null) {
                xIdeas = SharedFlowEmittingLinkedHashMap(ideaMessages, message.identity, message)
            } else {
                xIdeas!!.putAndEmit(message.identity, message)
            }
        }
    }

    private fun addMeeting(message: MeetingMessageData) {
        messagesLock.writeLock().withLock {
            if (xMeetings == null) {
                xMeetings = SharedFlowEmittingLinkedHashMap(meetingMessages, message.identity, message)
            } else {
                xMeetings!!.putAndEmit(message.identity, message)
            }
        }
    }

    override fun removeMessages(messageIds: List<String>) {
        messagesLock.writeLock().withLock {
            messageIds.forEach { messageId ->
                // Replies to a removed message go with it
                xChat
                    ?.filter { (_, value) -> value is ChatMessageData && value.parentMsg?.identity == messageId }
                    ?.also { xChat?.removeAllAndEmit(it.keys) }
                xChat?.removeAndEmit(messageId)
                xTasks?.removeAndEmit(messageId)
                xIdeas?.removeAndEmit(messageId)
                xMeetings?.removeAndEmit(messageId)
            }
        }
    }

    /**
     * True only for a category in lastMessageUpdateCategories whose message is the current last
     * message.
     */
    override fun isLastMessageUpdate(category: String?, messageID: String): Boolean {
        if (category in lastMessageUpdateCategories) {
            if (lastMessage?.identity == messageID) return true
        }
        return false
    }

    private fun matchesLastMessage(message: MessageData): Boolean {
        return lastMessage?.identity == message.identity
    }

    private fun isLaterThanLastMessage(message: MessageData): Boolean {
        val lastMessageCopy = lastMessage ?: return true
        // A message with the same identity as the current last message still counts when its
        // modified time is equal or later, so edits of the last message replace it.
        return message isNewerThan lastMessageCopy || (message.identity == lastMessageCopy.identity && message.modifiedSafe >= lastMessageCopy.modifiedSafe)
    }

    @Suppress("UNCHECKED_CAST")
    override fun applyUpdate(messages: List<MessageData>) {
        // An empty list throws IllegalArgumentException.
        require(messages.isNotEmpty())

        messagesLock.writeLock().withLock {
            val chats = xChat?.values?.toMutableList()
            val tasks = xTasks?.values?.toMutableList()
            val ideas = xIdeas?.values?.toMutableList()
            val meetings = xMeetings?.values?.toMutableList()

            // -1 marks a realm that is not loaded, both before and after, in the debug log.
            val chatsSize = chats?.size ?: -1
            val tasksSize = tasks?.size ?: -1
            val ideasSize = ideas?.size ?: -1
            val meetingSize = meetings?.size ?: -1
            messages.forEach { message ->
                when (message.categoryCode) {
                    CategoryCode.LM_CATEGORYCODE_CHAT -> {
                        if (chats != null && !chats.contains(message)) {
                            chats.add(message)
                        }
                    }
                    CategoryCode.LM_CATEGORYCODE_MEETING -> {
                        if (chats != null && !chats.contains(message)) {
                            chats.add(message)
                        }
                        if (meetings != null && !meetings.contains(message)) {
                            meetings.add(message as MeetingData)
                        }
                    }
                    CategoryCode.LM_CATEGORYCODE_TASK -> {
                        if (chats != null && !chats.contains(message)) {
                            chats.add(message)
                        }
                        if (tasks != null && !tasks.contains(message)) {
                            tasks.add(message as TaskMessageData)
                        }
                    }
                    CategoryCode.LM_CATEGORYCODE_IDEA -> {
                        if (chats != null && !chats.contains(message)) {
                            chats.add(message)
                        }
                        if (ideas != null && !ideas.contains(message)) {
                            ideas.add(message as PostMessageData)
                        }
                    }
                    else -> {}
                }
            }
            chats?.sortWith(MESSAGE_COMPARATOR)
            tasks?.sortWith(MESSAGE_COMPARATOR)
            ideas?.sortWith(MESSAGE_COMPARATOR)
            meetings?.sortWith(MESSAGE_COMPARATOR)

            xChat = chats?.asKeyValuePairsList?.let { SharedFlowEmittingLinkedHashMap(chatMessages, it) }
            xTasks = tasks?.asKeyValuePairsList?.let {
                SharedFlowEmittingLinkedHashMap(taskMessages, it as List<Pair<String, TaskMessageData>>)
            }
            xIdeas = ideas?.asKeyValuePairsList?.let {
                SharedFlowEmittingLinkedHashMap(ideaMessages, it as List<Pair<String, PostMessageData>>)
            }
            xMeetings = meetings?.asKeyValuePairsList?.let {
                SharedFlowEmittingLinkedHashMap(meetingMessages, it as List<Pair<String, MeetingData>>)
            }

            val newChatsSize = chats?.size ?: -1
            val newTasksSize = tasks?.size ?: -1
            val newIdeasSize = ideas?.size ?: -1
            val newMeetingSize = meetings?.size ?: -1
            log.debug("Topic: update with {} msgs. Chat {}->{}, tasks {}->{}, ideas {}->{}, meetings {}->{}", messages.size, chatsSize, newChatsSize, tasksSize, newTasksSize, ideasSize, newIdeasSize, meetingSize, newMeetingSize)
        }
    }

    /**
     * Picks the newest chat entry that may serve as last message. The lastMessage setter runs its
     * callback while the messages read lock is held.
     */
    override fun updateLastMessageFromChat(): Boolean = messagesLock.readLock().withLock {
        val message = xChat?.values?.lastOrNull { canMessageCategoryBeSetAsLastMessage(it) }
        if (message != null) {
            lastMessage = message
            sortValue = message.modifiedSafe.toString()
            true
        } else {
            false
        }
    }

    override fun updateLastMessage(message: MessageData): Boolean {
        // Guests never get their last message updated here.
        if (isGuest)
            return false

        if (canMessageCategoryBeSetAsLastMessage(message) && isLaterThanLastMessage(message)) {
            lastMessage = message
            sortValue = message.modifiedSafe.toString()
            return true
        }
        return false
    }

    private fun canMessageCategoryBeSetAsLastMessage(message: MessageData): Boolean {
        val categoryCode = message.categoryCode
        // && binds tighter than ||, so a missed-call meeting qualifies only in direct spaces.
        // Chat, idea and task messages qualify in every space type.
        return isDirect && message is MeetingData && message.meeting(this).isMissedCall(selfUserId) ||
                categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT ||
                categoryCode == CategoryCode.LM_CATEGORYCODE_IDEA ||
                categoryCode == CategoryCode.LM_CATEGORYCODE_TASK
    }

    /**
     * The unread count rises only when requested, the message is newer than the last read time and
     * not already the last message, the user is not a guest, and the message is not from self. The
     * mentions count rises only on top of that.
     */
    override fun updateWithNewMessage(message: MessageData, incrementUnreadCount: Boolean) {
        when {
            incrementUnreadCount && isNewUnreadMessage(message) && !isGuest && !message.isFromMe(selfUserId) -> {
                incrementUnreadMessagesCount()
                // This is not a meeting tile for a start....end message
                if (message is NonMeetingMessageData && message.mentionsMe(selfUserId)) {
                    incrementUnreadMentionsCount()
                }
            }
        }

        updateLastMessage(message)
    }

    private fun isNewUnreadMessage(message: MessageData) =
        if (matchesLastMessage(message)) {
            false // When tile is already present, the message should never be counted as unread again.
        } else messagesLastReadTime < message.modifiedSafe.toEpochMilli()

    private fun incrementUnreadMessagesCount() {
        unreadMessagesCount++
    }

    private fun decrementUnreadMessagesCount() {
        unreadMessagesCount--
    }

    private fun incrementUnreadMentionsCount() {
        unreadMentionsCount++
    }

    override val hasUnreadMessages: Boolean
        get() = (isDirect || notification) && unreadMessagesCount > 0

    private val hasUnreadMentions: Boolean
        get() = unreadMentionsCount > 0

    override val hasUnreadMessagesOrMentions: Boolean
        get() = hasUnreadMessages || hasUnreadMentions

    override val supportsWaitingRoom: Boolean
        get() = isGroup || isPersonal

    override val isWaitingRoomEnabled: Boolean
        get() = settings.meetingOptions.waitingRoom?.enabled == true

    /**
     * hasUnreadMessages is re-checked for each deleted message, so the count stops decreasing at
     * 0. It also never decreases when the space is neither direct nor has notifications on.
     */
    @Deprecated("Use only badgecounts api when available")
    override fun updateUnreadCountFromDeletedMessages(deletedMessages: List<DeletedMessage>) {
        deletedMessages.forEach {
            if (hasUnreadMessages && it.created.toEpochMilli() > messagesLastReadTime) {
                decrementUnreadMessagesCount()
            }
        }
    }

    override fun updateBadgeCounts(spacesBadgeCounts: SpacesBadgeCounts) {
        spacesBadgeCounts.unreadMentionsCount?.let { unreadMentionsCount = it.toInt() }
        spacesBadgeCounts.unreadMessagesCount?.let { unreadMessagesCount = it.toInt() }
        spacesBadgeCounts.messagesLastReadTime?.let { messagesLastReadTime = it.toEpochMilli() }
        spacesBadgeCounts.sortValue?.let { sortValue = it }
        spacesBadgeCounts.lastMessage?.let {
            lastMessage = getMessageById(it.identity) ?: it
        }
    }

    override fun cancelNotificationsWhenZeroUnreadCount(notificationRaiser: NotificationRaiser) {
        if (unreadMessagesCount == 0 && unreadMentionsCount == 0) {
            notificationRaiser.cancelNotifications(identity)
        }
    }

    /**
     * With the low limit, 3 or more connected members exceed it. Otherwise a limit of 0 means
     * unlimited. With limit 5, 5 connected exceed it and 4 do not.
     */
    override fun participantsExceedMax(useLowParticipantLimit: Boolean): Boolean {
        return if (useLowParticipantLimit) {
            numConnectedMembers >= 3
        } else {
            maxParticipantsLimit in 1..numConnectedMembers
        }
    }

    private fun hasMember(userInfo: LoganUserInfo) = membersLock.readLock().withLock {
        xMembers.any { userInfo.isEqualTo(it.userInfo) }
    }

    override val members: List<Member>
        get() = membersLock.readLock().withLock {
            ArrayList(xMembers)
        }

    override val waitingRoomMembers: List<User>
        get() = waitingRoomMembersLock.readLock().withLock {
            ArrayList(xWaitingRoomMembers.keys)
        }

    override fun setMembers(memberData: Collection<MemberData>, selfUserInfo: UserInfo) {
        require(selfUserInfo is LoganUserInfo) {
            "selfUserInfo must a LoganUserInfo instance, instead got ${selfUserInfo::class.java.name}"
        }

        val members = memberData.map { it.asMember() }.toMutableList()
        // The self entry is swapped for its SelfMember form, which moves it to the end of the
        // list.
        members.firstOrNull { it.identity == selfUserInfo.id }?.let { spaceSelfMember ->
            members.remove(spaceSelfMember)
            members.add(spaceSelfMember.asSelfMember())
        }

        setMembersList(members, selfUserInfo)
    }

    /**
     * Waiting-room entries are keyed by user id, and each holds that user's session ids. Returns
     * true only for the first session of a user. Later sessions join the existing set, and the
     * first stored User object stays as the key.
     */
    override fun addWaitingRoomMember(user: User, sessionId: String): Boolean {
        return waitingRoomMembersLock.writeLock().withLock {
            val foundUserKey = xWaitingRoomMembers.keys.firstOrNull { it.id == user.id }
            if (foundUserKey != null) {
                xWaitingRoomMembers[foundUserKey]!!.add(sessionId)
                false // user is already known to have been added
            } else {
                xWaitingRoomMembers[user] = mutableSetOf(sessionId)
                true // this is a new user
            }
        }
    }

    /**
     * A user leaves the waiting room only when the last of their sessions is removed. Unknown user
     * ids are ignored.
     */
    override fun removeWaitingRoomMembers(members: Collection<WaitingRoomLeftParty>) {
        waitingRoomMembersLock.writeLock().withLock {
            members.forEach { (userId, sessionId) ->
                val foundUserKey = xWaitingRoomMembers.keys.firstOrNull { it.id == userId }
                if (foundUserKey != null) {
                    with (xWaitingRoomMembers[foundUserKey]!!) {
                        this.remove(sessionId)
                        if (this.isEmpty()) {
                            xWaitingRoomMembers.remove(foundUserKey)
                        }
                    }
                }
            }
        }
    }

    override val hasAttendeesOnWaitingRoom: Boolean
        get() = waitingRoomMembersLock.readLock().withLock {
            xWaitingRoomMembers.isNotEmpty()
        }

    /**
     * Returns whether anything was removed.
     */
    override fun clearWaitingRoomMembers(): Boolean {
        return waitingRoomMembersLock.writeLock().withLock {
            val wasNotEmpty = xWaitingRoomMembers.isNotEmpty()
            xWaitingRoomMembers.clear()
            wasNotEmpty
        }
    }

    private val numMembers: Int
        get() = membersLock.readLock().withLock {
            xMembers.size
        }

    /**
     * Replaces the whole list, then guarantees the local user is present before the list counts as
     * loaded. The nested lock calls inside ensureUserIsMember are allowed because the lock is
     * reentrant.
     */
    private fun setMembersList(members: Collection<Member>, selfUserInfo: LoganUserInfo) {
        membersLock.writeLock().withLock {
            xMembers.clear()
            xMembers.addAll(members)
            ensureUserIsMember(selfUserInfo)
            membersLoaded = true
        }
    }

    fun anyMembersThat(predicate: (Member) -> Boolean): Boolean {
        return membersLock.readLock().withLock {
            xMembers.any(predicate)
        }
    }

    val anyAnonymousMembers: Boolean
        get() = anyMembersThat { it.userInfo.isAnonymous }

    override fun filteredMembers(predicate: (Member) -> Boolean): List<Member> {
        return membersLock.readLock().withLock {
            if (xMembers.isEmpty()) emptyList() else xMembers.filter(predicate)
        }
    }

    override val numConnectedMembers: Int
        get() = membersLock.readLock().withLock {
            xMembers.count { it.isMediaSessionConnected }
        }

    override val connectedMembers: List<Member>
        get() = filteredMembers { it.isMediaSessionConnected }

    override val mentionableMembers: List<Member>
        get() = filteredMembers { !it.isMe && !it.userInfo.isAnonymous }

    override val assignableMembers: List<Member>
        get() = filteredMembers { !it.isGuest && !it.userInfo.isAnonymous }

    override fun memberByUserInfo(user: UserInfo) = findMember { it.isEqualToId(user.id) }

    override fun memberByUserId(userId: String): Member? {
        require(userId.isNotEmpty()) { "userId must not be empty" }
        return findMember { it.isEqualToId(userId) }
    }

    override fun memberByMediaSessionId(mediaSessionId: String): Member? {
        return findMember { it.hasMediaSessionId(mediaSessionId) }
    }

    private fun findMember(predicate: (Member) -> Boolean): Member? {
        return membersLock.readLock().withLock {
            xMembers.firstOrNull(predicate)
        }
    }

    /**
     * Takes the write lock because a plain member identified as self is replaced in the list by
     * its SelfMember form.
     */
    override fun getSelfMember(id: String): SelfMember? = membersLock.writeLock().withLock {
        xMembers.findMyMember(id)?.let { member ->
            if (member is SelfMember) {
                member
            } else {
                log.warn("Other member identified as self {}", member)
                val selfMember = member.asSelfMember()
                xMembers.remove(member)
                xMembers.add(selfMember)
                selfMember
            }
        }
    }

    override fun addMember(member: Member) {
        membersLock.writeLock().withLock {
            xMembers.add(member)
        }
    }

    override fun memberByUsername(username: String): Member? {
        if (username.isEmpty()) return null

        return xMembers.firstOrNull { username == it.userInfo.username }
    }

    /**
     * Removes only the first matching member. Returns false for an empty id or when nothing
     * matched.
     */
    override fun removeMemberByUserId(userId: String): Boolean {
        if (userId.isEmpty()) return false

        membersLock.writeLock().withLock {
            val iter = xMembers.listIterator()
            while (iter.hasNext()) {
                val member = iter.next()
                if (member.isEqualToId(userId)) {
                    iter.remove()
                    return true
                }
            }
        }
        return false
    }

    override val owner: Member?
        get() = membersLock.readLock().withLock {
            xMembers.firstOrNull { it.identity == cid }
        }

    /**
     * Merges a fresh member list with the current one. An existing member that is permanent and
     * not self, or that also appears in the update, hands its media states to its new instance.
     * Temporary or self members absent from the update are carried over unchanged. setMembersList
     * then re-takes the write lock, which is allowed because the lock is reentrant.
     */
    private fun updateMembersList(newMembers: MutableList<Member>, selfUserInfo: LoganUserInfo) {
        membersLock.writeLock().withLock {
            for (member in xMembers) {
                if ((!member.isTemporary && member !is SelfMember) || newMembers.doesListContainMember(member)) {
                    // Keep the media states of the existing member on its updated instance
                    newMembers.firstOrNull { it.isEqualTo(member) }?.also {
                        it.copyMediaStates(member)
                    } ?: log.warn("Failed to find updated member matching {}", member)
                } else {
                    // Temporary and self members missing from the update are kept
                    newMembers.add(member)
                }
            }

            setMembersList(newMembers, selfUserInfo)
        }
    }

    private fun updateMembersListFromData(newMembers: List<MemberData>, me: LoganUserInfo) {
        val members = newMembers.map { it.asMember() }.toMutableList()
        members.findMyMember(me.identity)?.let { member ->
            val selfMember = member.asSelfMember()
            members.remove(member)
            members.add(selfMember)
        }
        updateMembersList(members, me)
    }

    override fun updateMembersSpeakingStates(activeSpeakerSessionId: String, noisyPeopleSessionIds: Set<String>, memberSpeakingStateListener: MemberSpeakingStateListener) {
        membersLock.readLock().withLock {
            for (member in xMembers) {
                member.updateSpeakingState(activeSpeakerSessionId, noisyPeopleSessionIds, memberSpeakingStateListener)
            }
        }
    }

    override val remotePartyCallee: Callee
        get() = directOtherParty!!.asCallee

    /**
     * Only connected, non-self members are touched. An attendee with no media sessions is removed
     * if anonymous; otherwise its media states are cleared.
     */
    override fun updateActiveMeetingAttendees(attendees: List<Attendee>) {
        attendees.forEach { attendee ->
            connectedMembers
                .firstOrNull { it !is SelfMember && it.isEqualToId(attendee.id) }
                ?.apply {
                    if (attendee.mdsrvSessions.isEmpty()) {
                        when {
                            attendee.isAnonymous -> removeMemberByUserId(attendee.id)
                            else -> clearMediaStates()
                        }
                    }
                }
        }
    }

    override fun clearAttendeesMediaStates(notifier: MeetingChangesNotifier?) {
        log.info("Clearing attendee media state on meeting ended or removed space")
        connectedMembers.filter { it !is SelfMember }.forEach {
            it.clearMediaStates()
            notifier?.notifyMeetingAttendeeUpdateListener(it)
        }
    }

    private fun ensureUserIsMember(me: LoganUserInfo) {
        // Direct spaces never get a guest self member added.
        if (!isDirect && !hasMember(me)) {
            val guestMember = me.createGuestSelfMember()
            addMember(guestMember)
            log.info("Added myself as a guest: $guestMember")
        }
    }

    override fun isEqualToId(iden: String?): Boolean {
        return iden == identity
    }

    override fun isEqualTo(other: Space?): Boolean {
        return other != null && (other === this || isEqualToId(other.identity))
    }

    override fun getMemberRole(user: UserInfo): String? = memberByUserInfo(user)?.role

    override fun canSetMemberRole(member: Member, newRole: String): Boolean {
        require(newRole.isNotBlank())
        if (isDirect) {
            return false
        }
        if (member.userInfo.isPhone || member.userInfo.isAnonymous) {
            return false
        }
        // Setting the role a member already has is refused.
        if (newRole == getMemberRole(member.userInfo)) {
            return false
        }
        // Only admins may change roles. The owner's role can only be set to "admin".
        return (!isOwner(member.identity) || newRole == "admin") && isAdmin
    }

    /**
     * Returns the stored user info, or the given party when no member matches, and a flag that is
     * true on a role change or on any flip of online state, not only on role changes. A previously
     * unknown party coming online becomes a temporary member whose role defaults to "guest" when
     * none is given.
     */
    override fun applyPartyChange(party: LoganUserInfo, online: Boolean, staleSessionId: Boolean, partyRole: String?): Pair<LoganUserInfo, Boolean> {
        var user = party
        var changed = false

        membersLock.writeLock().withLock {
            var member = memberByUserInfo(party)
            val wasOnline = member?.isOnline ?: false
            if (online) {
                if (member == null) {
                    member = createTemporaryMember(party, if (partyRole.isNullOrEmpty()) "guest" else partyRole)
                    xMembers.add(member)
                    memberDebugLog("added", member)
                } else {
                    if (!partyRole.isNullOrEmpty() && partyRole != member.role) {
                        changed = true
                    }
                    if (!wasOnline) {
                        memberDebugLog("set online", member)
                    }
                }
                if (!wasOnline) {
                    member.isOnline = true
                    changed = true
                }
            } else {
                if (member != null) {
                    // The local user is never marked offline here.
                    if (wasOnline && !member.isMe) {
                        member.isOnline = false
                        changed = true
                    }
                    // A temporary guest is dropped when going offline. The exception is the local
                    // user with a stale session, who is kept so a late offline event does not
                    // remove the current self.
                    if (member.isTemporaryGuest && !(member.isMe && staleSessionId)) {
                        xMembers.remove(member)
                        memberDebugLog("removed", member)
                    }
                }
            }
            // Runs after a possible removal, so the removed member's user info is still what gets
            // returned.
            member?.userInfo?.let { user = it }
        }

        return Pair(user, changed)
    }

    /**
     * Member objects are changed in place, and the list itself is not modified, so the read lock
     * is held.
     */
    override fun markAllMembersOffline() {
        membersLock.readLock().withLock {
            for (member in xMembers) {
                member.isOnline = false
            }
        }
    }

    private fun memberDebugLog(operation: String, member: Member) {
        // Keeps debug output small: only spaces of up to 12 members, or the local user's own
        // entry.
        if (DEBUG_MEMBERS && (xMembers.size <= 12 || member.isMe)) {
            log.debug("{} {} {}", summary, operation, member)
        }
    }

    /**
     * Ignored when no meeting is active or the target id is null. An empty target id is only
     * logged.
     */
    override fun updateMemberMeetingPermissions(meetingPermission: MeetingPermission, notifier: MeetingChangesNotifier) {
        if (meeting != null) {
            val targetId = meetingPermission.targetId
            if (targetId != null) {
                if (targetId.isEmpty()) {
                    log.warn("Found meeting permissions update with empty targetId")
                } else {
                    memberByUserId(targetId)?.apply {
                        updateMemberMeetingPermissions(this, meetingPermission)
                        notifier.notifyMeetingAttendeeUpdateListener(this)
                    }
                }
            }
        }
    }

    private fun updateMemberMeetingPermissions(member: Member, meetingPermission: MeetingPermission) {
        // A member in the unmute exclude list keeps its previous permission.
        val exclusion = meetingPermission.unmutePermissionEntry?.exclude?.find {
            it.attendeeId == member.identity
        }
        if (exclusion != null) {
            log.debug("Unmute permission update received, but attendee is in the exclude list: {}", exclusion.attendeeId)
            return
        }

        // Per-member copy stamped with the time it was applied
        member.meetingPermission = MeetingPermission(
                meetingPermission.spaceId,
                meetingPermission.meetingId,
                member.identity,
                member.userInfo.userType,
                Instant.now(),
                meetingPermission.permissions
        )
    }

    override fun updateAllMemberMeetingPermissions(meetingPermission: MeetingPermission, notifier: MeetingChangesNotifier) {
        membersLock.readLock().withLock {
            xMembers.forEach { updateMemberMeetingPermissions(it, meetingPermission) }
        }
        notifier.notifyMeetingAllAttendeesUpdateListener()
    }

    override fun getPictureUrls(maxSize: Int): List<String> {
        membersLock.readLock().withLock {
            if (xMembers.isEmpty()) return emptyList()

            val imageUrls = ArrayList<String>(maxSize)

            // Temporary members and members without an image are skipped. Collection stops once
            // maxSize URLs are gathered.
            for (member in xMembers) {
                val userInfo = member.userInfo
                if (!member.isTemporary && userInfo.hasImage()) {
                    imageUrls.add(userInfo.pictureUrl!!)
                }

                if (imageUrls.size == maxSize) {
                    break
                }
            }
            return imageUrls
        }
    }

    override fun getMeetingById(meetingId: String): Meeting? {
        return messagesLock.readLock().withLock {
            // The most recent message for that meeting id wins.
            xMeetings?.values?.lastOrNull { meetingId == it.meetingId }?.let { data ->
                data.meeting(this)
            }
        }
    }

    override fun updateMeeting(data: MeetingMessageData, messagesNotifier: MessagesNotifier) {
        if (data.created == null) {
            xMeetings?.get(data.meetingId)?.created?.let { data.created = it }
        }
        // Everything up to computing the result runs under the meeting write lock. The result is
        // whether a meeting is still active once this update is applied.
        val hasActiveMeeting = meetingLock.write {
            if (meeting == null) {
                setActiveMeeting(data)
            } else {
                // A message for a different meeting does not touch the active one but is still
                // stored by addMessage below.
                if (meeting!!.id == data.meetingId) {
                    meeting!!.update(data.content)
                    meeting!!.message = data
                }
            }

            addMessage(data)

            // An ended missed call counts as one unread message and may become the last message.
            // Then the active meeting is cleared.
            if (meeting?.isEnded() == true) {
                if (meeting!!.isMissedCall(selfUserId)) {
                    incrementUnreadMessagesCount()
                    updateLastMessage(data)
                }
                meeting = null
            }

            meeting != null
        }

        // Attendee updates run outside the meeting lock and only while a meeting is still active.
        if (hasActiveMeeting) {
            updateActiveMeetingAttendees(data.content.attendees)
        }
        messagesNotifier.notifyMessageListeners(data)
    }

    private fun setActiveMeeting(data: MeetingMessageData) {
        // The caller must hold meetingLock for writing, as updateMeeting does. Otherwise this
        // throws IllegalStateException.
        check(meetingLock.isWriteLocked)

        // Throws ClassCastException if the created meeting is not a MeetingImpl.
        meeting = data.createMeeting(this) as MeetingImpl

        meeting?.let {
            addMessage(it.message)
        }
    }

    private fun MeetingOptions.getForLoganSettings() = MeetingOptions(
        autoMuteAttendeesMic,
        denyAttendeesUnMute,
        noiseReductionEnabled,
        disableEntryExitTone,
        waitingRoom
    )

    override fun onMeetingEnded() {
        meetingLock.write {
            meeting = null
        }
    }

    override fun updateMeetingOptions(meetingOptions: MeetingOptions) {
        settings.meetingOptions = meetingOptions
    }

    override fun handleMeetingPermissionsUpdated(meetingPermissions: Collection<MeetingPermission>?, meetingChangesNotifier: MeetingChangesNotifier,
                                                 permissionNotifier: (MeetingPermission, Boolean) -> Unit) {
        if (meeting != null && !meetingPermissions.isNullOrEmpty()) {
            meetingPermissions.forEach { permission ->
                permissionNotifier(permission, false)
                updateMemberMeetingPermissions(permission, meetingChangesNotifier)
            }
        }
    }

    /**
     * Media states are cleared and members are marked offline before stored messages and the
     * active meeting are dropped. Temporary members are removed only in group spaces.
     */
    override fun dropSubscriptionData() {
        log.debug("dropSubscriptionData")
        clearAttendeesMediaStates(null)
        markAllMembersOffline()

        if (isGroup) {
            removeTemporaryMembers()
        }

        clearStoredMessages()
    }

    override fun removeTemporaryMembers() {
        membersLock.writeLock().withLock {
            xMembers.removeIfCompat { it.isTemporary }
        }
    }

    /**
     * An empty role is checked as guest. A denial for ALL applies to every role.
     */
    override val isCompanyPolicyContentCreationDenied: Boolean
        get() = companyPolicy.isContentCreationRoleDenied(safeRole) || companyPolicy.isContentCreationRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyAttachmentDenied: Boolean
        get() = companyPolicy.isAttachmentRoleDenied(safeRole) || companyPolicy.isAttachmentRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyAttachmentDeniedMember: Boolean get() =
        companyPolicy.isAttachmentRoleDenied(PolicyRole.MEMBER.roleName) || companyPolicy.isAttachmentRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyAttachmentDeniedGuest: Boolean get() =
        companyPolicy.isAttachmentRoleDenied(PolicyRole.GUEST.roleName) || companyPolicy.isAttachmentRoleDenied(PolicyRole.ALL.roleName)

    /**
     * Denied for all when ALL is denied, or when admin, member and guest are each denied.
     */
    override val isCompanyPolicyContentCreationDeniedAll: Boolean get() =
        companyPolicy.isContentCreationRoleDenied(PolicyRole.ALL.roleName) ||
                (companyPolicy.isContentCreationRoleDenied(PolicyRole.ADMIN.roleName) &&
                        companyPolicy.isContentCreationRoleDenied(PolicyRole.MEMBER.roleName) &&
                        companyPolicy.isContentCreationRoleDenied(PolicyRole.GUEST.roleName))

    override val isCompanyPolicyContentCreationDeniedAdmin: Boolean get() =
        companyPolicy.isContentCreationRoleDenied(PolicyRole.ADMIN.roleName) || companyPolicy.isContentCreationRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyContentCreationDeniedMember: Boolean get() =
        companyPolicy.isContentCreationRoleDenied(PolicyRole.MEMBER.roleName) || companyPolicy.isContentCreationRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyContentCreationDeniedGuest: Boolean get() =
        companyPolicy.isContentCreationRoleDenied(PolicyRole.GUEST.roleName) || companyPolicy.isContentCreationRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyRecordMeetingDenied: Boolean
        get() = companyPolicy.isRecordMeetingRoleDenied(safeRole) || companyPolicy.isRecordMeetingRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyRecordMeetingDeniedMember: Boolean get() =
        companyPolicy.isRecordMeetingRoleDenied(PolicyRole.MEMBER.roleName) || companyPolicy.isRecordMeetingRoleDenied(PolicyRole.ALL.roleName)

    override val isCompanyPolicyRecordMeetingDeniedGuest: Boolean get() =
        companyPolicy.isRecordMeetingRoleDenied(PolicyRole.GUEST.roleName) || companyPolicy.isRecordMeetingRoleDenied(PolicyRole.ALL.roleName)

    override val isSendChatPermissionDenied: Boolean
        get() = settings.isSendChatPermissionDeniedForRole(safeRole)

    override val isAttachmentUploadPermissionDenied: Boolean
        get() = settings.isAttachmentUploadPermissionDeniedForRole(safeRole)

    override val isSendingMessagesDenied: Boolean
        get() = isCompanyPolicyContentCreationDenied || isSendChatPermissionDenied

    override val isAttachmentUploadDenied: Boolean
        get() = isSendingMessagesDenied || isCompanyPolicyAttachmentDenied || isAttachmentUploadPermissionDenied

    /**
     * Setting each realm to null disposes its map as a clear.
     */
    private fun clearStoredMessages() {
        messagesLock.writeLock().withLock {
            xChat = null
            xTasks = null
            xIdeas = null
            xMeetings = null
        }
        meetingLock.write {
            meeting = null
        }
    }

    override fun getSpaceUrl(environment: SpacesEnvironment): String {
        return if (isPersonal) {
            val owner = personalRoomOwner
            if (owner == null) {
                log.error("Unexpected: personal meeting room with no detected owner.")
                spaceUrlBySpaceId(environment)
            } else {
                spaceUrlByUsername(owner.userInfo.username, environment)
            }
        } else {
            spaceUrlBySpaceId(environment)
        }
    }

    private fun spaceUrlBySpaceId(environment: SpacesEnvironment): String {
        // The encrypted password goes into the URL only when allowed in settings.
        return environment.spaceUrlBySpaceId(identity, if (canAllowPasswordInURL) settings.encryptedPassword else null)
    }

    private fun spaceUrlByUsername(username: String, environment: SpacesEnvironment): String {
        return environment.spaceUrlByUsername(username, if (canAllowPasswordInURL) settings.encryptedPassword else null)
    }

    override val summary: String
        get() {
            return buildString(128) {
                append(identity)

                if (loginType == LoginType.AUXILIARY) {
                    append(" (Aux)")
                }

                if (isPersonal) {
                    append(" (PMR)")
                }

                appendSpaceTypeMarker()
                appendActiveMeetingMarker()
            }
        }

    override fun toString(): String {
        return buildString(128) {
            append(this@SpaceImpl.objectIdentity)
            append("{ID ")
            append(identity)

            if (loginType == LoginType.AUXILIARY) {
                append(" (Aux)")
            }

            appendSpaceTypeMarker()
            appendActiveMeetingMarker()

            append('}')
        }
    }

    private fun StringBuilder.appendSpaceTypeMarker() {
        when {
            isGroupDM -> append(" (Group DM)")
            isDirect -> append(" (Direct)")
            isCalling -> append(" (Calling)")
        }
    }

    private fun StringBuilder.appendActiveMeetingMarker() {
        if (hasMeeting) {
            append(" (active meeting)")
        }
    }

    override fun toJson(): JSONObject {
        val obj = JSONObject()

        obj.jsonObjectPutSafe("_id", identity)
        obj.jsonObjectPutSafe("title", title)

        if (role.isNotEmpty()) {
            obj.jsonObjectPutSafe("role", role)
        }

        obj.jsonObjectPutSafe("type", type)
        obj.jsonObjectPutSafe("settings", settings.toJson())
        if (_restrictions.isNotEmpty()) {
            obj.jsonObjectPutSafe("restrict", restrictionsToJson(_restrictions))
        }

        return obj
    }

    // Settings are only taken over from the data when allowSettingsUpdate is set.
    override fun updateFromSpaceData(data: SpaceData, me: LoganUserInfo, allowSettingsUpdate: Boolean) {
        if (allowSettingsUpdate) {
            settings.updateFromSettingsData(data.settings)
        }
        data.cid?.let { cid = it }

        companyId = data.companyId

        data.title?.let { title = it }
        data.role?.let { role = it }
        data.rawType?.let {
            if (it.isNotEmpty()) {
                type = parseSpaceType(it)
            }
        }

        data.isPinned?.let { isPinned = it }
        data.notification?.let { notification = it }

        // Goes through the statusInt setter, so isStatusUnchanged compares against the status held
        // before this update.
        statusInt = data.status
        unreadMessagesCount = data.unreadMessagesCount
        unreadMentionsCount = data.unreadMentionsCount
        data.maxParticipantsLimit?.let { maxParticipantsLimit = it.toInt() }

        data.messagesLastReadTime?.let {
            messagesLastReadTime = it.toEpochMilli()
        }

        data.created?.let {
            created = it
        }
        data.lastAccess?.let {
            lastAccess = it
        }
        // The sortValue from the data wins. Otherwise the last access time or the creation time is
        // used, and sortValue is unchanged when the data has neither.
        data.sortValue?.also {
            sortValue = it
        } ?: run {
            if (data.lastAccess != null) {
                sortValue = lastAccess.toString()
            } else if (data.created != null) {
                sortValue = created.toString()
            }
        }

        updateMembersListFromData(data.members, me)

        // The role from the refreshed member list overrides the role taken from the data above.
        getMemberRole(me)?.let {
            role = it
        }

        // A stored copy of the same message is preferred over the one in the data. It replaces
        // lastMessage only if it is not older.
        data.lastMessage?.let { msg ->
            val message = getMessageById(msg.identity) ?: msg // if we got updated version, use it; in other case an original one
            if (isLaterThanLastMessage(message)) {
                lastMessage = message
            }
        }

        // Restrictions are replaced wholesale, and only when the data carries them.
        data.restrict?.also {
            _restrictions.clear()
            _restrictions.addAll(it)
        }

        data.companyPolicy?.also { companyPolicy = it }

        // Assigned even when null, clearing earlier logos.
        companyLogos = data.companyLogos
    }

    override fun toggleWaitingRoomEnabled() {
        val enabled = settings.meetingOptions.waitingRoom?.enabled == true
        settings.isWaitingRoomEnabled = !enabled
    }
}
