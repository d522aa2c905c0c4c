/*
 * Base row holder for a RecyclerView list of users; it looks up its icon, title, subtitle and
 * close views once, at construction. bindTo shows the display name and username and has Glide load
 * the circle-cropped avatar, with a default avatar drawable on error. The close view is only found
 * here; subclasses supply its behaviour and may extend bindTo.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.UserInfo
import com.bumptech.glide.Glide

abstract class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val context: Context = view.context

    val icon: ImageView = view.findViewById(R.id.icon)

    val title: TextView = view.findViewById(R.id.title)

    val subtitle: TextView = view.findViewById(R.id.subtitle)

    val close: View = view.findViewById(R.id.button_close)

    open fun bindTo(user: UserInfo) {
        title.text = user.displayName
        subtitle.text = user.username

        Glide.with(context)
                .load(user.pictureUrl)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(icon)
    }

}
