/*
 * Callback that receives the view id of a clicked whiteboard menu button.
 */
package com.jaltatia.spaces.conference.ui

fun interface WhiteboardMenuItemClickedListener {
    fun onButtonClicked(itemId: Int)
}
