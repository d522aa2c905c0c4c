/*
 * Fills one waiting-room row from a WaitingRoomMemberModel: display name and username go into the
 * two text views, the picture becomes a circular avatar, and the admit and deny buttons pass the
 * member id to the listener.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

/**
 * Related [MemberViewHolder] for [WaitingRoomMemberModel] item.
 */
class WaitingRoomMemberViewHolder(
    view: View,
    private val listener: WaitingRoomMemberActionsListener
) : MemberViewHolder(view) {

    private val userpic: ImageView = view.findViewById(R.id.userpic)
    private val username: TextView = view.findViewById(R.id.user_name)
    private val email: TextView = view.findViewById(R.id.email)
    private val acceptButton: ImageView = view.findViewById(R.id.grant_access_button)
    private val rejectButton: ImageView = view.findViewById(R.id.deny_access_button)

    fun bindTo(model: WaitingRoomMemberModel) {
        username.text = model.displayName
        email.text = model.username

        // Loads pictureUrl cropped to a circle; if loading fails, the common avatar drawable is
        // shown instead.
        Glide.with(view.context)
            .load(model.pictureUrl)
            .error(R.drawable.ic_common_avatar_48dp)
            .circleCrop()
            .into(userpic)

        // INVISIBLE rather than GONE keeps the button's space in the row; admit can also be shown
        // yet disabled through admitControlEnabled.
        acceptButton.visibility = if (!model.showControls) View.INVISIBLE else View.VISIBLE
        acceptButton.isEnabled = model.admitControlEnabled
        acceptButton.setOnClickListener {
            // Each bind replaces the click listener, so a reused row reports the id of its current
            // model.
            listener.acceptMember(model.id)
        }

        rejectButton.visibility = if (model.showControls) View.VISIBLE else View.INVISIBLE
        rejectButton.setOnClickListener {
            listener.rejectMember(model.id)
        }
    }
}
