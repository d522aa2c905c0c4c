package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

internal open class SimplifiedSearchMatchedSpaceViewHolder(val view: View, private val listener: SimpleDirectSpacesFragmentListener) :
    RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)

    open fun bindTo(model: DirectSearchMatchedSpaceModel) {
        // Keyed tags let the row hold both ids at once. The click reports only the user id, not
        // the space id.
        view.setTag(R.id.user_id, model.id)
        view.setTag(R.id.topic_id, model.spaceId)
        view.setOnClickListener { listener.onSearchUserSelected(view.getTag(R.id.user_id) as String) }
        title.text = model.titleSpan
        subtitle.text = model.subtitle
        // Binding into the same ImageView again replaces any earlier request for it. The avatar
        // shows while loading and when the load fails.
        Glide.with(view)
            .load(model.pictureUrl)
            .placeholder(R.drawable.ic_common_avatar_48dp)
            .error(R.drawable.ic_common_avatar_48dp)
            .circleCrop()
            .into(icon)
    }

    override fun toString(): String {
        return "${super.toString()}'${title.text}'"
    }
}
