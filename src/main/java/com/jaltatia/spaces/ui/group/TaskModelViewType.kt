/*
 * Integer view-type ids the task list adapter uses for RecyclerView view types.
 */
package com.jaltatia.spaces.ui.group

enum class TaskModelViewType(val intValue: Int) {
    SENT_TASK_VIEW_TYPE(0),
    UNSENT_TASK_VIEW_TYPE(1)
}
