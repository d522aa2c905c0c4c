/*
 * Binds one task row for the task list adapter, where row views are recycled across positions. It
 * sets the click handler, the title, the status icon and the colour indicator, and shows or hides
 * the due and created dates. Subclasses call bindTo and then adjust the warning icon and the
 * progress bar.
 */
package com.jaltatia.spaces.ui.group

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.getMessageForDisplay
import com.jaltatia.spaces.ui.getTaskDrawable
import com.jaltatia.spaces.ui.getTaskIndicatorColor
import com.jaltatia.spaces.ui.getTaskStatusColor

abstract class TaskViewHolder(
    view: View,
    protected val listener: TaskInteractionListener
) : RecyclerView.ViewHolder(view) {

    protected val overdueMark: View = view.findViewById(R.id.overdue)
    protected val title: TextView = view.findViewById(R.id.title)
    protected val creationDate: TextView = view.findViewById(R.id.created_date)
    protected val dueDate: TextView = view.findViewById(R.id.due_date)
    protected val statusIcon: ImageView = view.findViewById(R.id.icon)
    /**
     * bindTo never touches these last two views, so any state they hold comes from a subclass.
     */
    protected val unsentMessagesWarningIcon: ImageView = view.findViewById(R.id.unsent_messages_warning_icon)
    protected val attachmentProgressBar: ProgressBar = view.findViewById(R.id.attachment_progress_bar)

    fun bindTo(model: TaskModel) {
        val context = itemView.context
        // The listener is set again on each bind, so a recycled row reports the id of the task it
        // now shows.
        itemView.setOnClickListener { listener.onTaskSelected(model.id, it) }
        title.text = getMessageForDisplay(model.title, context)

        val isCompleted = model.isCompleted
        val isToday = model.isToday
        val isOverdue = model.isOverdue

        val taskIndicatorColor = getTaskIndicatorColor(isCompleted, isToday, isOverdue)
        overdueMark.setBackgroundResource(taskIndicatorColor)
        overdueMark.apply {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned even when
            // no state applies.
            visibility = if(isCompleted || isOverdue || isToday)
                View.VISIBLE else View.INVISIBLE
        }

        // Visibility is set in both branches because a recycled row may have been hidden by an
        // earlier task.
        dueDate.visibility = if (model.dueDate.isNullOrBlank()) View.GONE else View.VISIBLE
        dueDate.text = model.dueDate

        // This call takes overdue before today, while the indicator call above takes today before
        // overdue.
        val colorTintId = getTaskStatusColor(isCompleted, isOverdue, isToday)
        statusIcon.setImageResource(getTaskDrawable(model.isCompleted))
        statusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorTintId))
        statusIcon.visibility = View.VISIBLE

        val createdDate = model.createdDate
        // Only an empty string hides the date, which is what the mappers produce for a missing
        // created date.
        if (createdDate.isEmpty()) {
            creationDate.visibility = View.GONE
        } else {
            creationDate.text = createdDate
            creationDate.visibility = View.VISIBLE
        }
    }
}
