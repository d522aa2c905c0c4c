package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.json.TaskMessageData

internal val TASK_COMPARATOR = object : Comparator<TaskMessageData> {
    override fun compare(lhs: TaskMessageData, rhs: TaskMessageData): Int {
        val lhsDue = lhs.content.dueDate
        val rhsDue = rhs.content.dueDate

        // Tasks with no due date sort ahead of dated ones, which run from earliest due date.
        return when {
            lhsDue != null && rhsDue != null -> lhsDue.compareTo(rhsDue)
            lhsDue == null && rhsDue == null -> 0
            lhsDue == null -> -1 /* lhs is first */
            else -> 1 /* rhs is first */
        }
    }
}
