/*
 * Holds the display data for a sent task. dueDate defaults to null, and the view type is always
 * SENT_TASK_VIEW_TYPE.
 */
package com.jaltatia.spaces.ui.group

data class SentTaskModel(
        override val id: String,
        override val title: String,
        override val createdDate: String,
        override val dueDate: String? = null,
        override val isCompleted: Boolean,
        override val isToday: Boolean,
        override val isOverdue: Boolean,
        val hasFailedUnsentMessages: Boolean
) : TaskModel {

    override val viewType: TaskModelViewType = TaskModelViewType.SENT_TASK_VIEW_TYPE
}
