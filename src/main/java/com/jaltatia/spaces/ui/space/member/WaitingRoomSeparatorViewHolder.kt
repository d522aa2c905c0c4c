/*
 * Binds the waiting-room section header, whose label shows the model's size. The more button opens
 * a popup menu with admit all and reject all, which call the listener. The open popup is kept in a
 * field so the next bind can dismiss it.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.jaltatia.spaces.R

/**
 * Related [MemberViewHolder] for [WaitingRoomSeparatorModel] item.
 */
class WaitingRoomSeparatorViewHolder(
    view: View,
    private val listener: WaitingRoomMemberActionsListener
) : MemberViewHolder(view) {

    private val moreButton: ImageView = view.findViewById(R.id.more_button)

    private val label: TextView = view.findViewById(R.id.label)

    private var popupMenu: PopupMenu? = null

    fun bindTo(model: WaitingRoomSeparatorModel) {
        // Dismisses a popup left from an earlier bind, so actions built from an old model can't be
        // chosen after the row is reused.
        popupMenu?.dismiss()
        popupMenu = null

        label.text = view.context.getString(R.string.waiting_room_section_header, model.size)

        moreButton.visibility = View.VISIBLE
        moreButton.setOnClickListener {
            // Without controls the button stays visible, but clicks do nothing.
            if (!model.showControls) return@setOnClickListener

            val localPopupMenu = PopupMenu(moreButton.context, moreButton).also {
                it.menuInflater.inflate(
                    R.menu.waiting_room_accept_reject_all_menu,
                    it.menu
                )

                it.menu.findItem(R.id.admit_all)?.isEnabled = model.admitControlEnabled
            }
            localPopupMenu.setOnMenuItemClickListener { item ->
                localPopupMenu.menu.run {
                    // Disables every item in this popup before dispatching, so further taps on it
                    // are ignored.
                    repeat(size()) { i ->
                        getItem(i).isEnabled = false
                    }
                }

                when (item.itemId) {
                    R.id.admit_all -> {
                        listener.acceptAllMembers()
                    }
                    R.id.reject_all -> {
                        listener.rejectAllMembers()
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                // Returning true marks the click as handled; unknown item ids return false above.
                true
            }

            localPopupMenu.setForceShowIcon(true)
            localPopupMenu.show()

            popupMenu = localPopupMenu
        }
    }
}
