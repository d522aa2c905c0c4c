/*
 * Context and message-data extensions around CreateTaskActivity: launching it with intent extras,
 * building and recognising a placeholder intro message, and reading task fields from message data.
 * The category strings "task" and "idea" written by the launch helpers are the same values
 * isPostOrTask accepts. The task readers first check whether the data is a TaskMessageData and
 * fall back to null or false otherwise.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.ui.attachment.FileInfo
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.OutgoingMessageStatus
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

public fun Context.createTask(space: Space) {
    this.startPostOrTaskActivity(space.identity, "task");
}

public fun Context.createPost(space: Space) {
    this.startPostOrTaskActivity(space.identity, "idea");
}


// category = message category
public fun Context.startPostOrTaskActivity(spaceId: String, category: String, messageId: String? = null, isEditingMessage: Boolean = false) {
    // spaceId goes under both messageSpaceId and SPACE_ID. messageId stays null unless a caller
    // passes one, which createTask and createPost never do.
    val intent = Intent(this, CreateTaskActivity::class.java);

    val extras = bundleOf("isEditing" to isEditingMessage, "MESSAGE_ID" to messageId, "messageSpaceId" to spaceId, "category" to category, "SPACE_ID" to spaceId);
    intent.putExtras(extras);

    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_ANIMATION
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // Starting an activity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    this.startActivity(intent);
}


public fun Context.startPostActivity(postId: String) {
this.startPostOrTaskActivityForMessage(postId, "idea")
}

public fun Context.startTaskActivity(taskId: String) {
this.startPostOrTaskActivityForMessage(taskId, "task")
}

private fun Context.startPostOrTaskActivityForMessage(messageId: String, category: String) {
    val intent: android.content.Intent = android.content.Intent(this, CreateTaskActivity::class.java);

    // Unlike startPostOrTaskActivity, no space id is put in the extras and isEditing is always
    // false, so only the message id says what to open.
    val extras: Bundle = bundleOf("isEditing" to false, "MESSAGE_ID" to messageId, "category" to category);
    intent.putExtras(extras);

    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_ANIMATION
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION);
    this.startActivity(intent);
}

// A fake intro has no identity and only the default "created" text
internal fun NonMeetingMessageData.isFakeIntro(resources: Resources): Boolean {
    val message = this
    // Either string matches whatever the category is, so a post whose body is the task text also
    // counts.
    return message.identity.isEmpty() &&
        (message.content.bodyText == resources.getString(R.string.created_post) || message.content.bodyText == resources.getString(R.string.created_task))
}

internal fun Resources.fakeIntroMessage(categoryCode: CategoryCode, sender: Participant): ChatMessageData {
    val now = Instant.now()

    // Only the task and idea codes have intro text; any other code throws IllegalArgumentException
    // before a message is built.
    val content = ChatMessageContent(when (categoryCode) {
        CategoryCode.LM_CATEGORYCODE_TASK -> getString(R.string.created_task)
        CategoryCode.LM_CATEGORYCODE_IDEA -> getString(R.string.created_post)
        else -> throw IllegalArgumentException()
    })
    // The empty identity is what isFakeIntro checks for, so messages built here pass that check as
    // long as the resource text is unchanged.
    return ChatMessageData("", now, null, sender, "", content)
}

public val MessageData.isPostOrTask: kotlin.Boolean
    get() {
        // Data that is not NonMeetingMessageData, or has any other category, yields false.
        return (this as? NonMeetingMessageData)?.let { msg -> msg.category == "task" || msg.category == "idea" } ?: false
    }

internal val FileInfo.isAudioOrVideo: kotlin.Boolean
    get() {
        return (FileType.AUDIO == this.attachment.fileType || FileType.VIDEO == this.attachment.fileType)
    }

internal val OutgoingMessageStatus.outgoingStatusStringId: kotlin.Int
    get() {
        return when (this) {
            OutgoingMessageStatus.FAILED_TO_EDIT -> R.string.failed_to_edit_message
            OutgoingMessageStatus.FAILED_TO_SEND -> R.string.failed_to_send_message
            // QUEUED and SENDING share one string. The when has no else branch, so adding a status
            // without a branch here fails to compile.
            OutgoingMessageStatus.QUEUED,
            OutgoingMessageStatus.SENDING -> R.string.sending_message
        }
    }

internal fun Space.taskAssignee(task: NonMeetingMessageData): Member? = task.taskAssignee(this)

private fun NonMeetingMessageData.taskAssignee(space: Space): Member? {
    // A message that is not a TaskMessageData has no assignee and yields null.
    return (this as? com.jaltatia.spaces.api.json.TaskMessageData)?.firstAssignee(space)
}

private fun TaskMessageData.firstAssignee(space: Space): Member? =
    content.assignees?.firstOrNull { !it.id.isBlank() }?.let {
        space.memberByUserId(it.id)
    }

internal fun contentDueDateToLocalDateTime(contentDueDate: Instant?): LocalDateTime? =
    if (contentDueDate != null) {
        // The instant is read in UTC, so the result is UTC wall-clock time rather than the
        // device's local time.
        LocalDateTime.ofInstant(contentDueDate, ZoneOffset.UTC)
    } else null

internal val NonMeetingMessageData.status: String?
    get() {
        return (this as? TaskMessageData)?.content?.status
    }

internal val NonMeetingMessageData.assigneeIds: List<String>?
    get() {
        // Null for non-task messages or a null assignee list; blank ids are kept here, unlike in
        // firstAssignee.
        return (this as? TaskMessageData)?.content?.assignees?.map { it.id }
    }

/**
 * These values equal the literal keys used in the launch helpers above.
 */
private const val IS_EDITING_MESSAGE_EXTRA = "isEditing"
private const val CATEGORY_EXTRA = "category"
private const val MESSAGE_SPACE_ID_EXTRA = "messageSpaceId"
