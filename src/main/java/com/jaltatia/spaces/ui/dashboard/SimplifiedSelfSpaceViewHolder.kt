package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.getBadgeCountString
import com.bumptech.glide.Glide

open class SimplifiedSelfSpaceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val unreadBadge: TextView = view.findViewById(R.id.unread_badge)

    override fun toString(): String {
        return "${super.toString()}'${title.text}'"
    }

    fun bindTo(model: SelfSpaceModel, listener: SimpleGroupSpaceFragmentListener) {
        // Only a model with a non-empty id gets a click listener.
        if (model.id.isNotEmpty()) {
            view.setOnClickListener {
                listener.onSelfSpaceSelected()
            }
        }
        // There is no placeholder, so nothing is shown while loading. A failed load shows the
        // generic avatar.
        Glide.with(icon)
            .load(model.pictureUrl)
            .error(R.drawable.ic_common_avatar_48dp)
            .circleCrop()
            .into(icon)
        val count = model.unreadMessagesCount
        if (count > 0) {
            unreadBadge.visibility = View.VISIBLE
            unreadBadge.text = getBadgeCountString(count)
        } else {
            // A zero or negative count hides the badge. INVISIBLE keeps its layout space so the
            // row keeps its shape.
            unreadBadge.visibility = View.INVISIBLE
        }
    }
}
