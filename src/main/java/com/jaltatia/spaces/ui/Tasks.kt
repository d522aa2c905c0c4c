package com.jaltatia.spaces.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Compares the UTC calendar day of the due date with the device's local date.
 */
private fun Instant.getContentDueDateToday(): Boolean {
    return getAsDueDateLocalDate() == LocalDate.now()
}

private fun Instant.getContentDueDateBeforeToday(): Boolean {
    return getAsDueDateLocalDate().isBefore(LocalDate.now())
}

/**
 * A task flagged as due today is never overdue, whatever its date.
 */
fun TaskMessageData.isOverdue(today: Boolean): Boolean {
    return !today && !isCompleted() && this.isContentDueDateBeforeToday()
}

fun SendMessageEntity.isOverdue(today: Boolean): Boolean {
    // A missing due date yields false, so tasks without one are never overdue.
    return !today && !isCompleted() && messageContent.dueDate?.toInstant()?.getContentDueDateBeforeToday() ?: false
}

fun TaskMessageData.isCompleted(): Boolean {
    // Only the exact lowercase status "completed" counts; a null status means not completed.
    return "completed" == content.status
}

fun SendMessageEntity.isCompleted(): Boolean {
    return "completed" == messageContent.status
}

fun TaskMessageData.isDueToday(): Boolean {
    return !isCompleted() && content.dueDate?.getContentDueDateToday() ?: false
}

fun SendMessageEntity.isDueToday(): Boolean {
    return !isCompleted() && messageContent.dueDate?.toInstant()?.getContentDueDateToday() ?: false
}

fun TaskMessageData.isContentDueDateToday(): Boolean {
    return content.dueDate?.getAsDueDateLocalDate() == LocalDate.now()
}

fun TaskMessageData.isContentDueDateBeforeToday(): Boolean {
    return content.dueDate?.getContentDueDateBeforeToday() ?: false
}

@DrawableRes
fun getTaskDrawable(task: TaskMessageData?): Int {
    // A null task shows the not-completed icon.
    return getTaskDrawable(task?.isCompleted() ?: false)
}

/**
 * Returns the default due date which is a week in the future.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun getDefaultDueDate(): LocalDate {
    return LocalDate.now().plusDays(7)
}

/**
 * Returns the default due date at the start of day (UTC) as an Instant which is a week in the future.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun getDefaultDueDateInstant(): Instant {
    // Pinned to midnight UTC so getAsDueDateLocalDate reads back the same calendar day.
    return getDefaultDueDate().atStartOfDay(ZoneOffset.UTC).toInstant()
}

@Suppress("ProhibitedSymbols")
fun LocalDate.getAsDueDateInstant(): Instant? {
    return atStartOfDay(ZoneOffset.UTC)?.toInstant()
}

@Suppress("ProhibitedSymbols")
fun Instant.getAsDueDateLocalDate(): LocalDate {
    // Read in UTC to mirror getAsDueDateInstant: day D becomes D at midnight UTC and converts back
    // to D.
    return LocalDateTime.ofInstant(this, ZoneOffset.UTC).toLocalDate()
}

/**
 * Returns correct image for task completed / not
 */
@DrawableRes
fun getTaskDrawable(completed: Boolean): Int {
    return if (completed) {
        R.drawable.ic_check_circle_black_24dp
    } else {
        R.drawable.ic_circle_24dp
    }
}

/**
 * Returns correct color for task completed / due today / overdue / other
 */
@ColorRes
fun getTaskIndicatorColor(completed: Boolean, today: Boolean, overdue: Boolean): Int {
    // Today outranks overdue here, and unflagged tasks get no indicator.
    return when {
        completed -> R.color.task_complete
        today -> R.color.task_today
        overdue -> R.color.task_overdue
        else -> R.color.transparent
    }
}

////////////////////////////////////////////////////////////////////////////////
//region Task status color

/**
 * Returns correct color for task completed / overdue /due today  / other
 */
@ColorRes
fun getTaskStatusColor(completed: Boolean, overdue: Boolean, today: Boolean): Int {
    // Unlike the indicator color, overdue outranks today, and unflagged tasks get task_normal.
    return when {
        completed -> R.color.task_complete
        overdue -> R.color.task_overdue
        today -> R.color.task_today
        else -> R.color.task_normal
    }
}

//endregion Task status color
////////////////////////////////////////////////////////////////////////////////
