/*
 * Holds one task row together with its SendMessageEntity, implementing TaskModel so it can sit in
 * the same list as other task rows.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.db.space.SendMessageEntity

data class UnsentTaskModel(
    override val id: String,
    override val title: String,
    override val createdDate: String,
    override val dueDate: String? = null,
    override val isCompleted: Boolean,
    override val isToday: Boolean,
    override val isOverdue: Boolean,
    val sendMessageEntity: SendMessageEntity
) : TaskModel {
    /**
     * Computed, not stored, so every instance reports the unsent-task view type.
     */
    override val viewType: TaskModelViewType
        get() = TaskModelViewType.UNSENT_TASK_VIEW_TYPE
}
