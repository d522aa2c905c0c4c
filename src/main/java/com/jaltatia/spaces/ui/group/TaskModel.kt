/*
 * Fields shared by task row models. viewType tells the model kinds apart.
 */
package com.jaltatia.spaces.ui.group

interface TaskModel {
    val id: String
    val title: String
    val createdDate: String
    val dueDate: String?
    val viewType: TaskModelViewType
    val isCompleted: Boolean
    val isOverdue: Boolean
    val isToday: Boolean
}
