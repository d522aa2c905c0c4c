package com.jaltatia.spaces.api.json

import androidx.documentfile.provider.DocumentFile
import com.jaltatia.android.spaces.utilities.trimTrailingWhitespace
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.util.cleanHtml
import com.jaltatia.spaces.util.containsHtml
import com.jaltatia.spaces.util.dropHtml
import com.jaltatia.spaces.util.newline2Space
import com.jaltatia.spaces.util.newline2br
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.OutgoingMessageStatus
import kotlinx.coroutines.runBlocking
import org.threeten.bp.Instant
import java.util.Comparator

const val PROVIDER_NATIVE = "native"
const val PROVIDER_URLLINK = "urllink"
const val TYPE_RECORDING = "recording"

const val LM_TASK_STA_REJECTED = "rejected"
const val LM_TASK_STA_TESTING = "testing"
const val LM_TASK_STA_APPROVED = "approved"
const val LM_TASK_STA_COMPLETED = "completed"
const val LM_TASK_STA_PENDING = "pending"

/** Orders messages by created time, messages without created time first */
val MESSAGE_COMPARATOR = Comparator { lhs: MessageData, rhs: MessageData ->
    val lhsCreated = lhs.created
    val rhsCreated = rhs.created
    when {
        // Two messages without created time compare equal.
        lhsCreated == null && rhsCreated == null -> 0
        lhsCreated == null -> -1
        rhsCreated == null -> 1
        else -> lhsCreated.compareTo(rhsCreated)
    }
}

/** Get category code of the [MessageData] */
val MessageData.categoryCode: CategoryCode
    get() = category.asCategoryCode

/** Get category code of the PARENT [MessageData], may be null if not present */
val ChatMessageData.parentMessageCategoryCode: CategoryCode?
    get() = parentMsg?.category?.asCategoryCode

/**
 * Unknown categories, the empty string included, map to OTHER, and mentions count as chat.
 */
private val String.asCategoryCode: CategoryCode
    get() = when (this) {
        "meeting" -> CategoryCode.LM_CATEGORYCODE_MEETING
        "chat" -> CategoryCode.LM_CATEGORYCODE_CHAT
        "mention" -> CategoryCode.LM_CATEGORYCODE_CHAT
        "idea", "app.event.idea.updated" -> CategoryCode.LM_CATEGORYCODE_IDEA
        "task", "app.event.task.updated" -> CategoryCode.LM_CATEGORYCODE_TASK
        else -> CategoryCode.LM_CATEGORYCODE_OTHER
    }

/** Get modified value, if is not set then created value and if that is also not set then default const [Instant.EPOCH] value */
val MessageData.modifiedSafe: Instant
    get() = modified ?: created ?: Instant.EPOCH

fun MessageData.isFromMe(myId: String): Boolean = sender.id == myId

/** Returns true if the message mentions all members or the user with [myId] */
fun NonMeetingMessageData.mentionsMe(myId: String): Boolean =
        content.mentions?.any { it.type == "all_members" || it.id == myId } ?: false

/**
 * Get content text with HTML code removed.
 */
val NonMeetingMessageData.contentBodyTextAsText: String
    get() = content.bodyText.dropHtml().trimTrailingWhitespace().toString()

/**
 * Get content text formatted as HTML, where new lines characters were replaced with spaces if the text contains no HTML.
 */
val NonMeetingMessageData.contentBodyTextAsHtml: String
    get() = if (content.bodyText.containsHtml()) {
        content.bodyText.cleanHtml(false)
    } else {
        // Plain text has its newlines turned into spaces here, whereas descriptions turn them into
        // br tags.
        content.bodyText.newline2Space()
    }

/**
 * Get content description with HTML code removed.
 */
val NonMeetingMessageData.contentDescriptionAsText: String
    get() = if (content.description.containsHtml()) {
        content.description.dropHtml()
    } else {
        // A null description yields an empty string.
        content.description ?: ""
    }

/**
 * Get content description formatted as HTML, where new lines characters were replaced as "br" HTML tags.
 */
val NonMeetingMessageData.contentDescriptionAsHtml: String
    get() = if (content.description.containsHtml()) {
        content.description.cleanHtml(false)
    } else {
        content.description?.newline2br() ?: ""
    }

/**
 * Gets display name or username if diplay name is empty
 */
val MessageData.senderNameSafe: String
    get() = sender.displayName.ifEmpty { sender.username }

/**
 * Blocks the calling thread until the database lookup finishes. Returns null when no outgoing
 * entity is stored for this identity.
 */
fun NonMeetingMessageData.outgoingStatus(spacesDatabase: SpacesDatabase): OutgoingMessageStatus? =
        runBlocking {
            spacesDatabase.getOutgoingMessageEntity(identity)
        }?.messageContent?.outgoingStatus

/** Returns true if message was edited */
val MessageData.isEdited: Boolean
    get() = created != modified

/**
 * Checks if message content contains any attachments
 */
val NonMeetingMessageData.hasAttachments: Boolean
    get() = !content.attachments.isNullOrEmpty()

/**
 * Arguments are positional, so their order must match the Participant constructor.
 */
val LoganUserInfo.asParticipant: Participant
    get() = Participant(identity, pictureUrl, displayName, username, userType)

/**
 * Throws NullPointerException when recordingId or fileId is null, while a missing name becomes an
 * empty string.
 */
val Attachment.asRecordingFile: RecordingFile
    get() = RecordingFile(recordingId!!, name ?: "", fileId!!, fileSize, path, type, fileType, provider, providerFileType)

/**
 * Returns one line summary with [Attachment] data
 */
val Attachment.summary: String get() {
    return StringBuilder(256).apply {
        if (!fileId.isNullOrBlank()) {
            append("ID=").append(fileId).append(", ")
        }
        if (fileType != null) {
            append(fileType).append(", ")
        }
        // A missing size prints as 0, so an attachment with only an ID and no file type reads
        // "ID=abc, size=0".
        append("size=").append(fileSize ?: 0L)
    }.toString()
}

/**
 * Returns list of [Attachment] without those which represents links in content, that means attachments with [Attachment.provider] == [PROVIDER_URLLINK]
 */
fun List<Attachment>.getWithoutLinks() = filter { it.provider != PROVIDER_URLLINK }

/**
 * Returns null for directories and zero-length files. A file without a name or MIME type throws
 * NullPointerException through the non-null assertions.
 */
fun DocumentFile.asAttachment(uploaded: Boolean = false) = if (isFile && length() != 0L) {
    Attachment(
            null,
            length(),
            name!!,
            uri.toString(),
            type.getAsFileType(),
            null,
            null,
            null,
            null,
            PROVIDER_NATIVE,
            type!!,
            null,
            null,
            uploaded = uploaded,
            documentFile = this
    )
} else null

/**
 * A null or empty MIME type counts as a document, as does any type outside image, video and audio;
 * for example "image/png" gives IMAGE.
 */
fun String?.getAsFileType(): FileType = when {
    this.isNullOrEmpty() -> FileType.DOCUMENT
    startsWith("image/") -> FileType.IMAGE
    startsWith("video/") -> FileType.VIDEO
    startsWith("audio/") -> FileType.AUDIO
    else -> FileType.DOCUMENT
}
