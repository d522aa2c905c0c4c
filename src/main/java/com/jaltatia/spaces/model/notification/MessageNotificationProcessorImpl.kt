/*
 * Turns incoming chat messages into chat notifications and keeps space state in step with message
 * deletions. Messages arrive from two sources: the API message listener, which calls onMessage,
 * and push notifications, which call onPushNotification. A push notification first tries to load
 * the full message and go through the same onMessage path, and falls back to the push data alone
 * when the space or the message cannot be loaded. Both paths share handledMessagesList, which
 * holds the ten most recent message ids so that a message arriving from both sources raises only
 * one notification. notificationsCache holds push notifications until a login session starts, when
 * they are replayed and the cache is cleared.
 */
package com.jaltatia.spaces.model.notification

import android.content.Context

import androidx.core.app.NotificationCompat

import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.newSerialDispatcher
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.isPostTaskUpdate
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.mentionsMe
import com.jaltatia.spaces.base.UserPreferencesRepository
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.model.fetchMessage
import com.jaltatia.spaces.model.getMessage
import com.jaltatia.spaces.model.summarizeAttachments
import com.jaltatia.spaces.model.external.EquinoxPackageDetector
import com.jaltatia.spaces.ui.ActivityLifecycleTracker
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.notification.getNotificationBody
import com.jaltatia.spaces.ui.notification.getThumbnailUrl

import io.zang.spaces.api.LoganAPI

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

