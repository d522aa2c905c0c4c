/*
 * Shows the whiteboard text input dialog on this FragmentManager, passing the position and text
 * size that it returns in its result.
 */
package com.jaltatia.spaces.ui.screensharing.whiteboard

import androidx.fragment.app.FragmentManager

inline fun FragmentManager.showWhiteboardTextInputDialog(
    startPositionX: Float, startPositionY: Float, textSize: Int
) {
    WhiteboardTextInputDialogFragment.newInstance(
        startPositionX,
        startPositionY,
        textSize
    ).show(this, WhiteboardTextInputDialogFragment.TAG)
}
