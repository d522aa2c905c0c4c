package com.jaltatia.spaces.conference.ui

import android.view.View
import androidx.constraintlayout.widget.Group
import com.google.android.material.floatingactionbutton.FloatingActionButton

open class WhiteboardSubMenu(
    parentView: View,
    openCloseButtonResId: Int,
    menuButtonsGroupResId: Int,
    private val closedIcon: () -> Int,
    protected val closeAllWhiteboardSubmenus: () -> Unit,
    private val whiteboardMenuItemClickedListener: WhiteboardMenuItemClickedListener
) {

    private val openCloseButton: FloatingActionButton = parentView.findViewById<FloatingActionButton>(openCloseButtonResId)
        .apply { setOnClickListener { toggleMenu() } }
    private val menuButtons: Group = parentView.findViewById<Group>(menuButtonsGroupResId)
        .apply {
            // Listeners are attached once, at construction. Ids added to the group later get no
            // listener.
            referencedIds.forEach { id ->
                parentView.findViewById<FloatingActionButton>(id)
                    .setOnClickListener { whiteboardMenuItemClickedListener.onButtonClicked(id) }
            }
        }

    var isEnabled: Boolean
        get() = openCloseButton.isEnabled
        set(enabled) {
            // The menu is closed before disabling or hiding, so its buttons do not stay visible.
            if (!enabled) closeMenu()
            openCloseButton.isEnabled = enabled
        }

    var isVisible: Boolean
        get() = openCloseButton.visibility == View.VISIBLE
        set(visible) {
            if (!visible) closeMenu()
            openCloseButton.visibility = if (visible) View.VISIBLE else View.GONE
        }

    private fun toggleMenu() {
        if (menuButtons.visibility == View.VISIBLE) {
            closeMenu()
        } else {
            openMenu()
        }
    }

    private fun openMenu() {
        // Other submenus are closed first, so only one menu is open at a time.
        closeAllWhiteboardSubmenus()
        // The icon is cleared while open and restored on close. closedIcon is read on every close.
        openCloseButton.setImageDrawable(null)
        menuButtons.visibility = View.VISIBLE
    }

    open fun closeMenu() {
        menuButtons.visibility = View.GONE
        openCloseButton.setImageResource(closedIcon())
    }
}
