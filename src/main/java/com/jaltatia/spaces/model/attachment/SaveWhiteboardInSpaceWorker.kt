/*
 * Saves the current conference's whiteboard to a local file and posts it to that conference's
 * space as a chat message. After the require check, the file becomes the single image attachment
 * of an outgoing message stored in the spaces database. A send-message work request for the same
 * message id is then enqueued to do the actual sending.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context

import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.jaltatia.android.spaces.utilities.ExceptionLoggingCoroutineWorker
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import com.jaltatia.spaces.db.space.asNewAttachmentEntity
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.getTitleString
import com.jaltatia.spaces.worker.sendmessageworker.createSendMessageWorkRequest

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.OffsetDateTime

import java.util.UUID

class SaveWhiteboardInSpaceWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val workerParameters: WorkerParameters,
    private val conferenceManager: ConferenceManager,
    private val currentUserManager: CurrentUserManager,
    private val workManager: WorkManager
) : ExceptionLoggingCoroutineWorker(context, workerParameters) {
    /**
     * Dagger supplies the other constructor dependencies, so callers pass only the context and the
     * worker parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            appContext: Context,
            params: WorkerParameters,
        ): SaveWhiteboardInSpaceWorker
    }

    override val log: Logger = LoggerFactory.getLogger(objectIdentity)

    override suspend fun performWork(): Result {
        val conference = conferenceManager.conference
        // getString returns null when the input data lacks KEY_SPACE_ID.
        val spaceId = workerParameters.inputData.getString(KEY_SPACE_ID)
        // Only the space of the current conference can receive its whiteboard
        require(conference != null && conference.spaceId == spaceId)

        val file = conference.saveWhiteboardToLocalStorage(context)
        // One random id links the message row, its attachment and the send request.
        val localMessageId = UUID.randomUUID().toString()
        val spacesDatabase = currentUserManager.spacesDatabase
        // The row must be stored before the request below is enqueued, because that request
        // carries the message id rather than the message content.
        spacesDatabase.insertOutgoingMessageEntity(
            SendMessageContentEntity(
                messageId = localMessageId,
                topicId = conference.spaceId,
                category = "chat",
                created = OffsetDateTime.now()
            ),
            listOf(file.asNewAttachmentEntity(localMessageId, FileType.IMAGE)),
            emptyList(),
            emptyList()
        )
        val space = conference.space
        workManager.enqueue(
            createSendMessageWorkRequest(
                messageId = localMessageId,
                spaceId = space.identity,
                spaceTitle = space.getTitleString(context.resources, currentUserManager.userIdentity).orEmpty(),
                spaceLoginType = space.loginType
            )
        )
        // Success means the message is queued, not yet sent.
        return Result.success()
    }

    companion object {
        const val KEY_SPACE_ID = "KEY_SPACE_ID"
    }
}
