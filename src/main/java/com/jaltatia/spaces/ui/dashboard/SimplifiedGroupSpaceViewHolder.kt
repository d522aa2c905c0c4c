package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.GroupSpaceIconView
import com.jaltatia.spaces.util.getBadgeCountString

open class SimplifiedGroupSpaceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val groupSpaceIcon: GroupSpaceIconView = view.findViewById(R.id.group_space_icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val unreadBadge: TextView = view.findViewById(R.id.unread_badge)

    override fun toString(): String {
        return "${super.toString()} '${title.text}'"
    }

    fun bindTo(model: GroupSpaceModel, listener: SimpleGroupSpaceFragmentListener) {
        // The click lambda reads the id from the tag at click time, so a recycled holder reports
        // the item it is currently bound to.
        view.tag = model.id
        view.setOnClickListener {
            listener.onGroupSpaceSelected(view.tag as String)
        }
        title.text = model.titleSpan
        groupSpaceIcon.setPictures(model.pictureUrls)
        val count = model.unreadMessagesCount
        if (count > 0) {
            unreadBadge.visibility = View.VISIBLE
            unreadBadge.text = getBadgeCountString(count)
        } else {
            // A zero or negative count hides the badge. INVISIBLE keeps its layout space so the
            // row doesn't shift, and resetting here clears a badge left by an earlier bind.
            unreadBadge.visibility = View.INVISIBLE
        }
    }
}
