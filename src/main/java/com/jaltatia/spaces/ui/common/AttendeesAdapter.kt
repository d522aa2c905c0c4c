/*
 * Shows an attendee row in which each item is either a circular avatar loaded with Glide or a
 * counter text. The item's sealed subtype picks the view type, the view type picks the layout and
 * holder, and binding casts the holder back by the same subtype, so these three mappings must stay
 * in step. Items are replaced as a whole through setItems.
 */
package com.jaltatia.spaces.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

internal class AttendeesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_AVATAR = 0
        private const val TYPE_COUNTER = 1
    }

    /**
     * Starts empty, so the adapter reports zero items until setItems is called.
     */
    private var items: List<AttendeeListItem> = emptyList()

    fun setItems(items: List<AttendeeListItem>) {
        this.items = items
        // The list is swapped rather than edited, so a full refresh is sent instead of per-item
        // change events.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed class, so a new subtype will not compile here until
     * it is given a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AttendeeListItem.AvatarItem -> TYPE_AVATAR
            is AttendeeListItem.CounterItem -> TYPE_COUNTER
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AVATAR -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_attendees_avatar_item, parent, false)
                AvatarViewHolder(view)
            }
            TYPE_COUNTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_attendees_counter_item, parent, false)
                CounterViewHolder(view)
            }
            else -> {
                // This is reached only if some view type has no layout mapped here.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds only because getItemViewType gave this position the holder type that
        // matches its item.
        if (item is AttendeeListItem.AvatarItem) {
            (holder as AvatarViewHolder).bind(item)
        } else if (item is AttendeeListItem.CounterItem) {
            (holder as CounterViewHolder).bind(item)
        }
    }

    private inner class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.image_view)

        fun bind(item: AttendeeListItem) {
            // Placeholder and error use the same avatar drawable, so an avatar that is still
            // loading and one that failed to load both show the generic icon; circleCrop trims the
            // loaded image to a circle.
            Glide.with(imageView.context)
                .load((item as AttendeeListItem.AvatarItem).imageUrl)
                .placeholder(R.drawable.ic_common_avatar_36dp)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(imageView)
        }
    }

    private inner class CounterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.text_view)

        fun bind(item: AttendeeListItem.CounterItem) {
            // The count fills the format argument of the string resource; for example, a
            // CounterItem(5) passes 5.
            textView.text = textView.context.getString(R.string.meeting_attendees_plus_count, item.count)
        }
    }
}
