package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

internal open class SimplifiedSearchSpaceViewHolder(val view: View, private val listener: SimpleDirectSpacesFragmentListener) :
    RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)

    open fun bindTo(model: DirectSearchSpaceModel) {
        // The click lambda reads the id from the tag at click time, so a recycled holder reports
        // the item it is currently bound to.
        view.tag = model.id
        view.setOnClickListener { listener.onSearchUserSelected(view.tag as String) }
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
