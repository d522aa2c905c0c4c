/*
 * Binds a DirectSpaceModel onto a direct space row. It tags the row view with the space id,
 * reports clicks to the listener with that same id, sets the title and username, and loads the
 * avatar through Glide with a drawable chosen by whether the space is a group DM.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

/**
 * ViewHolder for space item.
 */
internal open class SimplifiedDirectSpaceViewHolder(
    val view: View,
    private val listener: SimpleDirectSpacesFragmentListener
) : RecyclerView.ViewHolder(view) {

    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    protected val subtitle: TextView = view.findViewById(R.id.subtitle)

    open fun bindTo(model: DirectSpaceModel) {
        view.tag = model.id

        view.setOnClickListener {
            listener.onDirectSpaceSelected(model.id)
        }

        title.text = model.titleSpan

        // Hidden when the username is null or empty; the text is still assigned, so a hidden
        // subtitle holds no stale name.
        subtitle.isVisible = !model.username.isNullOrEmpty()
        subtitle.text = model.username

        // The same drawable serves as the placeholder while loading and as the error image if the
        // load fails, so a group DM never falls back to the single-user avatar.
        val avatarResource = if (model.isGroupDM) R.drawable.ic_group_dm_avatar else R.drawable.ic_common_avatar_48dp
        Glide.with(view)
            .load(model.pictureUrl)
            .placeholder(avatarResource)
            .error(avatarResource)
            .circleCrop()
            .into(icon)
    }

    override fun toString(): String {
        // Appends the quoted title to the default ViewHolder description, which makes logged
        // holders easy to tell apart.
        return "${super.toString()}'${title.text}'"
    }
}
