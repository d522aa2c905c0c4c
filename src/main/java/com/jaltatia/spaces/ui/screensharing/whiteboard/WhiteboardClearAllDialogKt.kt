/*
 * Shows the whiteboard clear-all confirmation dialog on this FragmentManager under its TAG.
 */
package com.jaltatia.spaces.ui.screensharing.whiteboard

import androidx.fragment.app.FragmentManager

inline fun FragmentManager.showWhiteboardClearAllDialog() {
    WhiteboardClearAllDialog.newInstance()
        .show(this, WhiteboardClearAllDialog.TAG)
}
