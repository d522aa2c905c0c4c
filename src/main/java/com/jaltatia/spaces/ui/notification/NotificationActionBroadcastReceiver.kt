/*
 * Handles taps on message notification actions without opening the app: quick reply and mark as
 * read. onReceive runs handleNotificationAction on a background coroutine. When no user is logged
 * in, it instead registers a one-shot login listener that runs it once a session starts, and then
 * triggers a login. handleNotificationAction resolves the space from the intent's SPACE_ID,
 * dispatches on the intent action and clears that space's notifications. A reply is stored as a
 * queued outgoing message, handed to WorkManager for sending when nothing else is pending, and
 * echoed in a fresh chat notification.
 */
package com.jaltatia.spaces.ui.notification

import android.content.Intent
import androidx.core.app.RemoteInput
import android.content.Context
import androidx.work.WorkManager
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.isWorkScheduled
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.model.external.EquinoxPackageDetector
import com.jaltatia.spaces.model.notification.MessageNotification
import com.jaltatia.spaces.ui.getTitleString
import com.jaltatia.spaces.ui.showToastSuspend
import com.jaltatia.spaces.worker.sendmessageworker.createSendMessageWorkRequest
import dagger.android.DaggerBroadcastReceiver
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.OutgoingMessageStatus
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.OffsetDateTime

private const val CANCEL_NOTIFICATION_DELAY_MILLIS = 1_800L

internal val Intent.spaceId: String?
    get() = getStringExtra("SPACE_ID")

/**
 * A missing name yields an empty string instead of null.
 */
internal val Intent.spaceName: String
    get() = getStringExtra("SPACE_NAME") ?: ""

// Text typed into the quick-reply action of a notification, if any.
internal val Intent.replyBody: String?
    get() = RemoteInput.getResultsFromIntent(this)
        ?.getCharSequence("key_quick_reply")
        ?.toString()

/**
 * A [BroadcastReceiver] that receives actions from notification actions and handles them
 * outside of the main UI (eg. from the shade)
 */
class NotificationActionBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    protected lateinit var api: LoganAPI
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    @Inject
    protected lateinit var equinoxPackageDetector: EquinoxPackageDetector
    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser
    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor
    @Inject
    protected lateinit var workManager: WorkManager

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    // The scope lives as long as this receiver object, and its work runs on the Default
    // dispatcher, off the main thread that onReceive is called on.
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    override fun onReceive(context: Context, intent: Intent) {
        // DaggerBroadcastReceiver injects the lateinit fields in super.onReceive, so it must run
        // before any of them are read.
        super.onReceive(context, intent)
        val loginSession = currentUserManager.loginSession
        if (loginSession == null) {
            log.debug("Received notification action but there is no login session. Trying to login…")
            // The listener handles the action only on the first session start and then unregisters
            // itself; it is registered before loginIfPossible so a session started by that call is
            // not missed.
            currentUserManager.addLoginSessionAffiliate(object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    handleNotificationAction(context, intent)
                    currentUserManager.removeLoginSessionAffiliate(this)
                }
            })
            currentUserManager.loginIfPossible()
        } else {
            coroutineScope.launch {
                handleNotificationAction(context, intent)
            }

        }
    }

    // Each guard returns early without cancelling notifications; otherwise the space's
    // notifications are cancelled after the action finishes, even for an unknown action.
    internal suspend fun handleNotificationAction(context: Context, intent: Intent) {
        val spaceId = intent.spaceId
        if (spaceId == null) {
            log.error("Received notification action without a space ID")
            return
        }

        // The session is looked up again rather than passed in, so both entry paths from onReceive
        // share these checks.
        val loginSession = currentUserManager.loginSession
        if (loginSession == null) {
            log.error("Unable to find space {} from received notification action", spaceId)
            return
        }
        val space = loginSession.fetchSpaceFast(spaceId)
        if (space == null) {
            log.error("Unable to find space {} from received notification action", spaceId)
            return
        }
        when (intent.action) {
            "com.jaltatia.spaces.intents.NOTIFICATION_SEND_MESSAGE" -> {
                val replyBody = intent.replyBody
                // A send action without typed text is dropped, and the notifications stay.
                if (replyBody == null) {
                    log.error("Received Send Reply broadcast without reply body")
                    return
                }
                handleSendReplyBroadcast(context, space, replyBody, intent)
            }
            "com.jaltatia.spaces.intents.NOTIFICATION_MARK_AS_READ" -> handleMarkAsReadBroadcast(context, space)
            else -> { /* Do Nothing */
            }
        }
        notificationRaiser.cancelNotificationsForSpace(spaceId)
    }

    /**
     * Sends the quick reply message.
     */
    private suspend fun handleSendReplyBroadcast(
        context: Context,
        space: Space,
        replyBody: String,
        intent: Intent
    ) {
        log.debug("Received Send Reply broadcast for {}", space.identity)
        // The read call is made before the length check, so it happens even when the reply is
        // rejected.
        api.markSpaceAsRead(space)
        val maxChatInputLength = context.resources.getInteger(R.integer.chat_input_max_length)
        // A reply one character over the chat_input_max_length resource is not sent; a toast shows
        // the limit instead.
        if (replyBody.length > maxChatInputLength) {
            log.error("Received Send Reply broadcast with reply body too long: {} chars", replyBody.length)
            val spaceName = context.getString(R.string.text_length_restricted, maxChatInputLength)
            context.showToastSuspend(spaceName)
        } else {
            enqueueOutgoingMessage(context, space, replyBody)
            // The echo notification needs the current user's info; without it the message is still
            // queued.
            currentUserManager.userInfo?.let {
                raiseChatNotification(intent, it, space, replyBody)
            }
            // The 1800 ms pause keeps the reply notification visible for that long before
            // handleNotificationAction cancels the space's notifications.
            delay(1800)
        }
    }

    // Inserts the reply as a QUEUED message and starts a send worker only when the space had no
    // QUEUED or SENDING message beforehand and no work is scheduled under the new message id.
    private suspend fun enqueueOutgoingMessage(context: Context, space: Space, messageBody: String) {
        val spacesDatabase = currentUserManager.spacesDatabase
        val sendingMessageStatuses = arrayOf(OutgoingMessageStatus.QUEUED, OutgoingMessageStatus.SENDING)
        // The pending messages are read before the insert so the new row is not counted; with one
        // message already QUEUED, the new row is stored but no extra work request is made.
        val queuedMessages = spacesDatabase.getUnsentMessagesWithState(space.identity, sendingMessageStatuses)
        val messageContentEntity = SendMessageContentEntity(
            UUID.randomUUID().toString(),
            space.identity,
            "chat",
            OffsetDateTime.now(),
            messageBody,
            null,
            null,
            null,
            null,
            OutgoingMessageStatus.QUEUED,
            true,
            0
        )
        spacesDatabase.insertOutgoingMessageEntity(
            messageContentEntity,
            emptyList(),
            emptyList(),
            emptyList()
        )
        if (queuedMessages.isEmpty() && !workManager.isWorkScheduled(messageContentEntity.messageId)) {
            val workRequest = createSendMessageWorkRequest(
                messageContentEntity.messageId,
                space.identity,
                space.getTitleString(context.resources, currentUserManager.userIdentity),
                space.loginType
            )
            workManager.enqueue(workRequest)
        }
    }

    /**
     * Raises a chat notification for the space showing the reply that was just sent.
     */
    private fun raiseChatNotification(
        intent: Intent,
        user: LoganUserInfo,
        space: Space,
        replyBody: String
    ) {
        // Direct spaces may suppress this echo; the title comes from the intent's SPACE_NAME,
        // which is empty when absent.
        if (allowNotificationForSpace(space)) {
            val notification = MessageNotification(
                "chat",
                space.identity,
                replyBody,
                "MSG_ID_PLACEHOLDER",
                intent.spaceName,
                user
            )
            notificationRaiser.raiseChatNotification(notification, space.isSingleParty)
        }
    }

    /**
     * Checks that the current space allows notifications. If not, it does not show a notification.
     *
     * Direct spaces follow the Equinox package setting; any other space is always notified.
     *
     * @param space The space to check.
     *
     * @return True when notifications are allowed for the provided space.
     */
    private fun allowNotificationForSpace(space: Space): Boolean {
        return if (space.isDirect) {
            equinoxPackageDetector.allowDirectSpaceNotifications
        } else {
            true
        }
    }

    private suspend fun handleMarkAsReadBroadcast(context: Context, space: Space) {
        log.debug("Received Mark as read broadcast for {}", space.identity)

        // When offline, nothing is marked read or cancelled here and a network error toast is
        // shown, but handleNotificationAction still cancels the space's notifications afterwards.
        if (networkStatusMonitor.networkAvailable) {
            api.markSpaceAsRead(space)
            notificationRaiser.cancelNotificationsForSpace(space.identity)
        } else {
            log.error("Received notification action but there is no network access")
            context.showToastSuspend(R.string.network_error)
        }
    }

}
