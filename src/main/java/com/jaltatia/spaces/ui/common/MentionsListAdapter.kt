/*
 * Lists mention suggestions for people and spaces in a RecyclerView, with diffing done by
 * SuggestionItemDiffCallback. getItemViewType takes the item's own type. onCreateViewHolder maps
 * type 0 to a person holder and type 1 to a space holder, and both inflate mentions_item.
 * onBindViewHolder calls the holder's bindTo, which casts the item to MemberItem or SpaceItem and
 * fills the shared title, subtitle and image views. A tap passes the bound item to the listener,
 * which the inner holders reach through the adapter.
 */
package com.jaltatia.spaces.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.MemberItem
import com.jaltatia.spaces.model.MentionItem
import com.jaltatia.spaces.model.SpaceItem
import com.jaltatia.spaces.ui.MentionSelectionListener
import com.bumptech.glide.Glide

class MentionsListAdapter(val listener: MentionSelectionListener) :
    ListAdapter<MentionItem, MentionsListAdapter.MentionsViewHolder>(SuggestionItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionsViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.mentions_item, parent, false)
        // The number must match the cast in bindTo: a type 0 item has to be a MemberItem and a
        // type 1 item a SpaceItem, or binding throws ClassCastException.
        return when (viewType) {
            0 -> PersonMentionViewHolder(itemView)
            1 -> SpaceMentionViewHolder(itemView)
            else -> TODO("Implement")
        }
    }

    override fun onBindViewHolder(holder: MentionsViewHolder, position: Int) {
        val itemAtPosition = getItem(position)
        holder.bindTo(itemAtPosition)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    abstract inner class MentionsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused each time a recycled view is rebound.
         */
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subTitle)
        val image: ImageView = itemView.findViewById(R.id.mention_image)
        abstract fun bindTo(mentionItem: MentionItem)
    }

    inner class PersonMentionViewHolder(itemView: View) :
        MentionsViewHolder(itemView) {
        val presence: ImageView = itemView.findViewById(R.id.presence)
        override fun bindTo(mentionItem: MentionItem) {
            // Inside with, this is the MemberItem, so the click lambda below passes the item to
            // the listener, not the holder.
            with(mentionItem as MemberItem) {
                title.text = displayName
                subtitle.text = username
                // A request tied to itemView is replaced when the view is rebound; the avatar icon
                // appears if the load fails.
                Glide.with(itemView)
                    .load(pictureUrl)
                    .error(R.drawable.ic_common_avatar_36dp)
                    .circleCrop()
                    .into(image)
                // Both states are set because views are recycled; otherwise a previous member's
                // presence would remain.
                presence.visibility =
                    if (isOnline) View.VISIBLE else View.GONE
                // Set again on every bind so a recycled view reports its current item.
                itemView.setOnClickListener {
                    listener.onMentionSelected(this)
                }
            }
        }
    }

    inner class SpaceMentionViewHolder(itemView: View) :
        MentionsViewHolder(itemView) {
        override fun bindTo(mentionItem: MentionItem) {
            with(mentionItem as SpaceItem) {
                title.text = displayName
                // Every space shows the same subtitle and a fixed icon, with no network load.
                subtitle.text = itemView.context.getString(R.string.space_suggestion_item_message)
                image.setImageResource(R.drawable.ic_neo_broadcast_32dp)
                itemView.setOnClickListener {
                    listener.onMentionSelected(this)
                }
            }
        }
    }

}
