/*
 * Lists task models, picking a sent or unsent holder per item by view type. The ListAdapter diffs
 * updates with TopicTasksDiffCallback.
 */
package com.jaltatia.spaces.ui.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R

class TasksTabAdapter(
    private val listener: TaskInteractionListener
) : ListAdapter<TaskModel, TaskViewHolder>(TopicTasksDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Both view types inflate the same row layout; only the holder class differs.
        val itemView = layoutInflater.inflate(R.layout.list_item_task, parent, false)

        return when (viewType) {
            TaskModelViewType.SENT_TASK_VIEW_TYPE.intValue -> SentTaskViewHolder(itemView, listener)
            TaskModelViewType.UNSENT_TASK_VIEW_TYPE.intValue -> UnsentTaskViewHolder(itemView, listener)
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val taskModel = getItem(position)
        // The casts hold because getItemViewType and onCreateViewHolder use the same viewType, so
        // each holder class always receives its matching model.
        when (taskModel.viewType) {
            TaskModelViewType.SENT_TASK_VIEW_TYPE ->
                (holder as SentTaskViewHolder).bindTo(taskModel as SentTaskModel)

            TaskModelViewType.UNSENT_TASK_VIEW_TYPE ->
                (holder as UnsentTaskViewHolder).bindTo(taskModel as UnsentTaskModel)
        }
    }

    override fun getItemViewType(position: Int): Int =
        getItem(position).viewType.intValue
}