@Singleton
class MessageNotificationProcessorImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val currentUserManager: CurrentUserManager,
    internal val api: LoganAPI,
    private val equinoxPackageDetector: EquinoxPackageDetector,
    private val activityLifecycleTracker: ActivityLifecycleTracker,
    private val notificationRaiser: NotificationRaiser,
    private val userPreferencesRepository: UserPreferencesRepository
) : MessageNotificationProcessor {

    private val log = LoggerFactory.getLogger(getObjectIdentity())
    private val resources = context.resources

    /**
     * Holds recent message ids, oldest first. addToHandledMessagesList trims it to the last ten,
     * and messageHasBeenHandled checks it to drop a message already seen through the other source.
     */
    private val handledMessagesList = mutableListOf<String>()

    /**
     * Coroutine scope used by this class.
     */
    private val coroutineScope = CoroutineScope(Job() + newSerialDispatcher())

    /**
     * Cached notifications, processed and cleared once a login session starts
     */
    internal val notificationsCache: MutableSet<MessageNotification> = CopyOnWriteArraySet()

    /**
     * Constructing this singleton is enough to start receiving API messages and login events,
     * because both registrations happen here.
     */
    init {
        api.addMessageListener(this)
        currentUserManager.addLoginSessionAffiliate(object : LoginSessionAffiliate {
            // Each cached notification goes through the same path as a live push. The clear runs
            // once the loop ends, but fetchAndHandleFirebaseNotification only looks up the space
            // and launches its work, so that handling may still be running at that point.
            override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                // once the login is complete, process the cached notifications and clear the cache
                notificationsCache.forEach { notification ->
                    fetchAndHandleFirebaseNotification(notification)
                }
                notificationsCache.clear()
            }
        })
    }

    /**
     * A missing userInfo counts as not anonymous.
     */
    private fun isAnonymousUser(): Boolean {
        return currentUserManager.userInfo?.isAnonymous == true
    }

    /**
     * Reads the current session on every access, so it is null whenever no user is logged in.
     */
    internal val loginSession get() = currentUserManager.loginSession

    /**
     * Returns at once. The space lookup and all later handling run inside the launched coroutine.
     */
    override fun onPushNotification(notification: MessageNotification) {
        coroutineScope.launch {
            fetchAndHandleFirebaseNotification(notification)
        }
    }

    /**
     * Silently ignored when there is no session or the space is unknown to it.
     */
    override fun handleMessagesDeletedBatch(notification: MessagesDeletedBatchNotification) {
        val loginSession = this.loginSession ?: return
        val space = loginSession.spaceById(notification.spaceId) ?: return
        space.handleMessagesDeletedBatch(notification, loginSession)
    }

    private fun Space.handleMessagesDeletedBatch(
        notification: MessagesDeletedBatchNotification,
        loginSession: LoginSession
    ) {
        // This block runs only when the batch lists deleted messages. It updates the in-memory
        // space, unread count, sort value, stored outgoing messages and any shown notification,
        // and only then tells listeners.
        notification.deletedMessages?.map { it.messageId }?.let { messageIds ->
            removeMessages(messageIds)
            updateUnreadCountFromDeletedMessages(notification.deletedMessages)
            notification
                .updatedTopicSortValue
                ?.let { value -> sortValue = value }

            currentUserManager
                .spacesDatabase
                .deleteOutgoingMessagesById(messageIds)
            notificationRaiser.removeMessagesFromChatNotification(messageIds, this)

            api.notifyListenersMessagesDeleted(identity, messageIds)
            api.notifySpaceListenersSpaceUpdated(this)
        }

        // A null lastMessageId means the space has no message left to preview. Otherwise a new
        // last message is loaded only when the cached one has a different id. For example, if the
        // cached id is m5 and the batch says m3, m3 is loaded asynchronously and listeners are
        // notified again. If the ids match, or nothing is cached, nothing is loaded.
        if (notification.lastMessageId == null) {
            lastMessage = null

        } else {
            val lastMessageId = lastMessage?.identity
            if (lastMessage != null && lastMessageId != null && lastMessageId != notification.lastMessageId) {
                coroutineScope.launch {
                    val message = loginSession.getMessage(notification.lastMessageId)
                    if (message != null) {
                        lastMessage = message
                        api.notifySpaceListenersSpaceUpdated(this@handleMessagesDeletedBatch)
                    }
                }
            }
        }
        // Runs even when deletedMessages is null, and before the asynchronous last-message load
        // finishes.
        loginSession.updateSpacesBadgeCounts(identity)
    }

    /**
     * Will try to retrieve the full messageData and if that fails it will handle the notification
     * with only its own info (which will not have the attachment info)
     */
    internal suspend fun fetchAndHandleFirebaseNotification(notification: MessageNotification) {
        // space is null both when no session exists and when the space cannot be fetched.
        val space = loginSession?.fetchSpaceFast(notification.spaceId)
        // Without the space, only new messages are shown, built from push data alone. Edit
        // notifications are dropped because there is nothing to update against.
        if (space == null) {
            // if you don't have space info then display the notification
            coroutineScope.launch {
                if (!notification.messageUpdate) {
                    handleFirebaseNotificationWithNoApiAccess(notification)
                }
            }
        } else {
            // if the space is known, update or fetch the full message
            coroutineScope.launch {
                // An edit only refreshes a notification that is already shown. It never raises a
                // new one.
                if (notification.messageUpdate) {
                    handleNotificationUpdate(notification, space)
                } else {
                    // When the full message cannot be loaded, the push payload is shown instead,
                    // without attachment or thumbnail details.
                    val messageData = loginSession?.getMessage(notification.msgId)
                    if (messageData == null) {
                        handleFirebaseNotificationWithNoApiAccess(notification)
                    } else {
                        // fromFirebase set to true lets the notification through even when user
                        // preferences or the space setting would block a live API message.
                        onMessage(messageData, true, notification)
                    }
                }
            }
        }
    }

    /**
     * Will only display the already shown notification with the updated message attachment data
     * or name
     */
    internal fun handleNotificationUpdate(notification: MessageNotification, space: Space) {
        // get existing notification and determine if it contains the messageid, if yes then
        // fetch message and update existing notification
        val existingNotification = notificationRaiser.getNotificationForTopic(space.identity) ?: return
        // Returns when the shown notification carries no messaging style or has no messages.
        val existingMessageList = NotificationCompat.MessagingStyle
            .extractMessagingStyleFromNotification(existingNotification)
            ?.messages ?: return

        // Continues only when the edited message is one of those in the shown notification.
        existingMessageList.firstOrNull { it.matchesMessageId(notification.msgId) } ?: return
        fetchMessageAndUpdateNotification(notification, space)
    }

    private fun fetchMessageAndUpdateNotification(notification: MessageNotification, space: Space) {
        coroutineScope.launch {
            val messageData = loginSession?.fetchMessage(notification.msgId)
            messageData?.updateNotification(notification, space)
        }
    }

    /**
     * Notification raised by firebase won't have any attachment info and no thumbnail information,
     * so over here query the application layer to get all those details from loganapi and create a
     * new notification
     */
    private fun MessageData.updateNotification(notification: MessageNotification, space: Space) {
        // Throws IllegalArgumentException for any other message type.
        require(this is NonMeetingMessageData)
        // Keeps the space's preview in step when the edited message is its last message.
        if (space.isLastMessageUpdate(notification.category, notification.msgId)) {
            space.lastMessage = this
            api.notifySpaceListenersSpaceUpdated(space)
        }

        // Category, title and created come from the push. Body, sender, body resources and parent
        // id come from the freshly loaded message.
        val updatedNotificationData = MessageNotification(
            category = notification.category,
            spaceId = notification.spaceId,
            body = getNotificationBody(context, this, contentBodyTextAsText),
            msgId = notification.msgId,
            title = notification.title,
            sender = sender,
            created = notification.created,
            bodyResource = bodyResources,
            parentMsgId = (this as? ChatMessageData)?.parentMsg?.identity
        )
        // Thumbnail and attachment summary are details the push payload lacks.
        val url = getThumbnailUrl()
        val attachmentBody = getNotificationBody(context, this, summarizeAttachments(resources))

        notificationRaiser.updateMessageInChatNotification(updatedNotificationData, url, attachmentBody)
    }

    /**
     * Raises a chat notification using only the info carried by the firebase notification.
     */
    internal suspend fun handleFirebaseNotificationWithNoApiAccess(notificationData: MessageNotification) {
        // The id is recorded before the self and meeting checks. As a result, a later API copy of
        // a skipped message is also dropped.
        if (messageHasBeenHandled(notificationData.msgId)) {
            log.debug("Ignoring already handled notification for messageId {}", notificationData.msgId)
            return
        }

        addToHandledMessagesList(notificationData.msgId)

        // Compared against the last-used own id. A self-sent push never raises a notification.
        val fromSelf = notificationData.senderIdMatches(currentUserManager.myIdLastUsed)
        val isMeetingCategory = notificationData.category == "meeting"

        if (fromSelf || isMeetingCategory) {
            log.debug("Ignoring firebase notification. fromSelf: {} isMeetingCategory: {}",
                fromSelf, isMeetingCategory)
            return
        }

        // space may be null here. raiseChatNotification then allows the notification and treats it
        // as not single-party.
        val space = loginSession?.spaceById(notificationData.spaceId)
        raiseChatNotification(notificationData, space)
    }


    /**
     * Live API path, with fromFirebase false, so user and topic notification settings apply.
     */
    override fun onMessage(message: MessageData) {
        coroutineScope.launch {
            onMessage(message, false, null)
        }
    }

    /**
     * Handles a received message. It can also be the message that was fetched for a firebase
     * notification.
     */
    internal suspend fun onMessage(
        message: MessageData,
        fromFirebase: Boolean,
        notification: MessageNotification? = null
    ) {
        // Only NonMeetingMessageData ids are ever recorded by handleMessage, so other message
        // types pass this check every time.
        if (messageHasBeenHandled(message.identity)) {
            log.debug("Ignoring already handled notification for messageId {}", message.identity)
            return
        }

        val space = loginSession?.fetchSpaceFast(message.topicId)
        handleMessage(message, space, fromFirebase, notification)
    }

    private suspend fun handleMessage(
        message: MessageData,
        space: Space?,
        isFirebaseMessage: Boolean,
        notification: MessageNotification?
    ) {
        // Other message types are neither marked as handled nor added to the space.
        if (message !is NonMeetingMessageData) return

        addToHandledMessagesList(message.identity)
        // The push category takes precedence over the message's own category.
        val category = notification?.category ?: message.category
        val isPostTaskUpdate = isPostTaskUpdate(category)
        val shouldShowNotification = shouldShowNotificationBasedOnUIState(
            message,
            space,
            isFirebaseMessage,
            isPostTaskUpdate
        )

        if (shouldShowNotification) {
            val topicId = message.topicId
            val body = getNotificationBody(context, message, message.contentBodyTextAsText)
            // In a direct space the sender's name is the title. Otherwise the space title is used,
            // with an empty string when the space or its title is missing.
            val title = when {
                space?.isDirect == true -> message.sender.displayName
                space != null -> space.title ?: ""
                else -> ""
            }
            val sender = message.sender
            // Prefers the push's created string, then the message's timestamp as text, then an
            // empty string.
            val created = notification?.created ?: (message.created?.toString() ?: "")
            val type = message.bodyResources
            val parent = (message as? ChatMessageData)?.parentMsg?.identity

            val notificationData = MessageNotification(
                category,
                topicId,
                body,
                message.identity,
                title,
                sender,
                created,
                type,
                parent
            )
            val url = message.getThumbnailUrl()
            val attachmentBody = getNotificationBody(context, message, message.summarizeAttachments(resources))

            raiseChatNotification(notificationData, space, url, attachmentBody)
        }

        // The message is added to the space whether or not a notification was shown.
        space?.addMessage(message)
    }

    /**
     * Raises a message notification if notifications are allowed for the space.
     */
    private fun raiseChatNotification(
        notificationData: MessageNotification,
        space: Space?,
        url: String? = null,
        attachmentBody: String? = null
    ) {
        // With a null space the notification is allowed and isSingleParty is passed as false.
        if (allowNotificationForSpace(space)) {
            notificationRaiser.raiseChatNotification(notificationData, space?.isSingleParty ?: false, url, attachmentBody)
        }
    }

    private fun allowNotificationForSpace(space: Space?): Boolean {
        // direct spaces only get notifications when the equinox package detector allows them
        return when {
            // Every space that is not direct, and a null space, is allowed.
            space?.isDirect == true -> equinoxPackageDetector.allowDirectSpaceNotifications
            else -> true
        }
    }

    private fun shouldShowNotificationBasedOnUIState(
        message: MessageData,
        space: Space?,
        fromFirebase: Boolean,
        isPostTaskUpdate: Boolean
    ): Boolean {
        // Returns true when the message must not notify. The topic setting can be overridden in
        // two cases: a push message, or a mention of me that is not from me, when the user is not
        // anonymous and the space is not a guest space. For example, take an API message in a
        // space with notifications off that mentions me, from someone else, for a signed-in user
        // in a non-guest space: canShowNotificationsForTopic becomes true. The global preference
        // is overridden only by fromFirebase.
        fun shouldIgnoreNotification(): Boolean {
            // Ignore notifications of our own messages, meetings, post task updates or when
            // notifications are disabled
            val myId = currentUserManager.myIdLastUsed
            val isFromMe = myId != null && message is NonMeetingMessageData && message.isFromMe(myId)
            val containsMention = myId != null && message is NonMeetingMessageData && message.mentionsMe(myId)
            val showMentionedNotification = containsMention && !isAnonymousUser() && space?.isGuest != true
            val canShowNotifications = userPreferencesRepository.canShowNotifications() || fromFirebase
            val canShowNotificationsForTopic = when (space?.canShowNotifications) {
                true -> true
                else -> when {
                    fromFirebase -> true
                    showMentionedNotification && !isFromMe -> true
                    else -> false
                }
            }
            val isMeetingCategory = message.category == "meeting"

            // All listed cases ignore. The order only decides which check answers first, and the
            // log line appears only when ignoring.
            return when {
                isFromMe -> true
                !canShowNotifications -> true
                !canShowNotificationsForTopic -> true
                isMeetingCategory -> true
                isPostTaskUpdate -> true
                else -> false
            }.also { ignoreNotification ->
                if (ignoreNotification) {
                    log.debug(
                        "Ignoring notification: fromSelf: {} canShowNotifications: {} canShowNotificationsForTopic: {} isMeetingCategory: {} isPostUpdate: {}",
                        isFromMe,
                        canShowNotifications,
                        canShowNotificationsForTopic,
                        isMeetingCategory,
                        isPostTaskUpdate
                    )
                }
            }
        }

        if (shouldIgnoreNotification()) return false

        // Ask the activity currently in foreground if it wants us to show the notification
        activityLifecycleTracker.resumedActivity?.let {
            if (it is ForegroundNotificationHandler) {
                val shouldShowNotification = it.shouldShowNotification(message)
                log.debug("Activity: {}, shouldShowNotification: {}", it.localClassName, shouldShowNotification)
                return shouldShowNotification
            }
        }

        // We have no reason not to show the notification
        return true
    }

    /**
     * Keeps at most ten ids. For example, after an eleventh id is added the list holds the ids
     * from the second to the eleventh, so the oldest falls out of the duplicate check.
     */
    private suspend fun addToHandledMessagesList(messageId: String) {
        handledMessagesList.add(messageId)
        if (handledMessagesList.size > 10) {
            val lastTen = handledMessagesList.takeLast(10)
            handledMessagesList.clear()
            handledMessagesList.addAll(lastTen)
        }
    }

    /**
     * A linear search over at most ten entries.
     */
    private fun messageHasBeenHandled(messageId: String) = handledMessagesList.contains(messageId)
}
