/*
 * Binds a search-result user row, hiding the close control and making a tap anywhere on the row
 * pass the bound user to onItemClicked.
 */
package com.jaltatia.spaces.ui

import android.view.View
import com.jaltatia.spaces.api.UserInfo

class SearchResultUserViewHolder(
    view: View,
    private val onItemClicked: (UserInfo) -> Unit,
) : UserViewHolder(view) {

    override fun bindTo(user: UserInfo) {
        super.bindTo(user)
        close.visibility = View.GONE
        itemView.setOnClickListener {
            onItemClicked(user)
        }
    }
}
