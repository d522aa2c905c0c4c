/*
 * Schedules and runs a WorkManager job that delivers one stored outgoing message to a space. A
 * request carries the message id, space id, space title and auxiliary flag. doWork waits for
 * connectivity and a login session, then handleWork uploads attachments, sends or edits the
 * message, deletes its row and enqueues the next QUEUED message of the same space, so a space's
 * messages go out one after another. A failure marks every QUEUED or SENDING message of that space
 * as failed and alerts the user.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy

import com.jaltatia.spaces.model.LoginType
import android.content.Context
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.R
import com.jaltatia.spaces.base.NoNetworkException
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.zang.spaces.api.OutgoingMessageStatus
import javax.inject.Named
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Id of the notification attached to the ForegroundInfo this worker returns.
 */
const val MESSAGE_WORKER_NOTIFICATION_ID = 10
/**
 * 30,000 ms. It bounds the initial network wait, the login wait and each offline retry wait in the
 * senders.
 */
const val NETWORK_RECOVERY_WINDOW_MS = 30 * 1000L

/**
 * Maps the login type to the auxiliary flag: LoginType.AUXILIARY gives true and every other type
 * gives false.
 */
fun createSendMessageWorkRequest(messageId: String, spaceId: String, spaceTitle: String, spaceLoginType: LoginType):
        OneTimeWorkRequest {
    return createSendMessageWorkRequest(messageId, spaceId, spaceTitle, spaceLoginType == LoginType.AUXILIARY)
}

fun createSendMessageWorkRequest(messageId: String, spaceId: String, spaceTitle: String, auxiliary: Boolean):
        OneTimeWorkRequest {
    // These keys must match the companion constants the worker reads. A missing messageId, spaceId
    // or spaceTitle makes the worker's lazy getters throw.
    val data = Data.Builder()
            .putString("messageId", messageId)
            .putString("spaceId", spaceId)
            .putBoolean("auxiliary", auxiliary)
            .putString("spaceTitle", spaceTitle)
            .build()

    // We will wait for network connection in the worker itself therefore we need to run it even if there is no network at scheduling
    return OneTimeWorkRequestBuilder<SendMessageWorker>()
            .addTag(messageId)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(data)
            .build()
}

/**
 * The sender and uploader are passed in per worker through the assisted Factory; the other
 * dependencies are injected.
 */
