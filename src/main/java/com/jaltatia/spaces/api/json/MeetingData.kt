/*
 * Holds one meeting message: ids, timestamps, sender and its MeetingContent, with the category
 * fixed to "meeting" and equality over all fields.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import org.threeten.bp.Instant

open class MeetingData(
    final override val meetingId: String,
    override val topicId: String,
    override var created: Instant?,
    override val modified: Instant? = null,
    override val sender: LoganUserInfo,
    override val content: MeetingContent
) : MeetingMessageData {
    /**
     * Copied once at construction from meetingId, which is final, so subclasses cannot change it.
     */
    override val identity: String = this.meetingId
    override val category: String = "meeting"

    override fun updatedFrom(msg: MessageData): MessageData {
        TODO("Not yet implemented")
    }

    /**
     * Recomputed on each access by delegating to content.
     */
    val currentRecording: Recording? get() = content.currentRecording

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a plain MeetingData with the
        // same fields.
        if (javaClass != other?.javaClass) return false

        other as MeetingData

        if (meetingId != other.meetingId) return false
        if (topicId != other.topicId) return false
        if (created != other.created) return false
        if (modified != other.modified) return false
        if (sender != other.sender) return false
        if (content != other.content) return false
        if (identity != other.identity) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Hashes the fields equals compares; created is a var, so changing it alters the hash of an
     * instance already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = meetingId.hashCode()
        result = 31 * result + topicId.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (modified?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + identity.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }
}
