/*
 * Feeds a list of meeting models into cards. ListAdapter diffs each submitted list with the given
 * callback, and each holder inflates the meeting chat item layout and shares one listener. Binding
 * hands the item at a position to its holder.
 */
package com.jaltatia.spaces.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R

class MeetingsTabAdapter(diffCallback: DiffUtil.ItemCallback<MessageMeetingModel>,
    private val listener: MessageFragmentListener) : ListAdapter<MessageMeetingModel, MeetingCardViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingCardViewHolder {
        return MeetingCardViewHolder(createView(parent), listener)
    }

    private fun createView(parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView adds the view itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_chat_meeting, parent, false)
    }

    override fun onBindViewHolder(holder: MeetingCardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }
}
