/*
 * Binds a floating action button that toggles a ConstraintLayout Group of child buttons, and
 * forwards each child's click, with its view id, to the listener. Opening calls closeSubmenu
 * first, clears the toggle's icon and shows the group. Closing hides the group and sets the icon
 * from displayOpenedButtonIcon. Disabling or hiding the menu always closes it first.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View
import androidx.constraintlayout.widget.Group
import com.google.android.material.floatingactionbutton.FloatingActionButton

open class WhiteboardSubMenu(
    parentView: View,
    whiteboardMenuButtonId: Int,
    menuButtonsContainerId: Int,
    private val displayOpenedButtonIcon: () -> Int,
    protected val closeSubmenu: () -> Unit,
    private val handleChildButtonClick: WhiteboardMenuItemClickedListener
) {

    private val openCloseButton: FloatingActionButton = parentView.findViewById<FloatingActionButton>(whiteboardMenuButtonId)
        .apply { setOnClickListener { toggleMenu() } }
    private val menuButtons: Group = parentView.findViewById<Group>(menuButtonsContainerId)
        .apply {
            // Listeners are wired once, from the ids the Group references at construction, so ids
            // added to the group later get no listener.
            referencedIds.forEach { id ->
                parentView.findViewById<FloatingActionButton>(id)
                    .setOnClickListener { handleChildButtonClick.onButtonClicked(id) }
            }
        }

    var isEnabled: Boolean
        get() = openCloseButton.isEnabled
        set(enabled) {
            // Closes first so the child buttons are not left showing behind a disabled toggle.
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
        closeSubmenu()
        // The icon is cleared while open and restored on close. displayOpenedButtonIcon is read on
        // every close.
        openCloseButton.setImageDrawable(null)
        menuButtons.visibility = View.VISIBLE
    }

    open fun closeMenu() {
        menuButtons.visibility = View.GONE
        openCloseButton.setImageResource(displayOpenedButtonIcon())
    }
}
