/*
 * Drives one outgoing message through the queue on a single database instance: insert it with an
 * attachment and a mention, read it back as queued, mark it sending and its attachment uploaded,
 * then delete it. Each step is checked through the same database's getters, so the calls must run
 * in this order. The database is closed at the end. The whole test runs on Dispatchers.IO under
 * runBlocking.
 */
package com.jaltatia.spaces.db

import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import com.jaltatia.spaces.db.space.SendMessageMentionEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.db.space.buildSpacesDatabase
import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.api.OutgoingMessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.OffsetDateTime

/** The outgoing message queue (SpacesDatabase, hand-written Room _Impl): queued, sending, uploaded, sent. */
@RunWith(RobolectricTestRunner::class)
class SendMessageQueueTest {

    @Test
    fun queuedMessageKeepsItsPartsUntilSent() = runBlocking(Dispatchers.IO) {
        val database = RuntimeEnvironment.getApplication().buildSpacesDatabase()
        // Arguments are the message, its new attachments, its mentions and an empty fourth list.
        // The attachment and the mention both carry "m1", the message's id, as their second field,
        // and the attachment starts with an upload size of 0.
        database.insertOutgoingMessageEntity(
            SendMessageContentEntity("m1", "space-1", "chat", OffsetDateTime.now(), bodyText = "hello"),
            listOf(SendMessageNewAttachmentEntity("f1", "m1", "file:///notes.txt", "notes.txt", FileType.DOCUMENT, 10, uploadSize = 0)),
            listOf(SendMessageMentionEntity("u1", "m1", "user", "@Ann")),
            emptyList()
        )
        // single() fails unless exactly one message in "space-1" has a status in the given array.
        val queued = database.getUnsentMessagesWithState("space-1", arrayOf(OutgoingMessageStatus.QUEUED)).single()
        assertEquals("hello", queued.messageContent.bodyText)
        assertEquals(listOf("@Ann"), queued.mentions.map { it.title })

        database.updateOutgoingMessageStatus("m1", OutgoingMessageStatus.SENDING)
        database.updateOutgoingMessageAttachmentStatus("m1", "f1", OutgoingAttachmentStatus.SUCCESS, 10)
        // Once marked SENDING, the message drops out of the QUEUED query but is still stored, as
        // the lookup by id below shows.
        assertEquals(emptyList<Any>(), database.getUnsentMessagesWithState("space-1", arrayOf(OutgoingMessageStatus.QUEUED)))
        val sending = database.getOutgoingMessageEntity("m1")!!
        assertEquals(OutgoingMessageStatus.SENDING, sending.messageContent.outgoingStatus)
        // Status and upload size change in one call: the size goes from 0 to 10, the size given at
        // insert.
        assertEquals(OutgoingAttachmentStatus.SUCCESS to 10L, sending.newAttachments.single().let { it.outgoingStatus to it.uploadSize })

        database.deleteOutgoingMessage("m1")
        // After deletion, the lookup by id returns null instead of throwing.
        assertNull(database.getOutgoingMessageEntity("m1"))
        database.close()
    }
}
