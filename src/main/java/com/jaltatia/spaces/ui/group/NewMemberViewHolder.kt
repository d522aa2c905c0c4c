/*
 * Shows one pending invitee in a list row and lets the user change its role or remove it. The
 * close button hands the member to onCloseClicked, while a role picked from the popup is written
 * into the same NewMember object the caller holds.
 */
package com.jaltatia.spaces.ui.group

import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.roleLabelFromString
import com.bumptech.glide.Glide

class NewMemberViewHolder(
    view: View,
    private val onCloseClicked: (member: NewMember) -> Unit,
    private val roles: Array<String>
) : RecyclerView.ViewHolder(view) {

    private val context = ContextThemeWrapper(view.context, R.style.AppTheme)

    private val userpic = view.findViewById<ImageView>(R.id.userpic)
    private val title = view.findViewById<TextView>(R.id.title)
    private val desc = view.findViewById<TextView>(R.id.desc)
    private val role = view.findViewById<Button>(R.id.role)
    private val closeButton = view.findViewById<View>(R.id.button_close)

    fun bindTo(member: NewMember) {
        with(member) {
            // Inside with(member), a bare role means the member's role string, so the button has
            // to be named through the holder.
            this@NewMemberViewHolder.role.setText(roleLabelFromString(role))
            // A null or empty display name falls back to the email.
            title.text = displayName?.takeUnless { it.isEmpty() } ?: email
            desc.text = email
            Glide.with(context).load(pictureUrl).error(R.drawable.ic_common_avatar_36dp).circleCrop()
                .into(userpic)

            // A fixed role hides the dropdown chevron, and onTapRole ignores taps in that case
            // too.
            val chevron = if (fixedRole) 0 else R.drawable.ic_neo_chevron_down_24dp
            this@NewMemberViewHolder.role.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, chevron, 0)
            this@NewMemberViewHolder.role.setOnClickListener { onTapRole(member) }
            closeButton.setOnClickListener { onCloseClicked(member) }
        }
    }

    private fun onTapRole(newMember: NewMember) {
        if (newMember.fixedRole) return
        PopupMenu(context, role).apply {
            // Item ids are indexes into roles, so with roles guest and member, choosing id 1 sets
            // the role to member.
            repeat(roles.size) { idx ->
                menu.add(Menu.NONE, idx, idx + 1, roleLabelFromString(roles[idx]))
            }
            setOnMenuItemClickListener { item ->
                val index = item.itemId
                newMember.role = roles[index]
                role.setText(roleLabelFromString(roles[index]))
                true
            }
            show()
        }
    }
}