class SendMessageWorker @AssistedInject constructor(
        @Assisted private val context: Context,
        @Assisted private val parameters: WorkerParameters,
        @Assisted private val messageSender: MessageSender,
        @Assisted private val attachmentsUploader: AttachmentsUploader,
        private val currentUserManager: CurrentUserManager,
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val notificationRaiser: NotificationRaiser,
        private val applicationLifecycleObserver: ApplicationLifecycleObserver,
        private val workManager: WorkManager,
        @Named("Main") private val mainThreadDispatcher: CoroutineDispatcher
) : CoroutineWorker(context, parameters) {

    /**
     * Progress payloads under the Progress key: 0 when handleWork starts and 100 at the end of
     * both the success and the failure paths.
     */
    private val firstUpdate = workDataOf(PROGRESS to 0)

    private val lastUpdate = workDataOf(PROGRESS to 100)

    /**
     * The !! throws if the key is absent; an empty string passes here and doWork rejects it.
     */
    private val messageId by lazy { parameters.inputData.getString(MESSAGE_ID)!! }

    private val spaceId by lazy { parameters.inputData.getString(SPACE_ID)!! }

    /**
     * A missing value defaults to false, which selects the primary login session.
     */
    private val auxiliary by lazy { parameters.inputData.getBoolean(AUXILIARY, false) }

    private val spaceTitle by lazy {parameters.inputData. getString(SPACE_TITLE)!! }

    /**
     * Looked up through currentUserManager on each access instead of being stored.
     */
    private val spacesDatabase: SpacesDatabase
        get() = currentUserManager.spacesDatabase

    @AssistedFactory
    interface Factory {
        fun create(appContext: Context,
                   params: WorkerParameters,
                   attachmentsUploader: AttachmentsUploader,
                   messageSender: MessageSender): SendMessageWorker
    }

    /**
     * WorkManager asks for this when it runs the expedited request as a foreground service; the
     * notification uses the channel id "Message Sending".
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(MESSAGE_WORKER_NOTIFICATION_ID,
                NotificationCompat.Builder(context, "Message Sending")
                        .setSmallIcon(R.drawable.ic_notif_spaces_filled_white_24dp)
                        .setContentText(context.getString(R.string.sending_message_notification))
                        .build())
    }

    override suspend fun doWork(): Result {
        // Empty ids throw instead of returning failure(), so failure() never runs with an empty
        // spaceId.
        if (messageId.isEmpty()) {
            throw IllegalArgumentException("Workload to send message had empty messageId")
        }
        if (spaceId.isEmpty()) {
            throw IllegalArgumentException("Workload to send message had empty topicId")
        }

        try {
            // A NoNetworkException after the 30-second wait goes to failure(), which fails every
            // pending message of the space.
            networkStatusMonitor.awaitNetworkConnection(NETWORK_RECOVERY_WINDOW_MS)
        } catch (e: NoNetworkException) {
            return failure()
        }

        // Without a session, register a one-shot affiliate before calling loginIfPossible so a
        // session that starts during the call still completes the deferred. The await is bounded
        // by NETWORK_RECOVERY_WINDOW_MS; if no session starts by then, the send fails.
        if (currentUserManager.loginSession == null) {
            val loginSessionDeferred = CompletableDeferred<LoginSession>()
            val affiliate = object : LoginSessionAffiliate {
                override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
                    // The callback removes itself before completing, so it acts only on the first
                    // session start.
                    currentUserManager.removeLoginSessionAffiliate(this)
                    loginSessionDeferred.complete(loginSession)
                }
            }
            currentUserManager.addLoginSessionAffiliate(affiliate)
            val loginSession = try {
                currentUserManager.loginIfPossible()
                withTimeoutOrNull(NETWORK_RECOVERY_WINDOW_MS) { loginSessionDeferred.await() }
            } finally {
                // If the deferred is completed, the affiliate already removed itself. On a timeout
                // or an exception it is removed here so it does not outlive the worker.
                if (!loginSessionDeferred.isCompleted) {
                    currentUserManager.removeLoginSessionAffiliate(affiliate)
                }
            }
            if (loginSession == null) {
                return failure()
            }
        }

        return handleWork()
    }

    private suspend fun handleWork(): Result {
        setProgress(firstUpdate)
        // The !! throws if the session that matches the auxiliary flag is absent, for example when
        // only the other kind has started.
        val loginSession = currentUserManager.getLoginSession(auxiliary)!!

        val space = loginSession.spaceById(spaceId) ?: return failure()

        // Attachments are uploaded before the entity is read. Only a result equal to
        // Result.failure() stops the send.
        if (attachmentsUploader.uploadAttachments(space, messageId) == Result.failure()) {
            return failure()
        }

        // The value is null when the row for messageId no longer exists, and that case also fails.
        val sendMessageEntity = getMessageEntity()
                ?: return failure()

        // isNew sends the message through sendMessage; an existing message goes through
        // updateMessage.
        val result = when {
            sendMessageEntity.messageContent.isNew -> messageSender.sendMessage(sendMessageEntity, space)
            else -> messageSender.updateMessage(sendMessageEntity, space)
        } ?: return failure()

        if (result == Result.failure()) {
            return failure()
        }

        // The row is deleted only after a non-failure result, so a failed message keeps its row
        // with a failed status.
        spacesDatabase.deleteOutgoingMessage(messageId)

        // Enqueues at most one follow-up worker for this space, so each success hands off to the
        // next queued message.
        queueNextMessage()

        setProgress(lastUpdate)
        return result
    }

    /**
     * Fails all of the space's pending messages, not only this one. queueNextMessage runs only
     * after a success, so messages queued behind this one would otherwise never be scheduled.
     */
    private suspend fun failure(): Result {
        markAllTopicMessagesAsFailed()
        raiseFailedNotificationOrToast()
        setProgress(lastUpdate)
        return Result.failure()
    }

    private suspend fun raiseFailedNotificationOrToast() {
        // Runs on the main dispatcher because a Toast needs a thread with a Looper. While the app
        // is in the background, a notification is raised instead of the toast.
        withContext(mainThreadDispatcher) {
            if (applicationLifecycleObserver.isApplicationOnBackground) {
                notificationRaiser.raiseFailedMessageNotificationForTopic(spaceTitle, spaceId, auxiliary)
            } else {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.failed_message_notification, spaceTitle), Toast.LENGTH_LONG).show()
            }
        }
    }

    private suspend fun getMessageEntity() = spacesDatabase.getOutgoingMessageEntity(messageId)

    private suspend fun queueNextMessage() {
        // An empty result enqueues nothing, which ends the chain for this space.
        spacesDatabase.getUnsentMessagesWithState(spaceId, arrayOf(OutgoingMessageStatus.QUEUED))
                .firstOrNull()
                ?.let { unsent ->
                    workManager.enqueue(
                            createSendMessageWorkRequest(unsent.messageContent.messageId, spaceId, spaceTitle, auxiliary)
                    )
                }
    }

    private suspend fun markAllTopicMessagesAsFailed() {
        // New messages get FAILED_TO_SEND and edits get FAILED_TO_EDIT.
        spacesDatabase.getUnsentMessagesWithState(spaceId, arrayOf(OutgoingMessageStatus.QUEUED, OutgoingMessageStatus.SENDING)).forEach { unsent ->
            val status = when {
                unsent.messageContent.isNew -> OutgoingMessageStatus.FAILED_TO_SEND
                else -> OutgoingMessageStatus.FAILED_TO_EDIT
            }
            spacesDatabase.updateOutgoingMessageStatus(unsent.messageContent.messageId, status)
        }
    }

    companion object {
        /**
         * Input-data keys, matching the literals written in createSendMessageWorkRequest.
         */
        const val MESSAGE_ID = "messageId"
        const val SPACE_ID = "spaceId"
        const val AUXILIARY = "auxiliary"
        const val PROGRESS = "Progress"
        const val SPACE_TITLE = "spaceTitle"
    }
}
