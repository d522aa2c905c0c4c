/*
 * Keeps a local Room store of outgoing messages and their attachments, mentions and assignees
 * while they wait to be sent, and exposes it through methods that each hand off to sendMessageDao.
 * New messages and edits both end in the same five-list sendMessageDao.insert call; edits first
 * turn an already posted message into rows keyed by its identity. The remaining methods read
 * unsent messages by topic or state, delete them, and record send status and per-file upload
 * progress as work goes on.
 */
package com.jaltatia.spaces.db.space

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.jaltatia.spaces.api.AttachmentToUpload
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.db.Converters

import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.api.OutgoingMessageStatus

/**
 * The version must match the end of the migration chain registered in buildSpacesDatabase
 * (1→2→3→4), or opening an older on-disk database has no upgrade path; exportSchema is off, so no
 * schema JSON is written at build time.
 */
@Database(
    entities = [SendMessageContentEntity::class, SendMessageAttachmentEntity::class, SendMessageNewAttachmentEntity::class,
        SendMessageMentionEntity::class, SendMessageAssigneeEntity::class],
    version = 4,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class SpacesDatabase : RoomDatabase() {

    /**
     * Room generates the implementation of this DAO, and every method below calls it.
     */
    abstract val sendMessageDao: SendMessageDao

    /**
     * Special case insert message to database, which insert all needed data for message into database
     */
    suspend fun insertOutgoingMessageEntity(
        message: SendMessageContentEntity,
        attachmentEntities: List<SendMessageNewAttachmentEntity>,
        mentions: List<SendMessageMentionEntity>,
        assignees: List<SendMessageAssigneeEntity>
    ) {
        // A freshly composed message has no files already on the server, so the
        // existing-attachment list is empty and every file goes in only as a new attachment
        // waiting to upload.
        val attachments = emptyList<SendMessageAttachmentEntity>()
        sendMessageDao.insert(message, attachments, attachmentEntities, mentions, assignees)
    }

    /**
     * Queues an edit of a message that was already posted; the stored body is newBody, not the
     * message's current text.
     */
    suspend fun insertOutgoingMessageEntityForEdit(
        message: NonMeetingMessageData,
        newAttachments: List<AttachmentToUpload>?,
        newBody: String
    ) {
        // Every child row uses message.identity as its message id, so it links to the content row
        // written in the same insert; null source lists become empty lists rather than nulls.
        val oldAttachments =
            message.content.attachments?.map { it.asSendMessageAttachmentEntity(message.identity) }
                .orEmpty()
        val newAttachmentsItems = newAttachments?.map { it.asNewAttachmentEntity(message.identity) }
            .orEmpty()
        // Only task messages carry assignees; any other message type gets an empty list.
        val assignees = if (message is TaskMessageData) {
            message.content.assignees?.map {
                SendMessageAssigneeEntity(it.id, message.identity)
            }.orEmpty()
        } else emptyList()
        val mentions = message.content.mentions?.map {
            SendMessageMentionEntity(it.id, message.identity, it.type, it.title)
        }.orEmpty()

        // asSendMessageEntity sets the outgoing status to QUEUED, so the edited message joins the
        // unsent queue like a new one.
        sendMessageDao.insert(
            messageContent = message.asSendMessageEntity(newBody),
            existingAttachments = oldAttachments,
            newAttachments = newAttachmentsItems,
            mentions = mentions,
            assignees = assignees
        )
    }

    suspend fun getOutgoingMessageEntity(messageId: String) =
        sendMessageDao.getMessage(messageId = messageId)

    suspend fun addOutgoingMessageAttachments(attachmentEntities: List<SendMessageAttachmentEntity>) =
        sendMessageDao.addOutgoingMessageAttachments(attachmentEntities)

    suspend fun deleteNewAttachmentsByMessageId(messageId: String) =
        sendMessageDao.deleteNewAttachmentsByMessageId(messageId = messageId)

    fun getUnsentMessagesFlow(topicId: String) =
        sendMessageDao.getUnsentMessagesFlow(topicId = topicId)

    suspend fun getUnsentMessages(topicId: String) =
        sendMessageDao.getUnsentMessages(topicId = topicId)

    /**
     * The status array is turned into a list because that is the parameter type the DAO query
     * takes.
     */
    suspend fun getUnsentMessagesWithState(topicId: String, states: Array<OutgoingMessageStatus>) =
        sendMessageDao.getUnsentMessagesWithState(
            topicId = topicId,
            states = states.asList()
        )

    suspend fun getAllUnsentMessagesWithState(states: Array<OutgoingMessageStatus>) =
        sendMessageDao.getAllUnsentMessagesWithState(states = states.asList())

    fun getAllUnsentMessagesFlow() = sendMessageDao.getAllUnsentMessagesFlow()

    /**
     * Unlike the reads and inserts above, the delete and update methods are plain functions and
     * run synchronously on the caller's thread.
     */
    fun deleteOutgoingMessage(messageId: String) =
        sendMessageDao.deleteByMessageId(messageId = messageId)

    fun deleteOutgoingMessagesById(messageIds: List<String>) =
        sendMessageDao.deleteByMessageIds(messageIds = messageIds)

    fun deleteOutgoingMessagesForTopic(topicId: String) =
        sendMessageDao.deleteByTopicId(topicId = topicId)

    fun updateOutgoingMessageStatus(messageId: String, status: OutgoingMessageStatus) =
        sendMessageDao.updateStatusByMessageId(
            messageId = messageId,
            status = status
        )

    /**
     * Sets an attachment's status and its uploaded byte count in one call, for example on
     * completion or failure.
     */
    fun updateOutgoingMessageAttachmentStatus(
        messageId: String,
        fileId: String,
        status: OutgoingAttachmentStatus,
        uploadSize: Long
    ) = sendMessageDao.updateAttachmentStatus(
        messageId = messageId,
        fileId = fileId,
        status = status,
        uploadSize = uploadSize
    )

    /**
     * Progress is written to the same uploadSize field that the status update sets, so the later
     * of the two calls wins.
     */
    fun updateOutgoingMessageAttachmentProgress(
        messageId: String,
        fileId: String,
        progress: Long
    ) = sendMessageDao.updateAttachmentProgress(
        messageId = messageId,
        fileId = fileId,
        uploadSize = progress
    )
}
