/*
 * Fills an attendee row from a MeetingAttendeeModel: the text fields are set directly, the
 * optional times are shown or collapsed, and Glide loads the avatar.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R
import com.bumptech.glide.Glide

class MeetingAttendeeViewHolder(view: View) : MeetingDetailsViewHolder(view) {
    private val userpic: ImageView = view.findViewById(R.id.userpic)
    private val displayName: TextView = view.findViewById(R.id.display_name)
    private val email: TextView = view.findViewById(R.id.email)
    private val joinTime: TextView = view.findViewById(R.id.joinTime)
    private val leftTime: TextView = view.findViewById(R.id.leftTime)

    fun bindTo(model: MeetingAttendeeModel) {
        displayName.text = model.displayName
        email.text = model.email
        // Each branch sets visibility explicitly because RecyclerView reuses holders, and without
        // the GONE branch a recycled row could keep a time from an earlier attendee.
        if (model.joinTime != null) {
            joinTime.text = model.joinTime
            joinTime.visibility = View.VISIBLE
        } else {
            joinTime.visibility = View.GONE
        }
        if (model.leftTime != null) {
            leftTime.text = model.leftTime
            leftTime.visibility = View.VISIBLE
        } else {
            leftTime.visibility = View.GONE
        }
        userpic.contentDescription = model.displayName
        // Loading into the same view replaces that view's earlier Glide request; a null or failed
        // URL shows the generic avatar, and the image is cropped to a circle.
        Glide.with(userpic)
            .load(model.pictureUrl)
            .error(R.drawable.ic_common_avatar_48dp)
            .circleCrop()
            .into(userpic)
    }
}
