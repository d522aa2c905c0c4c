package com.jaltatia.spaces.conference.ui

import android.view.View

class WhiteboardMenu(
    parentView: View,
    openCloseButtonResId: Int,
    menuButtonsGroupResId: Int,
    closedIcon: () -> Int,
    closeAllWhiteboardSubmenus: () -> Unit,
    whiteboardMenuItemClickedListener: WhiteboardMenuItemClickedListener
) : WhiteboardSubMenu(
    parentView,
    openCloseButtonResId,
    menuButtonsGroupResId,
    closedIcon,
    closeAllWhiteboardSubmenus,
    whiteboardMenuItemClickedListener
) {

    /**
     * Open submenus are closed before this menu's own buttons are hidden, so none of them stay
     * open.
     */
    override fun closeMenu() {
        closeAllWhiteboardSubmenus()
        super.closeMenu()
    }
}
