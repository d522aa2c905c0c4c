/*
 * Room access to the outgoing-message queue. Queries return SendMessageEntity, which joins each
 * SendMessageContent row with its child rows, and write methods insert, re-status or delete those
 * rows. Reads come back oldest first by created, so callers get messages in the order they were
 * created. Deleting a content row also removes its mention and new-attachment rows through their
 * cascading foreign keys.
 */
package com.jaltatia.spaces.db.space

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.api.OutgoingMessageStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface SendMessageDao {
    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE category = 'Chat' ORDER BY created ASC")
    fun getAllUnsentMessagesFlow(): Flow<List<SendMessageEntity>>

    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE topicId = :topicId ORDER BY created ASC")
    fun getUnsentMessagesFlow(topicId: String): Flow<List<SendMessageEntity>>

    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE topicId = :topicId ORDER BY created ASC")
    suspend fun getUnsentMessages(topicId: String): List<SendMessageEntity>

    /**
     * states is expanded into the IN list. An empty list matches no rows and returns an empty
     * result.
     */
    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE topicId = :topicId AND outgoingStatus IN (:states) ORDER BY created ASC")
    suspend fun getUnsentMessagesWithState(
            topicId: String,
            states: List<OutgoingMessageStatus>
    ): List<SendMessageEntity>

    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE category = 'Chat' AND outgoingStatus IN (:states) ORDER BY created ASC")
    suspend fun getAllUnsentMessagesWithState(
            states: List<OutgoingMessageStatus>
    ): List<SendMessageEntity>

    /**
     * Writes the content row and all four child lists in one transaction. REPLACE overwrites any
     * row whose key already exists instead of failing.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
            messageContent: SendMessageContentEntity,
            existingAttachments: List<SendMessageAttachmentEntity>,
            newAttachments: List<SendMessageNewAttachmentEntity>,
            mentions: List<SendMessageMentionEntity>,
            assignees: List<SendMessageAssigneeEntity>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOutgoingMessageAttachments(
            existingAttachments: List<SendMessageAttachmentEntity>
    )

    @Transaction
    @Query("SELECT * FROM SendMessageContent WHERE messageId = :messageId")
    suspend fun getMessage(messageId: String): SendMessageEntity?

    @Query("DELETE FROM SendMessageContent WHERE messageId = :messageId")
    fun deleteByMessageId(messageId: String)

    @Query("DELETE FROM SendMessageContent WHERE messageId in (:messageIds)")
    fun deleteByMessageIds(messageIds: List<String>)

    @Query("DELETE FROM SendMessageContent WHERE topicId = :topicId")
    fun deleteByTopicId(topicId: String)

    @Query("UPDATE SendMessageContent SET outgoingStatus = :status WHERE messageId = :messageId")
    fun updateStatusByMessageId(messageId: String, status: OutgoingMessageStatus)

    /**
     * Matches on the full new-attachment primary key, so at most one row changes, and uploadSize
     * is stored exactly as passed.
     */
    @Query("UPDATE SendMessageNewAttachment SET outgoingStatus = :status, uploadSize = :uploadSize WHERE messageId = :messageId AND fileId = :fileId")
    fun updateAttachmentStatus(messageId: String, fileId: String, status: OutgoingAttachmentStatus, uploadSize: Long)

    /**
     * Works like updateAttachmentStatus, but the status is fixed to SENDING.
     */
    @Query("UPDATE SendMessageNewAttachment SET outgoingStatus = 'SENDING', uploadSize = :uploadSize WHERE messageId = :messageId AND fileId = :fileId")
    fun updateAttachmentProgress(messageId: String, fileId: String, uploadSize: Long)

    /**
     * Clears only the new-attachment rows. The content row and its other child rows stay.
     */
    @Query("DELETE FROM SendMessageNewAttachment WHERE messageId = :messageId")
    fun deleteNewAttachmentsByMessageId(messageId: String)
}
