/*
 * A whiteboard menu whose close also runs the closeSubmenu callback, so closing this menu closes
 * the related submenu as well.
 */
package com.jaltatia.spaces.conference.ui

import android.view.View

class WhiteboardMenu(
    parentView: View,
    whiteboardMenuButtonId: Int,
    menuButtonsContainerId: Int,
    displayOpenedButtonIcon: () -> Int,
    closeSubmenu: () -> Unit,
    handleChildButtonClick: WhiteboardMenuItemClickedListener
) : WhiteboardSubMenu(
    parentView,
    whiteboardMenuButtonId,
    menuButtonsContainerId,
    displayOpenedButtonIcon,
    closeSubmenu,
    handleChildButtonClick
) {

    override fun closeMenu() {
        closeSubmenu()
        super.closeMenu()
    }
}
