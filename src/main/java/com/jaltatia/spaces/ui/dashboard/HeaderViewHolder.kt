/*
 * Binds a list header TextView from one of two header models: the favorites header formats the
 * model's count into its string, while the messages header uses a fixed string and ignores its
 * model.
 */
package com.jaltatia.spaces.ui.dashboard

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.spaces.R

internal class HeaderViewHolder internal constructor(
    private val header: TextView
) : RecyclerView.ViewHolder(header) {

    fun bindTo(model: DirectSpaceFavoritesHeaderModel) {
        header.text = header.resources.getString(R.string.direct_messages_favorites_header, model.count)
    }

    fun bindTo(model: DirectSpaceMessagesHeaderModel) {
        header.text = header.resources.getString(R.string.direct_messages)
    }
}
