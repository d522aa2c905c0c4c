package io.zang.spaces.util;

import com.jaltatia.spaces.ui.TasksKt;

import io.zang.spaces.api.LoganMessage;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;

/**
 * Task state of a legacy message, by the same rules as the task rows of the spaces: the due day is
 * read in UTC and compared with today's local date; a completed task is neither due nor overdue.
 */
public final class TaskUtil {

    private TaskUtil() {
    }

    public static boolean isTaskCompleted(LoganMessage message) {
        return message != null && LoganMessage.LM_TASK_STA_COMPLETED.equals(message.contentStatus);
    }

    private static LocalDate dueDay(LoganMessage message) {
        Date due = message == null ? null : message.contentDueDate;
        return due == null ? null : TasksKt.getAsDueDateLocalDate(DateTimeUtils.toInstant(due));
    }

    public static boolean isTaskDueToday(LoganMessage message) {
        LocalDate day = dueDay(message);
        return !isTaskCompleted(message) && day != null && day.equals(LocalDate.now());
    }

    /** A task flagged as due today is never overdue. */
    public static boolean isTaskOverdue(LoganMessage message, boolean today) {
        LocalDate day = dueDay(message);
        return !today && !isTaskCompleted(message) && day != null && day.isBefore(LocalDate.now());
    }

    public static int getTaskStatusColor(boolean completed, boolean overdue, boolean today) {
        return TasksKt.getTaskStatusColor(completed, overdue, today);
    }

    public static int getTaskDrawable(LoganMessage message) {
        return TasksKt.getTaskDrawable(isTaskCompleted(message));
    }
}
