/*
 * Binds a row for a user already selected, showing the close control, whose tap passes the bound
 * user to onCloseClicked.
 */
package com.jaltatia.spaces.ui

import android.view.View
import com.jaltatia.spaces.api.UserInfo

internal class SelectedUserViewHolder(
    view: View,
    private val onCloseClicked: (UserInfo) -> Unit,
) : UserViewHolder(view) {

    override fun bindTo(user: UserInfo) {
        super.bindTo(user)
        close.visibility = View.VISIBLE
        close.setOnClickListener {
            onCloseClicked(user)
        }
    }
}
