/*
 * Shows GlobalCallHistoryCall items in a RecyclerView. ListAdapter diffs each submitted list
 * against the previous one using DIFF. onCreateViewHolder inflates list_item_call_details into a
 * CallDetailsViewHolder, and onBindViewHolder hands the item at the position to that holder's
 * bind.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R

/**
 * The single calls of a call history record, newest as given.
 */
internal class CallDetailsAdapter : ListAdapter<GlobalCallHistoryCall, CallDetailsViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallDetailsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_call_details, parent, false)
        return CallDetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: CallDetailsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        /**
         * A call is the same row only when both meetingId and startTime match. For example, two
         * calls of one meeting that start at different times stay two rows. areContentsTheSame
         * then uses equals to decide whether the row is rebound.
         */
        val DIFF = object : DiffUtil.ItemCallback<GlobalCallHistoryCall>() {
            override fun areItemsTheSame(oldItem: GlobalCallHistoryCall, newItem: GlobalCallHistoryCall) =
                oldItem.meetingId == newItem.meetingId && oldItem.startTime == newItem.startTime

            override fun areContentsTheSame(oldItem: GlobalCallHistoryCall, newItem: GlobalCallHistoryCall) =
                oldItem == newItem
        }
    }
}
